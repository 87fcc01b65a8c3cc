/*
 * Ties the views of the fragment_archive_list layout to typed final fields, so callers reach them
 * without their own lookups. Either inflate overload creates the view tree and hands its root to
 * bind. bind finds each required child by id, throws if any is absent, and otherwise builds the
 * binding. getRoot returns the root view for the caller to place on screen, and the binding holds
 * nothing but these view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.files.EenFilesRecyclerView;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.core.component.progress.EenSwipeRefreshLayout;
import com.lornelix.hanwha.android.R;

public final class ArchiveListBinding implements ViewBinding {

  /**
   * Root of the layout; bind casts the view it is given to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenFilesRecyclerView files;

  @NonNull
  public final EenEmptyState filesEmptyState;

  @NonNull
  public final EenShimmerRepeatLayout loader;

  @NonNull
  public final EenSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Stores the views as given, without checks; bind is the path that makes sure each one was
   * actually found.
   */
  public ArchiveListBinding(
      @NonNull ConstraintLayout rootView, @NonNull EenFilesRecyclerView files,
      @NonNull EenEmptyState filesEmptyState, @NonNull EenShimmerRepeatLayout loader,
      @NonNull EenSwipeRefreshLayout swipeRefreshLayout, @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.files = files;
    this.filesEmptyState = filesEmptyState;
    this.loader = loader;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArchiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when attaching is wanted, because with attach true LayoutInflater
    // returns the parent instead of the new root, and bind needs the root; passing parent still
    // lets layout params be built from it.
    View root = inflater.inflate(R.layout.fragment_archive_list, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveListBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each lookup sets id before searching, so breaking out leaves id at the first absent view;
    // with this fixed order, if loader and toolbar were both missing the message would name loader
    // only.
    missingId: {
      id = R.id.files;
      EenFilesRecyclerView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      id = R.id.filesEmptyState;
      EenEmptyState filesEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (filesEmptyState == null) {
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

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ArchiveListBinding((ConstraintLayout) rootView, files, filesEmptyState, loader,
          swipeRefreshLayout, toolbar);
    }
    // Converts the numeric id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
