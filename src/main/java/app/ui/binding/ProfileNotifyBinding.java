/*
 * Holds typed references to the notification profile screen: three switch rows, a text row and a
 * toolbar. Either inflate overload loads the layout and hands the root to bind. bind resolves the
 * five children in order and builds the holder, or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

public final class ProfileNotifyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenSwitchRow highRow;

  @NonNull
  public final EenSwitchRow lowRow;

  @NonNull
  public final EenSwitchRow systemAllRow;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final EenTextRow whenRow;

  /**
   * Stores the rows as given with no checks; bind is what ensures none of them is absent.
   */
  public ProfileNotifyBinding(@NonNull ConstraintLayout rootView, @NonNull EenSwitchRow highRow,
      @NonNull EenSwitchRow lowRow, @NonNull EenSwitchRow systemAllRow,
      @NonNull EenToolbar toolbar, @NonNull EenTextRow whenRow) {
    this.rootView = rootView;
    this.highRow = highRow;
    this.lowRow = lowRow;
    this.systemAllRow = systemAllRow;
    this.toolbar = toolbar;
    this.whenRow = whenRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must attach the returned root and give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only builds layout params during inflation; the explicit addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileNotifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run highRow, lowRow, systemAllRow, toolbar, whenRow. If the first three are
    // found but toolbar is not, id holds the toolbar id when the block ends and whenRow is never
    // looked up.
    missingId: {
      id = R.id.highRow;
      EenSwitchRow highRow = ViewBindings.findChildViewById(rootView, id);
      if (highRow == null) {
        break missingId;
      }

      id = R.id.lowRow;
      EenSwitchRow lowRow = ViewBindings.findChildViewById(rootView, id);
      if (lowRow == null) {
        break missingId;
      }

      id = R.id.systemAllRow;
      EenSwitchRow systemAllRow = ViewBindings.findChildViewById(rootView, id);
      if (systemAllRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.whenRow;
      EenTextRow whenRow = ViewBindings.findChildViewById(rootView, id);
      if (whenRow == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new ProfileNotifyBinding((ConstraintLayout) rootView, highRow, lowRow, systemAllRow,
          toolbar, whenRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a holder with an absent row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
