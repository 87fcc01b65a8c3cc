/*
 * Binds the fragment_profile_password layout: a ConstraintLayout root holding old, new and confirm
 * password fields, a progress view and a toolbar. Each inflate overload inflates without attaching
 * and hands the root to bind. bind finds the five children in a fixed order and throws at the
 * first missing one. So a constructed binding always has all five views.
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

import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.text_field.EenConditionTextField;
import com.lornelix.hanwha.android.R;

public final class ProfilePasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenConditionTextField confirmPassword;

  @NonNull
  public final EenConditionTextField newPassword;

  @NonNull
  public final EenConditionTextField oldPassword;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * The three password fields share one type and are positional: confirm, then new, then old.
   * Passing them in another order compiles but points the fields at the wrong inputs.
   */
  public ProfilePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenConditionTextField confirmPassword, @NonNull EenConditionTextField newPassword,
      @NonNull EenConditionTextField oldPassword, @NonNull EenProgressView progressBar,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    // Returns the same object as getRoot, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ProfilePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root rather than the parent; bind relies
    // on getting that root.
    View root = inflater.inflate(R.layout.fragment_profile_password, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.confirm_password;
      EenConditionTextField confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.new_password;
      EenConditionTextField newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.old_password;
      EenConditionTextField oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      // This child is looked up under R.id.progressBar, while the other ids here use underscores.
      // The layout must use exactly this id.
      id = R.id.progressBar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, and the arguments follow the constructor's
      // parameter order.
      return new ProfilePasswordBinding((ConstraintLayout) rootView, confirmPassword, newPassword,
          oldPassword, progressBar, toolbar);
    }
    // id is the one whose lookup returned null. For example, a layout without old_password ends
    // here with R.id.old_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
