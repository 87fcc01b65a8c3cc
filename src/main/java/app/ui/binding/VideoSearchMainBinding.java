/*
 * Binds the fragment_video_search_main layout to typed fields for its CoordinatorLayout root,
 * seven direct child views and six nested bindings for sections. bind walks thirteen ids in order.
 * For the six section ids, it finds the section's root view and hands it to that section binding's
 * own bind, storing the section binding instead of the view. The binding is constructed only after
 * all thirteen lookups succeed, so callers reach both direct views and section views through one
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.date.EenDatePickerTextView;
import com.lornelix.core.component.navigation.EenBottomNavigation;
import com.lornelix.core.component.video_search.EenVideoSearchBar;
import com.lornelix.hanwha.android.R;

/**
 * View binding for the {@code fragment_video_search_main} layout.
 */
public final class VideoSearchMainBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final EenBottomNavigation bottomNavigation;

  /**
   * cameras is bound by VideoSearchMainSectionBinding, while people and vehicles use
   * VideoSearchMainSubSectionBinding, so the camera section is wrapped by a different class than
   * the other two.
   */
  @NonNull
  public final VideoSearchMainSectionBinding cameras;

  /**
   * Each of the three sections has its own VideoSearchLoadingSectionBinding, so the three loading
   * placeholders are separate view trees of the same type.
   */
  @NonNull
  public final VideoSearchLoadingSectionBinding camerasLoading;

  @NonNull
  public final EenDatePickerTextView date;

  @NonNull
  public final EenEmptyState emptyState;

  @NonNull
  public final TextView latestEventsHeadline;

  @NonNull
  public final VideoSearchMainSubSectionBinding people;

  @NonNull
  public final VideoSearchLoadingSectionBinding peopleLoading;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final VideoSearchMainSubSectionBinding vehicles;

  @NonNull
  public final VideoSearchLoadingSectionBinding vehiclesLoading;

  @NonNull
  public final EenVideoSearchBar videoSearchBar;

  /**
   * Fourteen parameters in field order, and bind passes its results in this same order. The three
   * loading bindings share one type, as do people and vehicles, so swapping two of them still
   * compiles.
   */
  public VideoSearchMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EenBottomNavigation bottomNavigation, @NonNull VideoSearchMainSectionBinding cameras,
      @NonNull VideoSearchLoadingSectionBinding camerasLoading, @NonNull EenDatePickerTextView date,
      @NonNull EenEmptyState emptyState, @NonNull TextView latestEventsHeadline,
      @NonNull VideoSearchMainSubSectionBinding people,
      @NonNull VideoSearchLoadingSectionBinding peopleLoading,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull EenToolbar toolbar,
      @NonNull VideoSearchMainSubSectionBinding vehicles,
      @NonNull VideoSearchLoadingSectionBinding vehiclesLoading,
      @NonNull EenVideoSearchBar videoSearchBar) {
    this.root = rootView;
    this.bottomNavigation = bottomNavigation;
    this.cameras = cameras;
    this.camerasLoading = camerasLoading;
    this.date = date;
    this.emptyState = emptyState;
    this.latestEventsHeadline = latestEventsHeadline;
    this.people = people;
    this.peopleLoading = peopleLoading;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.vehicles = vehicles;
    this.vehiclesLoading = vehiclesLoading;
    this.videoSearchBar = videoSearchBar;
  }

  @NonNull
  public CoordinatorLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static VideoSearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. attachToParent is honoured by the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_search_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSearchMainBinding bind(@NonNull View rootView) {
    // id is set before each lookup; a break leaves it naming the id that was not found, and no ids
    // after it are searched.
    int id;
    // Leaving this block means the view with the current id was not found
    missingId: {
      id = R.id.bottom_navigation;
      EenBottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.cameras;
      // The section is first found as a plain View by its id so that its own binding class can
      // bind it; a null here breaks out before that class's bind is called.
      View cameras = ViewBindings.findChildViewById(rootView, id);
      if (cameras == null) {
        break missingId;
      }
      // The section binding wraps the found view, and that binding, not the view, is what gets
      // stored in the cameras field.
      VideoSearchMainSectionBinding binding_cameras = VideoSearchMainSectionBinding.bind(cameras);

      id = R.id.cameras_loading;
      View camerasLoading = ViewBindings.findChildViewById(rootView, id);
      if (camerasLoading == null) {
        break missingId;
      }
      // Repeats the find-then-bind step for the camera loading section; the same pattern follows
      // for people, vehicles and their loading sections.
      VideoSearchLoadingSectionBinding binding_camerasLoading = VideoSearchLoadingSectionBinding.bind(camerasLoading);

      id = R.id.date;
      EenDatePickerTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.latest_events_headline;
      TextView latestEventsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (latestEventsHeadline == null) {
        break missingId;
      }

      id = R.id.people;
      View people = ViewBindings.findChildViewById(rootView, id);
      if (people == null) {
        break missingId;
      }
      VideoSearchMainSubSectionBinding binding_people = VideoSearchMainSubSectionBinding.bind(people);

      id = R.id.people_loading;
      View peopleLoading = ViewBindings.findChildViewById(rootView, id);
      if (peopleLoading == null) {
        break missingId;
      }
      VideoSearchLoadingSectionBinding binding_peopleLoading = VideoSearchLoadingSectionBinding.bind(peopleLoading);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vehicles;
      View vehicles = ViewBindings.findChildViewById(rootView, id);
      if (vehicles == null) {
        break missingId;
      }
      VideoSearchMainSubSectionBinding binding_vehicles = VideoSearchMainSubSectionBinding.bind(vehicles);

      id = R.id.vehicles_loading;
      View vehiclesLoading = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesLoading == null) {
        break missingId;
      }
      VideoSearchLoadingSectionBinding binding_vehiclesLoading = VideoSearchLoadingSectionBinding.bind(vehiclesLoading);

      id = R.id.video_search_bar;
      EenVideoSearchBar videoSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSearchBar == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups and six section binds return. The bindings, not
      // the raw section views, go to the constructor, and the root cast requires a
      // CoordinatorLayout.
      return new VideoSearchMainBinding((CoordinatorLayout) rootView, bottomNavigation,
          binding_cameras, binding_camerasLoading, date, emptyState, latestEventsHeadline,
          binding_people, binding_peopleLoading, swipeRefreshLayout, toolbar, binding_vehicles,
          binding_vehiclesLoading, videoSearchBar);
    }
    // For example, if vehicles_loading is absent, everything before it has already been built,
    // including the vehicles section binding. id equals R.id.vehicles_loading, and
    // video_search_bar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
