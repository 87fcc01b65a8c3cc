/*
 * Binds the view_preview layout: a FrameLayout root with two AppCompatImageView children and one
 * TextureView. inflate inflates the layout detached, attaches it by hand if asked, and then calls
 * bind. bind resolves camera_preview, camera_texture and motion_preview in that order and throws
 * on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPreviewBinding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout-rooted bindings, this root is a FrameLayout; bind casts to that
   * type, so the layout root must be a FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView cameraPreview;

  /**
   * bind casts this child to TextureView, so a differently typed view with id camera_texture
   * throws ClassCastException.
   */
  @NonNull
  public final TextureView cameraTexture;

  @NonNull
  public final AppCompatImageView motionPreview;

  public ViewPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView cameraPreview, @NonNull TextureView cameraTexture,
      @NonNull AppCompatImageView motionPreview) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.cameraTexture = cameraTexture;
    this.motionPreview = motionPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so that the root, not parent, is returned; when
   * attachToParent is true, parent must be non-null for addView.
   */
  @NonNull
  public static ViewPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // A break leaves id set to the failed lookup; the return runs only when all three children
    // were found.
    missingId: {
      id = R.id.camera_preview;
      AppCompatImageView cameraPreview = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.camera_texture;
      TextureView cameraTexture = (TextureView) ViewBindings.findChildViewById(rootView, id);
      if (cameraTexture == null) {
        break missingId;
      }

      id = R.id.motion_preview;
      AppCompatImageView motionPreview = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (motionPreview == null) {
        break missingId;
      }

      return new ViewPreviewBinding((FrameLayout) rootView, cameraPreview, cameraTexture,
          motionPreview);
    }
    // Names the missing child by its full package:type/entry resource name, such as one ending in
    // id/motion_preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
