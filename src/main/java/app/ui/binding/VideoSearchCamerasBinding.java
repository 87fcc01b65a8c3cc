/*
 * Binds a screen whose CoordinatorLayout root holds a toolbar, a swipe-refresh layout and two
 * included sub-layouts, content and loading. bind looks up each one by id in a fixed order. For
 * the two included views, it hands the found view to that sub-layout's own binding class and
 * stores the resulting binding instead of the raw view. Any lookup that returns null stops the
 * sequence and produces a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.progress.EenSwipeRefreshLayout;
import com.lornelix.hanwha.android.R;

public final class VideoSearchCamerasBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * This field is typed as the nested binding, not a View, so callers get the object that the
   * nested bind produced for the included view.
   */
  @NonNull
  public final LayoutVideoSearchCamerasContentBinding content;

  @NonNull
  public final VideoSearchCamerasLoadingBinding loading;

  @NonNull
  public final EenSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final EenToolbar toolbar;

  public VideoSearchCamerasBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutVideoSearchCamerasContentBinding content,
      @NonNull VideoSearchCamerasLoadingBinding loading,
      @NonNull EenSwipeRefreshLayout swipeRefreshLayout, @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.loading = loading;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSearchCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSearchCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this screen's root, which bind needs, while parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_video_search_cameras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSearchCamerasBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.content;
      // The view is found as a plain View and then handed to the nested binding. That nested bind
      // runs right after this check, before loading is looked up.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      LayoutVideoSearchCamerasContentBinding binding_content = LayoutVideoSearchCamerasContentBinding.bind(content);

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      VideoSearchCamerasLoadingBinding binding_loading = VideoSearchCamerasLoadingBinding.bind(loading);

      id = R.id.swipe_refresh_layout;
      EenSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout. The nested bindings built above are passed in
      // place of the raw content and loading views.
      return new VideoSearchCamerasBinding((CoordinatorLayout) rootView, binding_content,
          binding_loading, swipeRefreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
