package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.row.EenSingleSelectionRow;
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

import s4.c_2;
import s4.d_2;

/**
 * Holds the views of fragment_notification_filters. bind requires the root to be a ScrollView, and
 * every field is set once and final.
 */
public final class NotificationFiltersBinding implements c_2 {
  @h.n0_2
  public final ScrollView rootView;

  @h.n0_2
  public final EenButton apply;

  @h.n0_2
  public final EenTextRow header;

  @h.n0_2
  public final EenSingleSelectionRow mostRecentFirstOption;

  @h.n0_2
  public final EenSingleSelectionRow oldestFirstOption;

  @h.n0_2
  public final EenSwitchRow onlyUnreadSwitch;

  public NotificationFiltersBinding(@h.n0_2 ScrollView rootView, @h.n0_2 EenButton apply,
      @h.n0_2 EenTextRow header, @h.n0_2 EenSingleSelectionRow mostRecentFirstOption,
      @h.n0_2 EenSingleSelectionRow oldestFirstOption,
      @h.n0_2 EenSwitchRow onlyUnreadSwitch) {
    this.rootView = rootView;
    this.apply = apply;
    this.header = header;
    this.mostRecentFirstOption = mostRecentFirstOption;
    this.oldestFirstOption = oldestFirstOption;
    this.onlyUnreadSwitch = onlyUnreadSwitch;
  }

  @h.n0_2
  public ScrollView getRootView() {
    return rootView;
  }

  @Override
  @h.n0_2
  public View getRoot() {
    return rootView;
  }

  @h.n0_2
  public static NotificationFiltersBinding inflate(@h.n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @h.n0_2
  public static NotificationFiltersBinding inflate(@h.n0_2 LayoutInflater inflater,
      @h.p0_2 ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the view is added only when attachToParent is true. A
    // null parent with true throws in addView.
    View root = inflater.inflate(R.layout.fragment_notification_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The check order is apply, header, most_recent_first_option, oldest_first_option,
   * only_unread_switch. The first one missing is the one reported.
   */
  @h.n0_2
  public static NotificationFiltersBinding bind(@h.n0_2 View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      id = R.id.apply;
      EenButton apply = d_2.a(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.header;
      EenTextRow header = d_2.a(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.most_recent_first_option;
      EenSingleSelectionRow mostRecentFirstOption = d_2.a(rootView, id);
      if (mostRecentFirstOption == null) {
        break missingId;
      }

      id = R.id.oldest_first_option;
      EenSingleSelectionRow oldestFirstOption = d_2.a(rootView, id);
      if (oldestFirstOption == null) {
        break missingId;
      }

      id = R.id.only_unread_switch;
      EenSwitchRow onlyUnreadSwitch = d_2.a(rootView, id);
      if (onlyUnreadSwitch == null) {
        break missingId;
      }

      // The cast runs only after all five children are found.
      return new NotificationFiltersBinding((ScrollView) rootView, apply, header,
          mostRecentFirstOption, oldestFirstOption, onlyUnreadSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
