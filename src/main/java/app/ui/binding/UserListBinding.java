/*
 * Binds the user list screen, a ConstraintLayout root that holds a bottom navigation bar, an
 * empty-state view, a shimmer loader, a swipe-refresh wrapper, a toolbar and the users
 * RecyclerView. The inflate overloads parse the layout, attach it to the parent only on request
 * and pass the root to bind. bind resolves the six children in a fixed order and constructs the
 * binding when every one is present. The first missing id stops the search and is reported by
 * resource name in a NullPointerException.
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

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.navigation.EenBottomNavigation;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.core.component.progress.EenSwipeRefreshLayout;
import com.lornelix.hanwha.android.R;

public final class UserListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenBottomNavigation bottomNavigation;

  @NonNull
  public final EenEmptyState emptyState;

  @NonNull
  public final EenShimmerRepeatLayout loader;

  @NonNull
  public final EenSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final RecyclerView users;

  public UserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenBottomNavigation bottomNavigation, @NonNull EenEmptyState emptyState,
      @NonNull EenShimmerRepeatLayout loader, @NonNull EenSwipeRefreshLayout swipeRefreshLayout,
      @NonNull EenToolbar toolbar, @NonNull RecyclerView users) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.emptyState = emptyState;
    this.loader = loader;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.users = users;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout parameters, because attach is forced to false; the
    // conditional addView that follows does the attach itself.
    View root = inflater.inflate(R.layout.fragment_user_list, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this labelled block, so the rest of the lookups and the
    // constructor are skipped, and id names the view that was missing.
    missingId: {
      id = R.id.bottom_navigation;
      EenBottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // Every view is required, including the empty state and bottom navigation; a layout that
      // lacks either makes bind throw.
      id = R.id.empty_state;
      EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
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

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.users;
      RecyclerView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      // The argument order must match the constructor, which takes the views in the same order as
      // these lookups; the root cast fails with ClassCastException if it is not a
      // ConstraintLayout.
      return new UserListBinding((ConstraintLayout) rootView, bottomNavigation, emptyState, loader,
          swipeRefreshLayout, toolbar, users);
    }
    // Example: with both loader and users absent, the loader lookup fails first, so the message
    // names the loader id and the users lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
