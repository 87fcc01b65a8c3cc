/*
 * Gives typed access to the recycler and toolbar of the information fragment layout. inflate
 * builds the tree and passes its root to bind, which looks up both children by ID and throws,
 * naming the first missing one, if either is absent.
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
 * A view binding which provides convenient access to views described in the {@link R.layout#fragment_information} resource layout.
 */
public final class InformationBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final RecyclerView recycler;

  @NonNull public final EenToolbar toolbar;

  /**
   * Stores the views unchecked; bind is the path that ensures both were found.
   */
  public InformationBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler,
      @NonNull EenToolbar toolbar) {
    this.root = rootView;
    this.recycler = recycler;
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
  public static InformationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The recycler is checked first, so if both views are missing, only recycler is named in the
      // exception.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new InformationBinding((ConstraintLayout) rootView, recycler, toolbar);
    }
    // Reached only through a break, with id still holding the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, then attaches by hand, so bind sees the inflated
    // root instead of parent.
    View view = inflater.inflate(R.layout.fragment_information, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }
}
