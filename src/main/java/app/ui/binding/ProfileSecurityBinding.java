/*
 * Holds typed references to the views of the profile security layout: a text row, a toolbar and a
 * switch row under a ConstraintLayout root. inflate builds the layout and passes its root to bind,
 * which finds the three children by id and throws, naming the first absent one, if any lookup
 * fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileSecurityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by the tfaRow id; the field keeps that name unchanged.
   */
  @NonNull
  public final EenTextRow tfaRow;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * The only switch row in this layout; bind looks it up last.
   */
  @NonNull
  public final EenSwitchRow touchRow;

  /**
   * Stores the given views and validates none of them; use bind to obtain an instance checked
   * against a layout.
   */
  public ProfileSecurityBinding(@NonNull ConstraintLayout rootView, @NonNull EenTextRow tfaRow,
      @NonNull EenToolbar toolbar, @NonNull EenSwitchRow touchRow) {
    this.rootView = rootView;
    this.tfaRow = tfaRow;
    this.toolbar = toolbar;
    this.touchRow = touchRow;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and receives no parent layout params.
   */
  @NonNull
  public static ProfileSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_profile_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSecurityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Order is tfaRow, toolbar, touchRow; if toolbar is missing, touchRow is never searched and id
    // holds R.id.toolbar.
    missingId: {
      id = R.id.tfaRow;
      EenTextRow tfaRow = ViewBindings.findChildViewById(rootView, id);
      if (tfaRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.touchRow;
      EenSwitchRow touchRow = ViewBindings.findChildViewById(rootView, id);
      if (touchRow == null) {
        break missingId;
      }

      // Fails with a ClassCastException unless the root is a ConstraintLayout.
      return new ProfileSecurityBinding((ConstraintLayout) rootView, tfaRow, toolbar, touchRow);
    }
    // Reports the missing id by its resource name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
