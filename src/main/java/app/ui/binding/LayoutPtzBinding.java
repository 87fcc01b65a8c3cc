/*
 * Holds typed references to the views of the layout_ptz layout: a background frame, close and
 * controls containers, increase- and decrease-zoom containers, and four direction image views.
 * inflate builds the tree from the layout resource and passes its root to bind. bind checks each
 * id in a fixed order and either builds the holder or throws for the first missing view. Every
 * field is final and assigned once in the constructor, and getRoot returns the root
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class LayoutPtzBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout ptzBackgroundFrameLayout;

  @NonNull
  public final ConstraintLayout ptzCloseConstraintLayout;

  @NonNull
  public final ConstraintLayout ptzControlsConstraintLayout;

  @NonNull
  public final ConstraintLayout ptzDecreaseZoomConstraintLayout;

  @NonNull
  public final ImageView ptzDownImageView;

  @NonNull
  public final ConstraintLayout ptzIncreaseZoomConstraintLayout;

  @NonNull
  public final ImageView ptzLeftImageView;

  @NonNull
  public final ImageView ptzRightImageView;

  @NonNull
  public final ImageView ptzUpImageView;

  /**
   * Stores the views as given without checking them; bind is the path that verifies each one
   * exists before calling this.
   */
  public LayoutPtzBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ptzBackgroundFrameLayout,
      @NonNull ConstraintLayout ptzCloseConstraintLayout,
      @NonNull ConstraintLayout ptzControlsConstraintLayout,
      @NonNull ConstraintLayout ptzDecreaseZoomConstraintLayout,
      @NonNull ImageView ptzDownImageView,
      @NonNull ConstraintLayout ptzIncreaseZoomConstraintLayout,
      @NonNull ImageView ptzLeftImageView, @NonNull ImageView ptzRightImageView,
      @NonNull ImageView ptzUpImageView) {
    this.rootView = rootView;
    this.ptzBackgroundFrameLayout = ptzBackgroundFrameLayout;
    this.ptzCloseConstraintLayout = ptzCloseConstraintLayout;
    this.ptzControlsConstraintLayout = ptzControlsConstraintLayout;
    this.ptzDecreaseZoomConstraintLayout = ptzDecreaseZoomConstraintLayout;
    this.ptzDownImageView = ptzDownImageView;
    this.ptzIncreaseZoomConstraintLayout = ptzIncreaseZoomConstraintLayout;
    this.ptzLeftImageView = ptzLeftImageView;
    this.ptzRightImageView = ptzRightImageView;
    this.ptzUpImageView = ptzUpImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPtzBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's own root rather than the
    // parent. Attaching is done separately with addView, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ptz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPtzBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Worked case: if the layout lacks ptzDownImageView, the first four lookups succeed and id is
    // then set to R.id.ptzDownImageView. The break skips the remaining three checks, so the error
    // names only that view even if others are missing too.
    missingId: {
      id = R.id.ptzBackgroundFrameLayout;
      FrameLayout ptzBackgroundFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzBackgroundFrameLayout == null) {
        break missingId;
      }

      id = R.id.ptzCloseConstraintLayout;
      ConstraintLayout ptzCloseConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzCloseConstraintLayout == null) {
        break missingId;
      }

      id = R.id.ptzControlsConstraintLayout;
      ConstraintLayout ptzControlsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzControlsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.ptzDecreaseZoomConstraintLayout;
      ConstraintLayout ptzDecreaseZoomConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzDecreaseZoomConstraintLayout == null) {
        break missingId;
      }

      id = R.id.ptzDownImageView;
      ImageView ptzDownImageView = ViewBindings.findChildViewById(rootView, id);
      if (ptzDownImageView == null) {
        break missingId;
      }

      id = R.id.ptzIncreaseZoomConstraintLayout;
      ConstraintLayout ptzIncreaseZoomConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzIncreaseZoomConstraintLayout == null) {
        break missingId;
      }

      id = R.id.ptzLeftImageView;
      ImageView ptzLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (ptzLeftImageView == null) {
        break missingId;
      }

      id = R.id.ptzRightImageView;
      ImageView ptzRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (ptzRightImageView == null) {
        break missingId;
      }

      id = R.id.ptzUpImageView;
      ImageView ptzUpImageView = ViewBindings.findChildViewById(rootView, id);
      if (ptzUpImageView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after all nine children are found, so a root of
      // another type fails with ClassCastException rather than the missing-view error.
      return new LayoutPtzBinding((ConstraintLayout) rootView, ptzBackgroundFrameLayout,
          ptzCloseConstraintLayout, ptzControlsConstraintLayout, ptzDecreaseZoomConstraintLayout,
          ptzDownImageView, ptzIncreaseZoomConstraintLayout, ptzLeftImageView, ptzRightImageView,
          ptzUpImageView);
    }
    // Turns the id still held in id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
