/*
 * Binds view_simple_multipart_live_preview, exposing an EenPreviewView and an EENDewarpImageView
 * together under one ConstraintLayout root. inflate builds the tree without attaching, adds it to
 * the parent only when asked, and hands it to bind. bind requires both views and throws, naming
 * the first absent one.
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

import com.lornelix.core.component.preview.EenPreviewView;
import com.lornelix.hanwha.android.R;
import com.lornelix.player_sdk.EENDewarpImageView;

public final class SimpleMultipartLivePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenPreviewView devicePreview;

  /**
   * bind requires this view as well as devicePreview, so removing either from the layout makes
   * every bind on it throw.
   */
  @NonNull
  public final EENDewarpImageView devicePreviewDewarped;

  public SimpleMultipartLivePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenPreviewView devicePreview,
      @NonNull EENDewarpImageView devicePreviewDewarped) {
    this.rootView = rootView;
    this.devicePreview = devicePreview;
    this.devicePreviewDewarped = devicePreviewDewarped;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleMultipartLivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload passes a null parent and false. The result is detached, and the
    // root's layout_ attributes get no container to produce layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleMultipartLivePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_simple_multipart_live_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleMultipartLivePreviewBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the id that was looked up last.
    int id;
    // With devicePreview absent, the block exits before device_preview_dewarped is searched, so id
    // still holds R.id.device_preview for the message.
    missingId: {
      id = R.id.device_preview;
      EenPreviewView devicePreview = ViewBindings.findChildViewById(rootView, id);
      if (devicePreview == null) {
        break missingId;
      }

      id = R.id.device_preview_dewarped;
      EENDewarpImageView devicePreviewDewarped = ViewBindings.findChildViewById(rootView, id);
      if (devicePreviewDewarped == null) {
        break missingId;
      }

      // Both lookups succeeded here, so neither field can be null. The root must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new SimpleMultipartLivePreviewBinding((ConstraintLayout) rootView, devicePreview,
          devicePreviewDewarped);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
