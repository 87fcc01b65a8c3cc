/*
 * Binds the item_video_search_grid_recycler_view layout to an object holding its ConstraintLayout
 * root and the EenThumbnail found under id preview. Either inflate method creates the layout and
 * passes the root to bind. bind fails with a NullPointerException naming preview when that child
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.thumbnail.EenThumbnail;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoSearchGridItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenThumbnail previewThumbnail;

  public VideoSearchGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenThumbnail previewThumbnail) {
    this.rootView = rootView;
    this.previewThumbnail = previewThumbnail;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSearchGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSearchGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is left to addView below, so with
    // attachToParent false the item stays detached for its container to add.
    View root = inflater.inflate(R.layout.item_video_search_grid_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSearchGridItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.preview;
      EenThumbnail previewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (previewThumbnail == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after preview is found, so a root of another type
      // throws ClassCastException instead of the missing-view exception.
      return new VideoSearchGridItemBinding((ConstraintLayout) rootView, previewThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
