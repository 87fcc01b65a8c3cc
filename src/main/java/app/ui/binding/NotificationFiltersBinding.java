/*
 * Gives typed access to the notification filter screen: a ScrollView root holding an apply button,
 * a header row, two single-selection sort options and an unread-only switch. inflate builds
 * R.layout.fragment_notification_filters and delegates to bind. bind looks up the five child ids
 * in turn and builds the binding only if every one is found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationFiltersBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final ScrollView rootView;

  @androidx.annotation.NonNull
  public final EenButton apply;

  @androidx.annotation.NonNull
  public final EenTextRow header;

  @androidx.annotation.NonNull
  public final EenSingleSelectionRow mostRecentFirstOption;

  @androidx.annotation.NonNull
  public final EenSingleSelectionRow oldestFirstOption;

  @androidx.annotation.NonNull
  public final EenSwitchRow onlyUnreadSwitch;

  public NotificationFiltersBinding(@androidx.annotation.NonNull ScrollView rootView, @androidx.annotation.NonNull EenButton apply,
      @androidx.annotation.NonNull EenTextRow header, @androidx.annotation.NonNull EenSingleSelectionRow mostRecentFirstOption,
      @androidx.annotation.NonNull EenSingleSelectionRow oldestFirstOption,
      @androidx.annotation.NonNull EenSwitchRow onlyUnreadSwitch) {
    this.rootView = rootView;
    this.apply = apply;
    this.header = header;
    this.mostRecentFirstOption = mostRecentFirstOption;
    this.oldestFirstOption = oldestFirstOption;
    this.onlyUnreadSwitch = onlyUnreadSwitch;
  }

  @androidx.annotation.NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static NotificationFiltersBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static NotificationFiltersBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, a given parent only supplies layout params, and the inflated
    // root itself comes back for bind rather than the parent.
    View root = inflater.inflate(R.layout.fragment_notification_filters, parent, false);
    // A non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static NotificationFiltersBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    // Each null lookup breaks out to the error path below, so reaching the return means all five
    // views exist.
    missingId: {
      id = R.id.apply;
      EenButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.header;
      EenTextRow header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // mostRecentFirstOption and oldestFirstOption share a type, so only their ids tell them
      // apart. If a layout swapped those ids, the two fields would be swapped without any error.
      id = R.id.most_recent_first_option;
      EenSingleSelectionRow mostRecentFirstOption = ViewBindings.findChildViewById(rootView, id);
      if (mostRecentFirstOption == null) {
        break missingId;
      }

      id = R.id.oldest_first_option;
      EenSingleSelectionRow oldestFirstOption = ViewBindings.findChildViewById(rootView, id);
      if (oldestFirstOption == null) {
        break missingId;
      }

      id = R.id.only_unread_switch;
      EenSwitchRow onlyUnreadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onlyUnreadSwitch == null) {
        break missingId;
      }

      return new NotificationFiltersBinding((ScrollView) rootView, apply, header,
          mostRecentFirstOption, oldestFirstOption, onlyUnreadSwitch);
    }
    // Reached only after a break. For instance, if only only_unread_switch is missing, the first
    // four lookups succeed and the message names only_unread_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
