/*
 * Binds fragment_tags_home, a CoordinatorLayout root, to typed fields, two of which are nested
 * bindings for included sub-layouts. The inflate overloads build the tree and call bind on its
 * root. bind searches seven ids in a fixed order; the views found under content and loader are
 * passed to TagsContentBinding.bind and TagsLoadingBinding.bind before the remaining searches
 * continue. The first id that is not found stops the process and is named in the thrown exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.ScaleGestureFrameLayout;
import com.lornelix.core.component.navigation.EenBottomNavigation;
import com.lornelix.core.component.preview.debug.EenLocalRTSPDebugView;
import com.lornelix.hanwha.android.R;
import com.google.android.material.appbar.AppBarLayout;

public final class TagsHomeBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EenBottomNavigation bottomNavigation;

  @NonNull
  public final ScaleGestureFrameLayout container;

  /**
   * Nested binding created from the view with id content, giving typed access to that included
   * layout's children.
   */
  @NonNull
  public final TagsContentBinding content;

  /**
   * Nested binding created from the view with id loader, built the same way as content.
   */
  @NonNull
  public final TagsLoadingBinding loader;

  @NonNull
  public final EenLocalRTSPDebugView localRtspDebugView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarContainer;

  /**
   * Keeps the given views and nested bindings as they are; bind is the path that ensures each was
   * found.
   */
  public TagsHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EenBottomNavigation bottomNavigation, @NonNull ScaleGestureFrameLayout container,
      @NonNull TagsContentBinding content, @NonNull TagsLoadingBinding loader,
      @NonNull EenLocalRTSPDebugView localRtspDebugView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull EenToolbar toolbar,
      @NonNull AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.content = content;
    this.loader = loader;
    this.localRtspDebugView = localRtspDebugView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns this layout's root for bind; parent is still passed so
    // the root gets fitting layout params.
    View root = inflater.inflate(R.layout.fragment_tags_home, parent, false);
    // parent must be non-null when attaching, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagsHomeBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // id is set before every search so a break leaves it on the first missing view; with this
    // order, a layout lacking both toolbar and toolbar_container reports only toolbar.
    missingId: {
      id = R.id.bottom_navigation;
      EenBottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.container;
      ScaleGestureFrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      // Kept as plain View since only TagsContentBinding uses it; the null check has to come
      // before that nested bind.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // No exception from this call is caught here, so a failure inside it leaves the method
      // before the later lookups run.
      TagsContentBinding contentBinding = TagsContentBinding.bind(content);

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The found loader view becomes the root of its own nested binding, as content did above.
      TagsLoadingBinding loaderBinding = TagsLoadingBinding.bind(loader);

      id = R.id.local_rtsp_debug_view;
      EenLocalRTSPDebugView localRtspDebugView = ViewBindings.findChildViewById(rootView, id);
      if (localRtspDebugView == null) {
        break missingId;
      }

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

      id = R.id.toolbar_container;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast throws if the root is not a CoordinatorLayout.
      return new TagsHomeBinding((CoordinatorLayout) rootView, bottomNavigation, container,
          contentBinding, loaderBinding, localRtspDebugView, swipeRefreshLayout, toolbar,
          toolbarContainer);
    }
    // The message gives the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
