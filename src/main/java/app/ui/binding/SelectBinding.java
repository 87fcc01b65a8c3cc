/*
 * Gives typed access to the recycler view and toolbar of the select fragment layout. inflate
 * builds the tree and hands its root to bind. bind finds both children by ID and throws, naming
 * the first one missing, or builds the holder.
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

import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

/**
 * A view binding which provides convenient access to views described in the {@link R.layout#fragment_select} resource layout.
 */
public final class SelectBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  /**
   * Bound from R.id.recycler_view.
   */
  @NonNull public final RecyclerView recyclerView;

  @NonNull public final EenToolbar toolbar;

  /**
   * Stores the views unchecked; bind ensures both were found before calling this.
   */
  public SelectBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull EenToolbar toolbar) {
    this.root = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The recycler view is checked before the toolbar, so when both are missing, only
      // recycler_view appears in the exception.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SelectBinding((ConstraintLayout) rootView, recyclerView, toolbar);
    }
    // Reached only through a break, with id still holding the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here, and attaching is done below, so bind sees the inflated root
    // rather than parent.
    View view = inflater.inflate(R.layout.fragment_select, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }
}
