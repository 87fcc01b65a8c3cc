/*
 * Binds the layout_video_search_cameras_loading layout, whose ConstraintLayout root holds an
 * EenShimmerLinearLayout named chips, an EenShimmer named date, and fourteen EenShimmer preview
 * views from firstPreview to fourteenthPreview. inflate builds the layout, detached or attached as
 * requested, and hands it to bind, which resolves all sixteen children. Fields, constructor
 * parameters and lookups follow the alphabetical order of the names rather than the numeric order
 * of the previews, so firstPreview comes after fifthPreview and twelfthPreview ends the list. A
 * missing child stops bind with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.progress.EenShimmer;
import com.lornelix.core.component.progress.EenShimmerLinearLayout;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoSearchCamerasLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child typed as EenShimmerLinearLayout; every other child is an EenShimmer, and bind
   * casts each one to its declared type.
   */
  @NonNull
  public final EenShimmerLinearLayout chips;

  @NonNull
  public final EenShimmer date;

  @NonNull
  public final EenShimmer eighthPreview;

  @NonNull
  public final EenShimmer eleventhPreview;

  @NonNull
  public final EenShimmer fifthPreview;

  @NonNull
  public final EenShimmer firstPreview;

  @NonNull
  public final EenShimmer fourteenthPreview;

  @NonNull
  public final EenShimmer fourthPreview;

  @NonNull
  public final EenShimmer ninthPreview;

  @NonNull
  public final EenShimmer secondPreview;

  @NonNull
  public final EenShimmer seventhPreview;

  @NonNull
  public final EenShimmer sixthPreview;

  @NonNull
  public final EenShimmer tenthPreview;

  @NonNull
  public final EenShimmer thirdPreview;

  @NonNull
  public final EenShimmer thirteenthPreview;

  @NonNull
  public final EenShimmer twelfthPreview;

  /**
   * Takes sixteen view parameters after the root, in the same alphabetical order as the fields.
   * Fourteen of them share the EenShimmer type, so swapping two in a direct call still compiles;
   * keep the order exact.
   */
  public VideoSearchCamerasLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenShimmerLinearLayout chips, @NonNull EenShimmer date,
      @NonNull EenShimmer eighthPreview, @NonNull EenShimmer eleventhPreview,
      @NonNull EenShimmer fifthPreview, @NonNull EenShimmer firstPreview,
      @NonNull EenShimmer fourteenthPreview, @NonNull EenShimmer fourthPreview,
      @NonNull EenShimmer ninthPreview, @NonNull EenShimmer secondPreview,
      @NonNull EenShimmer seventhPreview, @NonNull EenShimmer sixthPreview,
      @NonNull EenShimmer tenthPreview, @NonNull EenShimmer thirdPreview,
      @NonNull EenShimmer thirteenthPreview, @NonNull EenShimmer twelfthPreview) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are ignored and the result is left
   * detached.
   */
  @NonNull
  public static VideoSearchCamerasLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSearchCamerasLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; attach is false so the inflater returns the new
    // root, which is then added by hand when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.layout_video_search_cameras_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When several children are missing, the report names the alphabetically earliest one; for
   * example, eighthPreview is reported before firstPreview.
   */
  @NonNull
  public static VideoSearchCamerasLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each break carries the failed id out to the reporting code; the return at the end of the
    // block runs only after all sixteen lookups succeed.
    missingId: {
      id = R.id.chips;
      EenShimmerLinearLayout chips = (EenShimmerLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.date;
      EenShimmer date = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.eighthPreview;
      EenShimmer eighthPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (eighthPreview == null) {
        break missingId;
      }

      id = R.id.eleventhPreview;
      EenShimmer eleventhPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (eleventhPreview == null) {
        break missingId;
      }

      id = R.id.fifthPreview;
      EenShimmer fifthPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (fifthPreview == null) {
        break missingId;
      }

      // Checked after fifthPreview because the lookups run in name order, not in the order the
      // previews are numbered.
      id = R.id.firstPreview;
      EenShimmer firstPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (firstPreview == null) {
        break missingId;
      }

      id = R.id.fourteenthPreview;
      EenShimmer fourteenthPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (fourteenthPreview == null) {
        break missingId;
      }

      id = R.id.fourthPreview;
      EenShimmer fourthPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (fourthPreview == null) {
        break missingId;
      }

      id = R.id.ninthPreview;
      EenShimmer ninthPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (ninthPreview == null) {
        break missingId;
      }

      id = R.id.secondPreview;
      EenShimmer secondPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (secondPreview == null) {
        break missingId;
      }

      id = R.id.seventhPreview;
      EenShimmer seventhPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (seventhPreview == null) {
        break missingId;
      }

      id = R.id.sixthPreview;
      EenShimmer sixthPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (sixthPreview == null) {
        break missingId;
      }

      id = R.id.tenthPreview;
      EenShimmer tenthPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (tenthPreview == null) {
        break missingId;
      }

      id = R.id.thirdPreview;
      EenShimmer thirdPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (thirdPreview == null) {
        break missingId;
      }

      id = R.id.thirteenthPreview;
      EenShimmer thirteenthPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (thirteenthPreview == null) {
        break missingId;
      }

      id = R.id.twelfthPreview;
      EenShimmer twelfthPreview = (EenShimmer) ViewBindings.findChildViewById(rootView, id);
      if (twelfthPreview == null) {
        break missingId;
      }

      // The root is cast only here, after all the child lookups, so a root of the wrong type
      // throws ClassCastException rather than the missing-view error.
      return new VideoSearchCamerasLoadingBinding((ConstraintLayout) rootView, chips, date,
          eighthPreview, eleventhPreview, fifthPreview, firstPreview, fourteenthPreview,
          fourthPreview, ninthPreview, secondPreview, seventhPreview, sixthPreview, tenthPreview,
          thirdPreview, thirteenthPreview, twelfthPreview);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message, such
    // as one ending in id/date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
