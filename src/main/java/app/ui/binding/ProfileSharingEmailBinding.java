/*
 * Gives typed access to a screen that lists entries in a recycler, with an empty-state view, a
 * progress view and a toolbar. inflate builds the tree and passes its root to bind. bind finds the
 * four children by id in a fixed order and casts each to its expected class. If one is missing it
 * throws, naming that view's resource. The result holds final references to views of that single
 * tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileSharingEmailBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final EenEmptyState emptyState;

  @androidx.annotation.NonNull
  public final EenProgressView progressBar;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final EenToolbar toolbar;

  /**
   * Stores the views without checks; bind is the path that checks each one is present.
   */
  public ProfileSharingEmailBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull EenEmptyState emptyState, @androidx.annotation.NonNull EenProgressView progressBar,
      @androidx.annotation.NonNull RecyclerView recyclerView, @androidx.annotation.NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout so callers can use layout-specific methods
   * without a cast.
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

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @androidx.annotation.NonNull
  public static ProfileSharingEmailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ProfileSharingEmailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.fragment_profile_sharing_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ProfileSharingEmailBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    // The order is empty state, progress bar, recycler, toolbar; with only the toolbar missing,
    // the first three lookups succeed and the message names the toolbar.
    missingId: {
      id = R.id.emptyState;
      EenEmptyState emptyState = (EenEmptyState) ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.progressBar;
      EenProgressView progressBar = (EenProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view under this id that is not a RecyclerView throws ClassCastException rather than the
      // missing-view error.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = (EenToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ProfileSharingEmailBinding((ConstraintLayout) rootView, emptyState, progressBar,
          recyclerView, toolbar);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
