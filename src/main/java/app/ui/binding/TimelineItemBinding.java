/*
 * Binds the item_timeline layout: a ConstraintLayout root holding a card background, motion and
 * video image views, overlay views, two testing views and a timestamp text view. Both inflate
 * overloads end in bind. bind looks up eight children by id and stops at the first missing one.
 * For the timelineItemRoot field it reuses the root view rather than searching for it. So
 * timelineItemRoot and rootView refer to the same object in every binding, and a constructed
 * binding has all ten fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class TimelineItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView backgroundView;

  @NonNull
  public final ImageView motionImageView;

  @NonNull
  public final View overlayCurtainView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final View testingMotionView;

  @NonNull
  public final View testingVideoView;

  @NonNull
  public final ConstraintLayout timelineItemRoot;

  @NonNull
  public final TextView timestampTextView;

  @NonNull
  public final ImageView videoImageView;

  /**
   * The four plain View parameters (overlayCurtainView, overlayView, testingMotionView,
   * testingVideoView) are adjacent and share a type. The compiler cannot catch a swap among them,
   * so arguments must follow this order.
   */
  public TimelineItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView backgroundView,
      @NonNull ImageView motionImageView, @NonNull View overlayCurtainView,
      @NonNull View overlayView, @NonNull View testingMotionView, @NonNull View testingVideoView,
      @NonNull ConstraintLayout timelineItemRoot, @NonNull TextView timestampTextView,
      @NonNull ImageView videoImageView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.motionImageView = motionImageView;
    this.overlayCurtainView = overlayCurtainView;
    this.overlayView = overlayView;
    this.testingMotionView = testingMotionView;
    this.testingVideoView = testingVideoView;
    this.timelineItemRoot = timelineItemRoot;
    this.timestampTextView = timestampTextView;
    this.videoImageView = videoImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    // Returns the same object as getRoot, and here also as timelineItemRoot, typed as
    // ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static TimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the item root itself, which bind needs to find its
    // children and set timelineItemRoot.
    View root = inflater.inflate(R.layout.item_timeline, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backgroundView;
      CardView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.motionImageView;
      ImageView motionImageView = ViewBindings.findChildViewById(rootView, id);
      if (motionImageView == null) {
        break missingId;
      }

      id = R.id.overlayCurtainView;
      // Fetched as a plain View, so no cast check applies; any view type with this id satisfies
      // the lookup.
      View overlayCurtainView = ViewBindings.findChildViewById(rootView, id);
      if (overlayCurtainView == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.testingMotionView;
      View testingMotionView = ViewBindings.findChildViewById(rootView, id);
      if (testingMotionView == null) {
        break missingId;
      }

      id = R.id.testingVideoView;
      View testingVideoView = ViewBindings.findChildViewById(rootView, id);
      if (testingVideoView == null) {
        break missingId;
      }

      // No lookup is done here and id is left unchanged, since this field is the root itself. A
      // non-ConstraintLayout root fails at this cast with a ClassCastException, not with the
      // missing-view message.
      ConstraintLayout timelineItemRoot = (ConstraintLayout) rootView;

      // Lookups resume after the root assignment. A missing timestamp is still reported by its own
      // id, because id is reassigned before the search.
      id = R.id.timestampTextView;
      TextView timestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timestampTextView == null) {
        break missingId;
      }

      id = R.id.videoImageView;
      ImageView videoImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoImageView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as timelineItemRoot, in the
      // constructor's parameter order.
      return new TimelineItemBinding((ConstraintLayout) rootView, backgroundView, motionImageView,
          overlayCurtainView, overlayView, testingMotionView, testingVideoView, timelineItemRoot,
          timestampTextView, videoImageView);
    }
    // For example, if every view up to testingVideoView resolves but timestampTextView does not,
    // id is R.id.timestampTextView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
