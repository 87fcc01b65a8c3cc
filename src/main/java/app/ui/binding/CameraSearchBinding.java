/*
 * Wraps the views of the fragment_camera_search layout in one object with typed final fields, so
 * callers reach the empty state, filter chips, loader and list without looking them up themselves.
 * Both inflate overloads build the view tree and then hand its root to bind. bind finds each child
 * by id and either returns a filled binding or throws an error that names the first id it could
 * not find.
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
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.hanwha.android.R;
import com.google.android.material.chip.ChipGroup;

public final class CameraSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenEmptyState emptyState;

  @NonNull
  public final ChipGroup filters;

  @NonNull
  public final EenShimmerRepeatLayout loader;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Stores the given views as they are; bind is the usual way to get an instance, because it
   * checks first that every view exists.
   */
  public CameraSearchBinding(@NonNull ConstraintLayout rootView, @NonNull EenEmptyState emptyState,
      @NonNull ChipGroup filters, @NonNull EenShimmerRepeatLayout loader,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.filters = filters;
    this.loader = loader;
    this.recycler = recycler;
  }

  /**
   * Returns the same object as getRoot, but typed as the layout's root class so callers need no
   * cast.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit that parent, while
    // false leaves the attaching to the next step. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_camera_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_state;
      EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.filters;
      ChipGroup filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.loader;
      EenShimmerRepeatLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CameraSearchBinding((ConstraintLayout) rootView, emptyState, filters, loader,
          recycler);
    }
    // Reached only through a break, so id holds the first lookup that failed. For example, if the
    // empty state is found but the filters are not, the message names the filters id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
