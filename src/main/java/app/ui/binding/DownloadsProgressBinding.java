/*
 * Gives typed access to the downloads progress screen's views under a CoordinatorLayout root: a
 * progress view, an empty state, a recycler list, a repeating shimmer and a swipe refresh
 * container. The inflate overloads build fragment_downloads_progress and delegate to bind, which
 * resolves all five children by id before constructing the holder. If any one is absent, bind
 * throws instead of returning a partly filled holder. As a result, every field is non-null once
 * bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.core.component.progress.EenSwipeRefreshLayout;
import com.lornelix.hanwha.android.R;

public final class DownloadsProgressBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final EenEmptyState progressEmptyState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EenShimmerRepeatLayout shimmer;

  @NonNull
  public final EenSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Stores already resolved views without checks; bind calls it only after all five lookups
   * succeed.
   */
  public DownloadsProgressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EenProgressView progressBar, @NonNull EenEmptyState progressEmptyState,
      @NonNull RecyclerView recyclerView, @NonNull EenShimmerRepeatLayout shimmer,
      @NonNull EenSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressEmptyState = progressEmptyState;
    this.recyclerView = recyclerView;
    this.shimmer = shimmer;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadsProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to create LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_downloads_progress, parent, false);
    // Attaching here, not through inflate, keeps root pointing at the inflated layout root rather
    // than the parent, so bind receives the right view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadsProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.progressBar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressEmptyState;
      EenEmptyState progressEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (progressEmptyState == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer;
      EenShimmerRepeatLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The resource id is swipe_refresh_layout rather than the field name, so a failure for this
      // view reports that id's name.
      id = R.id.swipe_refresh_layout;
      EenSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new DownloadsProgressBinding((CoordinatorLayout) rootView, progressBar,
          progressEmptyState, recyclerView, shimmer, swipeRefreshLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, making the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
