/*
 * Gives typed access to the views of the change-email profile fragment layout: two condition text
 * fields, a progress view and a toolbar. inflate builds the tree and passes its root to bind. bind
 * finds the four children in a fixed order and throws, naming the first one missing, or builds the
 * holder.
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

/**
 * A view binding which provides convenient access to views described in the {@link R.layout#fragment_profile_change_email} resource layout.
 */
public final class ProfileChangeEmailBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final EenConditionTextField newEmail;

  @NonNull public final EenConditionTextField password;

  /**
   * Looked up through R.id.progressBar and typed as the progress view component, not a platform
   * ProgressBar.
   */
  @NonNull public final EenProgressView progressBar;

  @NonNull public final EenToolbar toolbar;

  /**
   * Stores the views unchecked; bind ensures each one exists before calling this.
   */
  public ProfileChangeEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenConditionTextField newEmail, @NonNull EenConditionTextField password,
      @NonNull EenProgressView progressBar, @NonNull EenToolbar toolbar) {
    this.root = rootView;
    this.newEmail = newEmail;
    this.password = password;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProfileChangeEmailBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is new_email, password, progressBar, then toolbar. A break leaves id at the
    // failing ID, and the code after the block runs only then.
    missingId: {
      id = R.id.new_email;
      EenConditionTextField newEmail = ViewBindings.findChildViewById(rootView, id);
      if (newEmail == null) {
        break missingId;
      }

      // For example, if only password is absent, the first lookup passes and this one breaks, so
      // the message names password even if toolbar is also missing.
      id = R.id.password;
      EenConditionTextField password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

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

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ProfileChangeEmailBinding((ConstraintLayout) rootView, newEmail, password,
          progressBar, toolbar);
    }
    // Maps the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches by hand, so bind receives the layout root.
    View view = inflater.inflate(R.layout.fragment_profile_change_email, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }
}
