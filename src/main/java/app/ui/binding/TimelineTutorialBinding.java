/*
 * Collects the fifteen named child views of fragment_timeline_tutorial (buttons, text and image
 * views, two overlay Views, two Guidelines and two nested ConstraintLayouts) into one immutable
 * holder under a ConstraintLayout root. inflate builds the tree and passes the root to bind. bind
 * is the only path that checks children: it resolves each id in declaration order and either
 * returns a complete binding or throws for the first id not found. Callers then reach views
 * through the public fields and place getRoot() in their hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class TimelineTutorialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final TextView descriptionStepTextView;

  /**
   * Typed as plain View, so the lookup accepts any widget under this id, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View disableTutorialOverlayView;

  @NonNull
  public final ImageView hand1ImageView;

  @NonNull
  public final ImageView hand2ImageView;

  @NonNull
  public final View hiddenOverlayView;

  /**
   * Guideline is a View subclass, so it is found by the same id lookup as the visible widgets and
   * must exist in the layout just like them.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button prevButton;

  @NonNull
  public final ImageView stepsImageView;

  @NonNull
  public final AppCompatImageView tutorial1BackImageView;

  @NonNull
  public final TextView tutorial1DialogTextView;

  /**
   * Both nested layouts are found among the root's descendants, so they are separate objects from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout tutorialConstraintLayout;

  @NonNull
  public final ConstraintLayout tutorialContentConstraintLayout;

  @NonNull
  public final Guideline verticalGuideline;

  /**
   * The sixteen views are taken positionally and several share a type, so two swapped arguments in
   * a call still compile; bind passes them in field order.
   */
  public TimelineTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImageView, @NonNull TextView descriptionStepTextView,
      @NonNull View disableTutorialOverlayView, @NonNull ImageView hand1ImageView,
      @NonNull ImageView hand2ImageView, @NonNull View hiddenOverlayView,
      @NonNull Guideline horizontalGuideline, @NonNull Button nextButton,
      @NonNull Button prevButton, @NonNull ImageView stepsImageView,
      @NonNull AppCompatImageView tutorial1BackImageView, @NonNull TextView tutorial1DialogTextView,
      @NonNull ConstraintLayout tutorialConstraintLayout,
      @NonNull ConstraintLayout tutorialContentConstraintLayout,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.descriptionStepTextView = descriptionStepTextView;
    this.disableTutorialOverlayView = disableTutorialOverlayView;
    this.hand1ImageView = hand1ImageView;
    this.hand2ImageView = hand2ImageView;
    this.hiddenOverlayView = hiddenOverlayView;
    this.horizontalGuideline = horizontalGuideline;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.stepsImageView = stepsImageView;
    this.tutorial1BackImageView = tutorial1BackImageView;
    this.tutorial1DialogTextView = tutorial1DialogTextView;
    this.tutorialConstraintLayout = tutorialConstraintLayout;
    this.tutorialContentConstraintLayout = tutorialContentConstraintLayout;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; attachToRoot stays false so the
    // returned view is the layout root, and attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_timeline_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineTutorialBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Each id is stored before its lookup so the exception after the block reports exactly the
    // view that broke out; a layout missing both nextButton and verticalGuideline reports only
    // R.id.nextButton, since the break ends the search at the eighth of fifteen lookups.
    missingId: {
      id = R.id.backImageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.descriptionStepTextView;
      TextView descriptionStepTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionStepTextView == null) {
        break missingId;
      }

      id = R.id.disableTutorialOverlayView;
      View disableTutorialOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (disableTutorialOverlayView == null) {
        break missingId;
      }

      id = R.id.hand1ImageView;
      ImageView hand1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (hand1ImageView == null) {
        break missingId;
      }

      id = R.id.hand2ImageView;
      ImageView hand2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (hand2ImageView == null) {
        break missingId;
      }

      id = R.id.hiddenOverlayView;
      View hiddenOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenOverlayView == null) {
        break missingId;
      }

      id = R.id.horizontalGuideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.nextButton;
      // findChildViewById is generic, so a view of another class under this id fails here with
      // ClassCastException, not with the missing-view message.
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prevButton;
      Button prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.stepsImageView;
      ImageView stepsImageView = ViewBindings.findChildViewById(rootView, id);
      if (stepsImageView == null) {
        break missingId;
      }

      id = R.id.tutorial1BackImageView;
      AppCompatImageView tutorial1BackImageView = ViewBindings.findChildViewById(rootView, id);
      if (tutorial1BackImageView == null) {
        break missingId;
      }

      id = R.id.tutorial1DialogTextView;
      TextView tutorial1DialogTextView = ViewBindings.findChildViewById(rootView, id);
      if (tutorial1DialogTextView == null) {
        break missingId;
      }

      id = R.id.tutorialConstraintLayout;
      ConstraintLayout tutorialConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialConstraintLayout == null) {
        break missingId;
      }

      id = R.id.tutorialContentConstraintLayout;
      ConstraintLayout tutorialContentConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialContentConstraintLayout == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout.
      return new TimelineTutorialBinding((ConstraintLayout) rootView, backImageView,
          descriptionStepTextView, disableTutorialOverlayView, hand1ImageView, hand2ImageView,
          hiddenOverlayView, horizontalGuideline, nextButton, prevButton, stepsImageView,
          tutorial1BackImageView, tutorial1DialogTextView, tutorialConstraintLayout,
          tutorialContentConstraintLayout, verticalGuideline);
    }
    // Reached only through a break, with id naming the missing view; getResourceName makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
