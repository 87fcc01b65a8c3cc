/*
 * Binds the users-list screen layout, R.layout.fragment_users_list, whose root is a
 * CoordinatorLayout. inflate creates the tree, attaches it to a parent only when asked, and hands
 * the root to bind. bind looks up the bottom navigation, empty state, progress image, toolbar and
 * recycler view under the root in that order. It returns a binding only when all five are found,
 * and otherwise throws with the name of the first missing ID.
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

import com.lornelix.core.component.AnimatedImageView;
import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.navigation.EenBottomNavigation;
import com.lornelix.hanwha.android.R;

public final class UsersListBinding implements ViewBinding {
  /**
   * The CoordinatorLayout root cast from the view given to bind; getRoot returns it.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EenBottomNavigation bottomNavigation;

  @NonNull
  public final EenEmptyState emptyState;

  /**
   * Declared as AnimatedImageView and bound to R.id.progressBar, so the layout must use that type
   * for this ID or bind fails with a ClassCastException.
   */
  @NonNull
  public final AnimatedImageView progressBar;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final RecyclerView usersRecyclerView;

  public UsersListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EenBottomNavigation bottomNavigation, @NonNull EenEmptyState emptyState,
      @NonNull AnimatedImageView progressBar, @NonNull EenToolbar toolbar,
      @NonNull RecyclerView usersRecyclerView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.emptyState = emptyState;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.usersRecyclerView = usersRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind searches this layout's root. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_users_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsersListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Each step records its ID before searching. If both empty_state and toolbar are missing, the
    // break at empty_state leaves that ID for the error message.
    missingId: {
      id = R.id.bottom_navigation;
      EenBottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.empty_state;
      EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.progressBar;
      AnimatedImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.usersRecyclerView;
      RecyclerView usersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (usersRecyclerView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the layout's root to be a
      // CoordinatorLayout.
      return new UsersListBinding((CoordinatorLayout) rootView, bottomNavigation, emptyState,
          progressBar, toolbar, usersRecyclerView);
    }
    // Converts the recorded id into its full resource name so the exception names the missing view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
