/*
 * Holds typed references to the dashboard camera list screen: a RecyclerView, an empty-state view,
 * a header row, a shimmer loader and a swipe-refresh layout. The inflate overloads load the layout
 * and pass the root to bind. bind resolves the five children in order and builds the holder, or
 * throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenEmptyStateDevices;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.core.component.progress.EenSwipeRefreshLayout;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

public final class DashboardCamerasBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final EenEmptyStateDevices emptyState;

  @NonNull
  public final EenTextRow header;

  @NonNull
  public final EenShimmerRepeatLayout loader;

  @NonNull
  public final EenSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Keeps the given references unchecked; only bind verifies that each one is present.
   */
  public DashboardCamerasBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView content, @NonNull EenEmptyStateDevices emptyState,
      @NonNull EenTextRow header, @NonNull EenShimmerRepeatLayout loader,
      @NonNull EenSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.content = content;
    this.emptyState = emptyState;
    this.header = header;
    this.loader = loader;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_ attributes are not applied and the caller must
    // attach and size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself; the addView below does, and it requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dashboard_cameras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCamerasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks go content, empty_state, header, loader, swipe_refresh_layout. If content and
    // empty_state are found but header is not, id holds the header id when the block is left.
    missingId: {
      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_state;
      EenEmptyStateDevices emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.header;
      EenTextRow header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loader;
      EenShimmerRepeatLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      EenSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the cast throws ClassCastException when the root
      // is not a ConstraintLayout.
      return new DashboardCamerasBinding((ConstraintLayout) rootView, content, emptyState, header,
          loader, swipeRefreshLayout);
    }
    // getResourceName turns the id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
