/*
 * Gives typed access to the fragment_long_press_thumbnail_preview layout: a ConstraintLayout root
 * with a popup anchor view, a thumbnail preview and a plain View serving as its container. inflate
 * creates the tree and delegates to bind. bind finds the three children by id in order and throws
 * a NullPointerException naming the first missing one.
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

import com.lornelix.core.component.thumbnail.EenThumbnail;
import com.lornelix.hanwha.android.R;

public final class LongPressThumbnailPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View popupAnchor;

  @NonNull
  public final EenThumbnail preview;

  @NonNull
  public final View previewContainer;

  public LongPressThumbnailPreviewBinding(@NonNull ConstraintLayout root,
      @NonNull View popupAnchor, @NonNull EenThumbnail preview, @NonNull View previewContainer) {
    this.root = root;
    this.popupAnchor = popupAnchor;
    this.preview = preview;
    this.previewContainer = previewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LongPressThumbnailPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongPressThumbnailPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent serves only for layout params. The root is added by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_long_press_thumbnail_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongPressThumbnailPreviewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // id is assigned before each lookup, in the order popupAnchor, preview, previewContainer, so
    // after a break it names the view that was not found.
    missingId: {
      id = R.id.popupAnchor;
      View popupAnchor = ViewBindings.findChildViewById(rootView, id);
      if (popupAnchor == null) {
        break missingId;
      }

      id = R.id.preview;
      EenThumbnail preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      View previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LongPressThumbnailPreviewBinding((ConstraintLayout) rootView, popupAnchor, preview,
          previewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
