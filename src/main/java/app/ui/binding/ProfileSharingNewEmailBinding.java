/*
 * Wraps fragment_profile_sharing_new_email with typed fields for its ConstraintLayout root, an
 * EenConditionTextField, an EenProgressView and an EenToolbar. Inflation goes through inflate into
 * bind. bind looks up email_field, progressBar and toolbar in that order and throws naming the
 * first one it cannot find.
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

public final class ProfileSharingNewEmailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenConditionTextField emailField;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Plain assignment with no lookups or checks; the non-null guarantees come only from bind.
   */
  public ProfileSharingNewEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenConditionTextField emailField, @NonNull EenProgressView progressBar,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.emailField = emailField;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSharingNewEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSharingNewEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params suited to parent and keeps the
    // returned view the root itself.
    View root = inflater.inflate(R.layout.fragment_profile_sharing_new_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSharingNewEmailBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.email_field;
      EenConditionTextField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      // Here progressBar must be an EenProgressView, while the login layout's binding expects a
      // FrameLayout under the same id. Each binding checks only its own layout.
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

      return new ProfileSharingNewEmailBinding((ConstraintLayout) rootView, emailField, progressBar,
          toolbar);
    }
    // If only toolbar is absent, email_field and progressBar pass and the message names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
