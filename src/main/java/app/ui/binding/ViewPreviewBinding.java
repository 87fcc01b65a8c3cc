package app.ui.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.lornelix.hanwha.android.R;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Binding for view_preview. Unlike the other bindings its root is a FrameLayout, so getRoot
 * returns a FrameLayout.
 */
public final class ViewPreviewBinding implements c_2 {
  @n0_2
  public final FrameLayout rootView;

  @n0_2
  public final AppCompatImageView cameraPreview;

  @n0_2
  public final TextureView cameraTexture;

  @n0_2
  public final AppCompatImageView motionPreview;

  public ViewPreviewBinding(@n0_2 FrameLayout rootView,
      @n0_2 AppCompatImageView cameraPreview, @n0_2 TextureView cameraTexture,
      @n0_2 AppCompatImageView motionPreview) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.cameraTexture = cameraTexture;
    this.motionPreview = motionPreview;
  }

  @Override
  @n0_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static ViewPreviewBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static ViewPreviewBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below. When attachToParent is
    // true, the parent must be non-null.
    View root = inflater.inflate(R.layout.view_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static ViewPreviewBinding bind(@n0_2 View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.camera_preview;
      AppCompatImageView cameraPreview = (AppCompatImageView) d_2.a(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // The layout must declare this view as a TextureView, or the cast throws ClassCastException.
      id = R.id.camera_texture;
      TextureView cameraTexture = (TextureView) d_2.a(rootView, id);
      if (cameraTexture == null) {
        break missingId;
      }

      id = R.id.motion_preview;
      AppCompatImageView motionPreview = (AppCompatImageView) d_2.a(rootView, id);
      if (motionPreview == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a FrameLayout.
      return new ViewPreviewBinding((FrameLayout) rootView, cameraPreview, cameraTexture,
          motionPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
