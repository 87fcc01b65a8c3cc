/*
 * Gives typed access to a list screen made of a recycler content area, an empty-state view, a
 * shimmer loader and a swipe-to-refresh container. inflate builds the tree and passes its root to
 * bind. bind finds the four children by id in a fixed order and fails with the resource name of
 * the first one missing. The references are final, so each instance stays tied to the single tree
 * it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.core.component.EenEmptyStateDevices;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.core.component.progress.EenSwipeRefreshLayout;
import com.lornelix.hanwha.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DashboardSwitchesBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final RecyclerView content;

  @androidx.annotation.NonNull
  public final EenEmptyStateDevices emptyState;

  @androidx.annotation.NonNull
  public final EenShimmerRepeatLayout loader;

  @androidx.annotation.NonNull
  public final EenSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Stores the given views as they are, with no checks; bind is the path that checks each view is
   * present.
   */
  public DashboardSwitchesBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull RecyclerView content, @androidx.annotation.NonNull EenEmptyStateDevices emptyState,
      @androidx.annotation.NonNull EenShimmerRepeatLayout loader,
      @androidx.annotation.NonNull EenSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.content = content;
    this.emptyState = emptyState;
    this.loader = loader;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout for callers that need the concrete class.
   */
  @androidx.annotation.NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @androidx.annotation.NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DashboardSwitchesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DashboardSwitchesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.fragment_dashboard_switches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DashboardSwitchesBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    // The order is content, empty state, loader, swipe refresh; if the loader and swipe refresh
    // are both absent, id equals R.id.loader when the block breaks, so the message names the
    // loader.
    missingId: {
      id = R.id.content;
      RecyclerView content = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_state;
      EenEmptyStateDevices emptyState = (EenEmptyStateDevices) ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.loader;
      EenShimmerRepeatLayout loader = (EenShimmerRepeatLayout) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // A view found under this id but of another class throws ClassCastException instead of the
      // missing-view error.
      EenSwipeRefreshLayout swipeRefreshLayout = (EenSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new DashboardSwitchesBinding((ConstraintLayout) rootView, content, emptyState, loader,
          swipeRefreshLayout);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
