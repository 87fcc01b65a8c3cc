/*
 * Holds typed references to the views of the camera password screen: a condition text field, a
 * progress view and a toolbar under a ConstraintLayout root. The inflate overloads build
 * R.layout.fragment_camera_password and pass its root to bind. bind finds each child by id and
 * builds the holder only when all three exist. Callers then reach the views through the public
 * final fields and getRoot without further lookups.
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

public final class CameraPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenConditionTextField cameraPassword;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Stores the views exactly as given and does no lookup or null check, so only bind ties the
   * fields to the layout.
   */
  public CameraPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenConditionTextField cameraPassword, @NonNull EenProgressView progressBar,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.cameraPassword = cameraPassword;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout's own root, which bind needs;
    // parent still supplies layout params. Attaching is done by hand below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are tried in the order cameraPassword, progressBar, toolbar. If both cameraPassword
      // and toolbar are missing, the exception names cameraPassword.
      id = R.id.cameraPassword;
      EenConditionTextField cameraPassword = ViewBindings.findChildViewById(rootView, id);
      if (cameraPassword == null) {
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

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new CameraPasswordBinding((ConstraintLayout) rootView, cameraPassword, progressBar,
          toolbar);
    }
    // After a break, id still holds the id whose lookup failed, so its resource name tells which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
