/*
 * Binds fragment_layouts_home, whose root is a CoordinatorLayout, to typed fields, including two
 * included sub-layouts exposed as their own binding objects. inflate builds the tree and passes
 * the root to bind, which resolves seven ids in a fixed order. For content and loader, bind finds
 * a plain View and hands it to LayoutsContentBinding.bind and LayoutsLoadingBinding.bind, so those
 * nested bindings are built before the remaining lookups. The first id that cannot be found ends
 * the search and is reported in the exception.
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

public final class LayoutsHomeBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EenBottomNavigation bottomNavigation;

  @NonNull
  public final ScaleGestureFrameLayout container;

  /**
   * Nested binding built from the view with id content, so callers reach that included layout's
   * children through it instead of through a raw view.
   */
  @NonNull
  public final LayoutsContentBinding content;

  /**
   * Nested binding built from the view with id loader, the same way as content.
   */
  @NonNull
  public final LayoutsLoadingBinding loader;

  @NonNull
  public final EenLocalRTSPDebugView localRtspDebugView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarContainer;

  /**
   * Stores the views and the two nested bindings unchecked; bind is responsible for finding each
   * first.
   */
  public LayoutsHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EenBottomNavigation bottomNavigation, @NonNull ScaleGestureFrameLayout container,
      @NonNull LayoutsContentBinding content, @NonNull LayoutsLoadingBinding loader,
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
  public static LayoutsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns this layout's root, which bind needs; passing parent
    // still gives the root layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_layouts_home, parent, false);
    // A null parent with attachToParent true would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutsHomeBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // id tracks the view being searched, so a break leaves it on the first one missing; the order
    // is bottom_navigation, container, content, loader, local_rtsp_debug_view,
    // swipe_refresh_layout, toolbar, toolbar_container.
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
      // Typed as plain View because only the nested binding uses it; the null check must precede
      // the nested bind call.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Runs before the later lookups, and nothing here catches an exception it throws, so such a
      // failure propagates out of this method directly.
      LayoutsContentBinding contentBinding = LayoutsContentBinding.bind(content);

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Same pattern as content: the found loader view becomes the root of its own nested binding.
      LayoutsLoadingBinding loaderBinding = LayoutsLoadingBinding.bind(loader);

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

      // All seven ids were found; the cast throws if the root is not a CoordinatorLayout.
      return new LayoutsHomeBinding((CoordinatorLayout) rootView, bottomNavigation, container,
          contentBinding, loaderBinding, localRtspDebugView, swipeRefreshLayout, toolbar,
          toolbarContainer);
    }
    // The exception names the missing view by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
