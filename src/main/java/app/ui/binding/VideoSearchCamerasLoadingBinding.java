package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.progress.EenShimmer;
import com.lornelix.core.component.progress.EenShimmerLinearLayout;
import com.lornelix.hanwha.android.R;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Binding for the cameras loading placeholder. It has a chips shimmer row, a date shimmer and
 * fourteen preview shimmers, all of them required.
 */
public final class VideoSearchCamerasLoadingBinding implements c_2 {
  @n0_2
  public final ConstraintLayout rootView;

  @n0_2
  public final EenShimmerLinearLayout chips;

  @n0_2
  public final EenShimmer date;

  @n0_2
  public final EenShimmer eighthPreview;

  @n0_2
  public final EenShimmer eleventhPreview;

  @n0_2
  public final EenShimmer fifthPreview;

  @n0_2
  public final EenShimmer firstPreview;

  @n0_2
  public final EenShimmer fourteenthPreview;

  @n0_2
  public final EenShimmer fourthPreview;

  @n0_2
  public final EenShimmer ninthPreview;

  @n0_2
  public final EenShimmer secondPreview;

  @n0_2
  public final EenShimmer seventhPreview;

  @n0_2
  public final EenShimmer sixthPreview;

  @n0_2
  public final EenShimmer tenthPreview;

  @n0_2
  public final EenShimmer thirdPreview;

  @n0_2
  public final EenShimmer thirteenthPreview;

  @n0_2
  public final EenShimmer twelfthPreview;

  /**
   * Fourteen parameters share the type EenShimmer and are ordered alphabetically by name, not by
   * ordinal. Swapping two of them still compiles but binds the wrong views, so bind's call must
   * keep the same order.
   */
  public VideoSearchCamerasLoadingBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 EenShimmerLinearLayout chips, @n0_2 EenShimmer date,
      @n0_2 EenShimmer eighthPreview, @n0_2 EenShimmer eleventhPreview,
      @n0_2 EenShimmer fifthPreview, @n0_2 EenShimmer firstPreview,
      @n0_2 EenShimmer fourteenthPreview, @n0_2 EenShimmer fourthPreview,
      @n0_2 EenShimmer ninthPreview, @n0_2 EenShimmer secondPreview,
      @n0_2 EenShimmer seventhPreview, @n0_2 EenShimmer sixthPreview,
      @n0_2 EenShimmer tenthPreview, @n0_2 EenShimmer thirdPreview,
      @n0_2 EenShimmer thirteenthPreview, @n0_2 EenShimmer twelfthPreview) {
    this.rootView = rootView;
    this.chips = chips;
    this.date = date;
    this.eighthPreview = eighthPreview;
    this.eleventhPreview = eleventhPreview;
    this.fifthPreview = fifthPreview;
    this.firstPreview = firstPreview;
    this.fourteenthPreview = fourteenthPreview;
    this.fourthPreview = fourthPreview;
    this.ninthPreview = ninthPreview;
    this.secondPreview = secondPreview;
    this.seventhPreview = seventhPreview;
    this.sixthPreview = sixthPreview;
    this.tenthPreview = tenthPreview;
    this.thirdPreview = thirdPreview;
    this.thirteenthPreview = thirteenthPreview;
    this.twelfthPreview = twelfthPreview;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static VideoSearchCamerasLoadingBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static VideoSearchCamerasLoadingBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below. When attachToParent is
    // true, the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_video_search_cameras_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked alphabetically. When several are missing, the message names the first in that
   * order, for example eighthPreview before firstPreview.
   */
  @n0_2
  public static VideoSearchCamerasLoadingBinding bind(@n0_2 View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // chips is an EenShimmerLinearLayout, not an EenShimmer. If the layout changes its type,
      // this cast throws ClassCastException.
      id = R.id.chips;
      EenShimmerLinearLayout chips = (EenShimmerLinearLayout) d_2.a(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.date;
      EenShimmer date = (EenShimmer) d_2.a(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.eighthPreview;
      EenShimmer eighthPreview = (EenShimmer) d_2.a(rootView, id);
      if (eighthPreview == null) {
        break missingId;
      }

      id = R.id.eleventhPreview;
      EenShimmer eleventhPreview = (EenShimmer) d_2.a(rootView, id);
      if (eleventhPreview == null) {
        break missingId;
      }

      id = R.id.fifthPreview;
      EenShimmer fifthPreview = (EenShimmer) d_2.a(rootView, id);
      if (fifthPreview == null) {
        break missingId;
      }

      id = R.id.firstPreview;
      EenShimmer firstPreview = (EenShimmer) d_2.a(rootView, id);
      if (firstPreview == null) {
        break missingId;
      }

      id = R.id.fourteenthPreview;
      EenShimmer fourteenthPreview = (EenShimmer) d_2.a(rootView, id);
      if (fourteenthPreview == null) {
        break missingId;
      }

      id = R.id.fourthPreview;
      EenShimmer fourthPreview = (EenShimmer) d_2.a(rootView, id);
      if (fourthPreview == null) {
        break missingId;
      }

      id = R.id.ninthPreview;
      EenShimmer ninthPreview = (EenShimmer) d_2.a(rootView, id);
      if (ninthPreview == null) {
        break missingId;
      }

      id = R.id.secondPreview;
      EenShimmer secondPreview = (EenShimmer) d_2.a(rootView, id);
      if (secondPreview == null) {
        break missingId;
      }

      id = R.id.seventhPreview;
      EenShimmer seventhPreview = (EenShimmer) d_2.a(rootView, id);
      if (seventhPreview == null) {
        break missingId;
      }

      id = R.id.sixthPreview;
      EenShimmer sixthPreview = (EenShimmer) d_2.a(rootView, id);
      if (sixthPreview == null) {
        break missingId;
      }

      id = R.id.tenthPreview;
      EenShimmer tenthPreview = (EenShimmer) d_2.a(rootView, id);
      if (tenthPreview == null) {
        break missingId;
      }

      id = R.id.thirdPreview;
      EenShimmer thirdPreview = (EenShimmer) d_2.a(rootView, id);
      if (thirdPreview == null) {
        break missingId;
      }

      id = R.id.thirteenthPreview;
      EenShimmer thirteenthPreview = (EenShimmer) d_2.a(rootView, id);
      if (thirteenthPreview == null) {
        break missingId;
      }

      id = R.id.twelfthPreview;
      EenShimmer twelfthPreview = (EenShimmer) d_2.a(rootView, id);
      if (twelfthPreview == null) {
        break missingId;
      }

      // Every preview argument has the same type, so this order must match the constructor's
      // parameter order exactly or the previews end up in the wrong fields.
      return new VideoSearchCamerasLoadingBinding((ConstraintLayout) rootView, chips, date,
          eighthPreview, eleventhPreview, fifthPreview, firstPreview, fourteenthPreview,
          fourthPreview, ninthPreview, secondPreview, seventhPreview, sixthPreview, tenthPreview,
          thirdPreview, thirteenthPreview, twelfthPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
