/*
 * Binds the views of the activity_history_browser layout into one object holding typed, final
 * references, so callers reach each view without repeated id lookups. inflate builds the view tree
 * from the layout resource, optionally adds it to a parent, and then passes the root to bind. bind
 * looks up every required id under that root in a fixed order, wraps three included sub-layouts in
 * their own binding objects, and hands everything to the constructor. The first required id that
 * cannot be found ends the lookup and becomes an exception that names that id. Three views
 * (pauseImageView, playImageView, progressBar) may be absent and are then stored as null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.AnimatedImageView;
import com.lornelix.core.component.history_browser.EenIOPortsPanel;
import com.lornelix.hanwha.android.R;
import com.lornelix.player_sdk.EENDewarpImageView;
import com.otaliastudios.zoom.ZoomLayout;

/**
 * Holds one reference per looked-up view plus the root; all fields are final and set once by the
 * constructor, so a binding stays tied to the single view tree it was built from and must be
 * rebuilt if that tree is inflated again.
 */
public final class ActivityHistoryBrowserBinding implements ViewBinding {
  /**
   * The layout's root; bind casts the view it receives to ConstraintLayout, so a root of any other
   * type cannot produce a binding.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView archiverTimestampTextView;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final AppCompatImageView backShadowImageView;

  @NonNull
  public final View backgroundPreview;

  @NonNull
  public final TextView cameraNameTextView;

  /**
   * Bound from the id camera_status, the one id in this layout whose spelling differs from its
   * field name.
   */
  @NonNull
  public final TextView cameraStatus;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final View gestureControlsView;

  @NonNull
  public final EenIOPortsPanel ioPortsPanel;

  @NonNull
  public final View lineSelectionView;

  @NonNull
  public final ConstraintLayout liveTimestampConstraintLayout;

  @NonNull
  public final TextView liveTimestampTextView;

  @NonNull
  public final AppCompatImageButton nextEventImageView;

  @NonNull
  public final AppCompatImageButton nextFrameImageView;

  @NonNull
  public final AppCompatImageButton nextKeyImageView;

  /**
   * May be null: bind looks this id up without a null check, so callers must test it before use.
   */
  @Nullable
  public final ImageView pauseImageView;

  @NonNull
  public final View permissionOverlay;

  /**
   * May be null for the same reason as pauseImageView; the two are looked up independently, so
   * either can be present without the other.
   */
  @Nullable
  public final ImageView playImageView;

  @NonNull
  public final TextView playPauseTutorialTextView;

  @NonNull
  public final View previewImageFixedView;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final EENDewarpImageView previewImageViewDewarp;

  @NonNull
  public final ConstraintLayout previewVideoConstraintLayout;

  @NonNull
  public final AppCompatImageButton previousEventImageView;

  @NonNull
  public final AppCompatImageButton previousFrameImageView;

  @NonNull
  public final AppCompatImageButton previousKeyImageView;

  /**
   * Nullable, unlike topProgressBar of the same type, which bind requires; code that shows
   * progress must handle this one being absent.
   */
  @Nullable
  public final AnimatedImageView progressBar;

  @NonNull
  public final ConstraintLayout ptzConstraintLayout;

  /**
   * A nested binding built from the view with id ptzLayout, giving typed access to the views
   * inside that included layout rather than to the include's root view alone.
   */
  @NonNull
  public final LayoutPtzBinding ptzLayout;

  @NonNull
  public final ConstraintLayout ptzTouchConstraintLayout;

  @NonNull
  public final ImageView ptzTouchImageView;

  @NonNull
  public final ImageView ptzTouchView;

  @NonNull
  public final ConstraintLayout saveConstraintLayout;

  @NonNull
  public final ConstraintLayout stationListConstraintLayout;

  @NonNull
  public final ListView stationListView;

  /**
   * Nested binding over the view with id talkdownLayout, built the same way as ptzLayout.
   */
  @NonNull
  public final TalkdownBinding talkdownLayout;

  /**
   * Nested binding over the view with id testingController, built the same way as ptzLayout.
   */
  @NonNull
  public final TestHistoryBrowserBinding testingController;

  @NonNull
  public final ConstraintLayout timelineConstraintLayout;

  @NonNull
  public final ConstraintLayout timelineControlsConstraintLayout;

  @NonNull
  public final RecyclerView timelineRecyclerView;

  @NonNull
  public final ConstraintLayout timestampConstraintLayout;

  @NonNull
  public final TextView timestampTextView;

  @NonNull
  public final ImageButton toggleImageButton;

  @NonNull
  public final AppCompatImageView topBackImageView;

  @NonNull
  public final AnimatedImageView topProgressBar;

  @NonNull
  public final FragmentContainerView tutorialFragmentContainerView;

  @NonNull
  public final View tutorialOverlayView;

  @NonNull
  public final View tutorialTimelineOverlayView;

  @NonNull
  public final ConstraintLayout viewportListConstraintLayout;

  @NonNull
  public final ListView viewportListView;

  @NonNull
  public final ConstraintLayout vptzConstraintLayout;

  @NonNull
  public final ImageView vptzImageView;

  @NonNull
  public final ZoomLayout zoomLayout;

  public ActivityHistoryBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView archiverTimestampTextView, @NonNull AppCompatImageView backImageView,
      @NonNull AppCompatImageView backShadowImageView, @NonNull View backgroundPreview,
      @NonNull TextView cameraNameTextView, @NonNull TextView cameraStatus,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull View gestureControlsView,
      @NonNull EenIOPortsPanel ioPortsPanel, @NonNull View lineSelectionView,
      @NonNull ConstraintLayout liveTimestampConstraintLayout,
      @NonNull TextView liveTimestampTextView, @NonNull AppCompatImageButton nextEventImageView,
      @NonNull AppCompatImageButton nextFrameImageView,
      @NonNull AppCompatImageButton nextKeyImageView, @Nullable ImageView pauseImageView,
      @NonNull View permissionOverlay, @Nullable ImageView playImageView,
      @NonNull TextView playPauseTutorialTextView, @NonNull View previewImageFixedView,
      @NonNull ImageView previewImageView, @NonNull EENDewarpImageView previewImageViewDewarp,
      @NonNull ConstraintLayout previewVideoConstraintLayout,
      @NonNull AppCompatImageButton previousEventImageView,
      @NonNull AppCompatImageButton previousFrameImageView,
      @NonNull AppCompatImageButton previousKeyImageView, @Nullable AnimatedImageView progressBar,
      @NonNull ConstraintLayout ptzConstraintLayout, @NonNull LayoutPtzBinding ptzLayout,
      @NonNull ConstraintLayout ptzTouchConstraintLayout, @NonNull ImageView ptzTouchImageView,
      @NonNull ImageView ptzTouchView, @NonNull ConstraintLayout saveConstraintLayout,
      @NonNull ConstraintLayout stationListConstraintLayout, @NonNull ListView stationListView,
      @NonNull TalkdownBinding talkdownLayout,
      @NonNull TestHistoryBrowserBinding testingController,
      @NonNull ConstraintLayout timelineConstraintLayout,
      @NonNull ConstraintLayout timelineControlsConstraintLayout,
      @NonNull RecyclerView timelineRecyclerView,
      @NonNull ConstraintLayout timestampConstraintLayout, @NonNull TextView timestampTextView,
      @NonNull ImageButton toggleImageButton, @NonNull AppCompatImageView topBackImageView,
      @NonNull AnimatedImageView topProgressBar,
      @NonNull FragmentContainerView tutorialFragmentContainerView,
      @NonNull View tutorialOverlayView, @NonNull View tutorialTimelineOverlayView,
      @NonNull ConstraintLayout viewportListConstraintLayout, @NonNull ListView viewportListView,
      @NonNull ConstraintLayout vptzConstraintLayout, @NonNull ImageView vptzImageView,
      @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.archiverTimestampTextView = archiverTimestampTextView;
    this.backImageView = backImageView;
    this.backShadowImageView = backShadowImageView;
    this.backgroundPreview = backgroundPreview;
    this.cameraNameTextView = cameraNameTextView;
    this.cameraStatus = cameraStatus;
    this.fragmentContainerView = fragmentContainerView;
    this.gestureControlsView = gestureControlsView;
    this.ioPortsPanel = ioPortsPanel;
    this.lineSelectionView = lineSelectionView;
    this.liveTimestampConstraintLayout = liveTimestampConstraintLayout;
    this.liveTimestampTextView = liveTimestampTextView;
    this.nextEventImageView = nextEventImageView;
    this.nextFrameImageView = nextFrameImageView;
    this.nextKeyImageView = nextKeyImageView;
    this.pauseImageView = pauseImageView;
    this.permissionOverlay = permissionOverlay;
    this.playImageView = playImageView;
    this.playPauseTutorialTextView = playPauseTutorialTextView;
    this.previewImageFixedView = previewImageFixedView;
    this.previewImageView = previewImageView;
    this.previewImageViewDewarp = previewImageViewDewarp;
    this.previewVideoConstraintLayout = previewVideoConstraintLayout;
    this.previousEventImageView = previousEventImageView;
    this.previousFrameImageView = previousFrameImageView;
    this.previousKeyImageView = previousKeyImageView;
    this.progressBar = progressBar;
    this.ptzConstraintLayout = ptzConstraintLayout;
    this.ptzLayout = ptzLayout;
    this.ptzTouchConstraintLayout = ptzTouchConstraintLayout;
    this.ptzTouchImageView = ptzTouchImageView;
    this.ptzTouchView = ptzTouchView;
    this.saveConstraintLayout = saveConstraintLayout;
    this.stationListConstraintLayout = stationListConstraintLayout;
    this.stationListView = stationListView;
    this.talkdownLayout = talkdownLayout;
    this.testingController = testingController;
    this.timelineConstraintLayout = timelineConstraintLayout;
    this.timelineControlsConstraintLayout = timelineControlsConstraintLayout;
    this.timelineRecyclerView = timelineRecyclerView;
    this.timestampConstraintLayout = timestampConstraintLayout;
    this.timestampTextView = timestampTextView;
    this.toggleImageButton = toggleImageButton;
    this.topBackImageView = topBackImageView;
    this.topProgressBar = topProgressBar;
    this.tutorialFragmentContainerView = tutorialFragmentContainerView;
    this.tutorialOverlayView = tutorialOverlayView;
    this.tutorialTimelineOverlayView = tutorialTimelineOverlayView;
    this.viewportListConstraintLayout = viewportListConstraintLayout;
    this.viewportListView = viewportListView;
    this.vptzConstraintLayout = vptzConstraintLayout;
    this.vptzImageView = vptzImageView;
    this.zoomLayout = zoomLayout;
  }

  /**
   * Satisfies ViewBinding with the root typed as plain View; the same object is returned by
   * getRootLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same root as getRoot but typed as ConstraintLayout, so callers can use
   * constraint-specific APIs without a cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. With no container, the inflater has nothing
   * to build layout params from, so the root's layout_ attributes take effect only once the caller
   * adds the root to a parent.
   */
  @NonNull
  public static ActivityHistoryBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root; with true it would return
    // the parent instead, and bind would then search the wrong tree and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_history_browser, parent, false);
    // Attaching is done by hand after inflation; attachToParent true requires a non-null parent,
    // since the addView call below dereferences it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built whether or not the root was attached; the references point to the same
    // views either way.
    return bind(root);
  }

  /**
   * Finds each required view under rootView and returns a binding only if all of them are present.
   * Lookups follow field order, so when several ids are missing the exception names the earliest.
   * For example, if both backImageView and zoomLayout are missing, the message names
   * backImageView. The three optional views never cause a failure.
   */
  @NonNull
  public static ActivityHistoryBrowserBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried, so after a break it still names the view that was
    // missing when the message is built below.
    int id;
    // A labeled block: each failed lookup breaks out of it to the error path after its closing
    // brace, and only a full pass reaches the return inside it.
    missingId: {
      id = R.id.archiverTimestampTextView;
      // ViewBindings.findChildViewById searches the views beneath rootView rather than matching
      // rootView itself, and returns null when no view carries the id.
      TextView archiverTimestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (archiverTimestampTextView == null) {
        break missingId;
      }

      id = R.id.backImageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.backShadowImageView;
      AppCompatImageView backShadowImageView = ViewBindings.findChildViewById(rootView, id);
      if (backShadowImageView == null) {
        break missingId;
      }

      id = R.id.backgroundPreview;
      View backgroundPreview = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPreview == null) {
        break missingId;
      }

      id = R.id.cameraNameTextView;
      TextView cameraNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameTextView == null) {
        break missingId;
      }

      id = R.id.camera_status;
      TextView cameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatus == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.gestureControlsView;
      View gestureControlsView = ViewBindings.findChildViewById(rootView, id);
      if (gestureControlsView == null) {
        break missingId;
      }

      id = R.id.ioPortsPanel;
      EenIOPortsPanel ioPortsPanel = ViewBindings.findChildViewById(rootView, id);
      if (ioPortsPanel == null) {
        break missingId;
      }

      id = R.id.lineSelectionView;
      View lineSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (lineSelectionView == null) {
        break missingId;
      }

      id = R.id.liveTimestampConstraintLayout;
      ConstraintLayout liveTimestampConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveTimestampConstraintLayout == null) {
        break missingId;
      }

      id = R.id.liveTimestampTextView;
      TextView liveTimestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (liveTimestampTextView == null) {
        break missingId;
      }

      id = R.id.nextEventImageView;
      AppCompatImageButton nextEventImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextEventImageView == null) {
        break missingId;
      }

      id = R.id.nextFrameImageView;
      AppCompatImageButton nextFrameImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextFrameImageView == null) {
        break missingId;
      }

      id = R.id.nextKeyImageView;
      AppCompatImageButton nextKeyImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextKeyImageView == null) {
        break missingId;
      }

      // Optional lookup: id is not updated and there is no null check, because a missing view here
      // is never reported; a null result flows straight into the constructor.
      ImageView pauseImageView = ViewBindings.findChildViewById(rootView, R.id.pauseImageView);

      id = R.id.permissionOverlay;
      View permissionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (permissionOverlay == null) {
        break missingId;
      }

      // Optional in the same way as pauseImageView; a null here is stored in playImageView.
      ImageView playImageView = ViewBindings.findChildViewById(rootView, R.id.playImageView);

      id = R.id.playPauseTutorialTextView;
      TextView playPauseTutorialTextView = ViewBindings.findChildViewById(rootView, id);
      if (playPauseTutorialTextView == null) {
        break missingId;
      }

      id = R.id.previewImageFixedView;
      View previewImageFixedView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageFixedView == null) {
        break missingId;
      }

      id = R.id.previewImageView;
      ImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.previewImageViewDewarp;
      EENDewarpImageView previewImageViewDewarp = ViewBindings.findChildViewById(rootView, id);
      if (previewImageViewDewarp == null) {
        break missingId;
      }

      id = R.id.previewVideoConstraintLayout;
      ConstraintLayout previewVideoConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.previousEventImageView;
      AppCompatImageButton previousEventImageView = ViewBindings.findChildViewById(rootView, id);
      if (previousEventImageView == null) {
        break missingId;
      }

      id = R.id.previousFrameImageView;
      AppCompatImageButton previousFrameImageView = ViewBindings.findChildViewById(rootView, id);
      if (previousFrameImageView == null) {
        break missingId;
      }

      id = R.id.previousKeyImageView;
      AppCompatImageButton previousKeyImageView = ViewBindings.findChildViewById(rootView, id);
      if (previousKeyImageView == null) {
        break missingId;
      }

      // Optional lookup; a missing progressBar leaves the field null, while a missing
      // topProgressBar further down fails the whole bind.
      AnimatedImageView progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);

      id = R.id.ptzConstraintLayout;
      ConstraintLayout ptzConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzConstraintLayout == null) {
        break missingId;
      }

      id = R.id.ptzLayout;
      // The included layout's root is first checked like any other required view, and only then
      // wrapped in its own binding.
      View ptzLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzLayout == null) {
        break missingId;
      }
      // LayoutPtzBinding.bind runs at this point, before the remaining lookups, on the include's
      // root rather than on this layout's root.
      LayoutPtzBinding binding_ptzLayout = LayoutPtzBinding.bind(ptzLayout);

      id = R.id.ptzTouchConstraintLayout;
      ConstraintLayout ptzTouchConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptzTouchConstraintLayout == null) {
        break missingId;
      }

      id = R.id.ptzTouchImageView;
      ImageView ptzTouchImageView = ViewBindings.findChildViewById(rootView, id);
      if (ptzTouchImageView == null) {
        break missingId;
      }

      id = R.id.ptzTouchView;
      ImageView ptzTouchView = ViewBindings.findChildViewById(rootView, id);
      if (ptzTouchView == null) {
        break missingId;
      }

      id = R.id.saveConstraintLayout;
      ConstraintLayout saveConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveConstraintLayout == null) {
        break missingId;
      }

      id = R.id.stationListConstraintLayout;
      ConstraintLayout stationListConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationListConstraintLayout == null) {
        break missingId;
      }

      id = R.id.stationListView;
      ListView stationListView = ViewBindings.findChildViewById(rootView, id);
      if (stationListView == null) {
        break missingId;
      }

      id = R.id.talkdownLayout;
      // Same two-step handling as ptzLayout: require the include's root view, then build its
      // nested binding from it.
      View talkdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (talkdownLayout == null) {
        break missingId;
      }
      // Built only after the null check above, so TalkdownBinding.bind never receives a null view
      // from this method.
      TalkdownBinding binding_talkdownLayout = TalkdownBinding.bind(talkdownLayout);

      id = R.id.testingController;
      // Third included layout, handled like ptzLayout and talkdownLayout.
      View testingController = ViewBindings.findChildViewById(rootView, id);
      if (testingController == null) {
        break missingId;
      }
      // Built from the view with id testingController; its result is what the testingController
      // field exposes.
      TestHistoryBrowserBinding binding_testingController = TestHistoryBrowserBinding.bind(testingController);

      id = R.id.timelineConstraintLayout;
      ConstraintLayout timelineConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (timelineConstraintLayout == null) {
        break missingId;
      }

      id = R.id.timelineControlsConstraintLayout;
      ConstraintLayout timelineControlsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (timelineControlsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.timelineRecyclerView;
      RecyclerView timelineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timelineRecyclerView == null) {
        break missingId;
      }

      id = R.id.timestampConstraintLayout;
      ConstraintLayout timestampConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (timestampConstraintLayout == null) {
        break missingId;
      }

      id = R.id.timestampTextView;
      TextView timestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timestampTextView == null) {
        break missingId;
      }

      id = R.id.toggleImageButton;
      ImageButton toggleImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleImageButton == null) {
        break missingId;
      }

      id = R.id.topBackImageView;
      AppCompatImageView topBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (topBackImageView == null) {
        break missingId;
      }

      // Required, unlike progressBar; a layout without this id makes bind throw.
      id = R.id.topProgressBar;
      AnimatedImageView topProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (topProgressBar == null) {
        break missingId;
      }

      id = R.id.tutorialFragmentContainerView;
      FragmentContainerView tutorialFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.tutorialOverlayView;
      View tutorialOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialOverlayView == null) {
        break missingId;
      }

      id = R.id.tutorialTimelineOverlayView;
      View tutorialTimelineOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTimelineOverlayView == null) {
        break missingId;
      }

      id = R.id.viewportListConstraintLayout;
      ConstraintLayout viewportListConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewportListConstraintLayout == null) {
        break missingId;
      }

      id = R.id.viewportListView;
      ListView viewportListView = ViewBindings.findChildViewById(rootView, id);
      if (viewportListView == null) {
        break missingId;
      }

      id = R.id.vptzConstraintLayout;
      ConstraintLayout vptzConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (vptzConstraintLayout == null) {
        break missingId;
      }

      id = R.id.vptzImageView;
      ImageView vptzImageView = ViewBindings.findChildViewById(rootView, id);
      if (vptzImageView == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      // Last required lookup; reaching the return below means every required id in this method was
      // found.
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Reached only after every required lookup succeeded. The cast of rootView happens here, so
      // a root that is not a ConstraintLayout fails with ClassCastException only after all lookups
      // pass. Arguments must match the constructor's parameter order; several neighbours share a
      // type (the next and previous event, frame and key buttons are all AppCompatImageButton), so
      // swapping two would still compile.
      return new ActivityHistoryBrowserBinding((ConstraintLayout) rootView,
          archiverTimestampTextView, backImageView, backShadowImageView, backgroundPreview,
          cameraNameTextView, cameraStatus, fragmentContainerView, gestureControlsView,
          ioPortsPanel, lineSelectionView, liveTimestampConstraintLayout, liveTimestampTextView,
          nextEventImageView, nextFrameImageView, nextKeyImageView, pauseImageView,
          permissionOverlay, playImageView, playPauseTutorialTextView, previewImageFixedView,
          previewImageView, previewImageViewDewarp, previewVideoConstraintLayout,
          previousEventImageView, previousFrameImageView, previousKeyImageView, progressBar,
          ptzConstraintLayout, binding_ptzLayout, ptzTouchConstraintLayout, ptzTouchImageView,
          ptzTouchView, saveConstraintLayout, stationListConstraintLayout, stationListView,
          binding_talkdownLayout, binding_testingController, timelineConstraintLayout,
          timelineControlsConstraintLayout, timelineRecyclerView, timestampConstraintLayout,
          timestampTextView, toggleImageButton, topBackImageView, topProgressBar,
          tutorialFragmentContainerView, tutorialOverlayView, tutorialTimelineOverlayView,
          viewportListConstraintLayout, viewportListView, vptzConstraintLayout, vptzImageView,
          zoomLayout);
    }
    // Reached only through a break, when id holds the missing view's id. getResourceName returns
    // the full package:type/entry name. For example, a missing zoomLayout yields a name ending in
    // id/zoomLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException whose message carries the resource name found
    // above, so the exception itself identifies which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
