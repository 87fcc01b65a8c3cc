/*
 * Binds the layout_video_search_time_breakup_loading placeholder under a ConstraintLayout root. It
 * holds a shimmer linear layout named chips, a date shimmer and four pairs of preview and title
 * shimmers. inflate builds the layout and bind looks up all ten children in a fixed order. The
 * holder is created only when every lookup succeeds; otherwise bind throws, naming the first
 * absent id.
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

import com.lornelix.core.component.progress.EenShimmer;
import com.lornelix.core.component.progress.EenShimmerLinearLayout;
import com.lornelix.hanwha.android.R;

public final class TimeBreakupLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenShimmerLinearLayout chips;

  @NonNull
  public final EenShimmer date;

  @NonNull
  public final EenShimmer firstPreview;

  @NonNull
  public final EenShimmer firstTitle;

  @NonNull
  public final EenShimmer fourthPreview;

  @NonNull
  public final EenShimmer fourthTitle;

  @NonNull
  public final EenShimmer secondPreview;

  @NonNull
  public final EenShimmer secondTitle;

  @NonNull
  public final EenShimmer thirdPreview;

  @NonNull
  public final EenShimmer thirdTitle;

  /**
   * Parameters follow the alphabetical order of the names (first, fourth, second, third), not
   * numeric order. With ten same-typed EenShimmer arguments, swapping two compiles silently, so
   * match them by name.
   */
  public TimeBreakupLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenShimmerLinearLayout chips, @NonNull EenShimmer date,
      @NonNull EenShimmer firstPreview, @NonNull EenShimmer firstTitle,
      @NonNull EenShimmer fourthPreview, @NonNull EenShimmer fourthTitle,
      @NonNull EenShimmer secondPreview, @NonNull EenShimmer secondTitle,
      @NonNull EenShimmer thirdPreview, @NonNull EenShimmer thirdTitle) {
    this.rootView = rootView;
    this.chips = chips;
    this.date = date;
    this.firstPreview = firstPreview;
    this.firstTitle = firstTitle;
    this.fourthPreview = fourthPreview;
    this.fourthTitle = fourthTitle;
    this.secondPreview = secondPreview;
    this.secondTitle = secondTitle;
    this.thirdPreview = thirdPreview;
    this.thirdTitle = thirdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment.
   */
  @NonNull
  public static TimeBreakupLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeBreakupLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the placeholder root; the parent, if given, only supplies
    // layout params unless attachToParent adds it.
    View root = inflater.inflate(R.layout.layout_video_search_time_breakup_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeBreakupLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ten lookups run in the constructor's parameter order. For example, if fourth_title and
    // second_preview are both missing, fourth_title is tried first and is the one reported.
    missingId: {
      id = R.id.chips;
      EenShimmerLinearLayout chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.date;
      EenShimmer date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.first_preview;
      EenShimmer firstPreview = ViewBindings.findChildViewById(rootView, id);
      if (firstPreview == null) {
        break missingId;
      }

      id = R.id.first_title;
      EenShimmer firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      // The fourth_* ids come before the second_* ids because the order is alphabetical, not
      // numeric.
      id = R.id.fourth_preview;
      EenShimmer fourthPreview = ViewBindings.findChildViewById(rootView, id);
      if (fourthPreview == null) {
        break missingId;
      }

      id = R.id.fourth_title;
      EenShimmer fourthTitle = ViewBindings.findChildViewById(rootView, id);
      if (fourthTitle == null) {
        break missingId;
      }

      id = R.id.second_preview;
      EenShimmer secondPreview = ViewBindings.findChildViewById(rootView, id);
      if (secondPreview == null) {
        break missingId;
      }

      id = R.id.second_title;
      EenShimmer secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.third_preview;
      EenShimmer thirdPreview = ViewBindings.findChildViewById(rootView, id);
      if (thirdPreview == null) {
        break missingId;
      }

      id = R.id.third_title;
      EenShimmer thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new TimeBreakupLoadingBinding((ConstraintLayout) rootView, chips, date, firstPreview,
          firstTitle, fourthPreview, fourthTitle, secondPreview, secondTitle, thirdPreview,
          thirdTitle);
    }
    // The message carries the resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
