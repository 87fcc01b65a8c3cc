/*
 * Binds the fragment_sales_assistant_supported_cameras layout to typed fields for its
 * CoordinatorLayout root, an EenEmptyState, an EenShimmerRepeatLayout, a RecyclerView and an
 * EenToolbar. inflate builds the tree and hands the root to bind. bind looks up the four ids in
 * order and constructs the binding once all of them are found.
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
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.hanwha.android.R;

/**
 * View binding for the {@code fragment_sales_assistant_supported_cameras} layout.
 */
public final class SupportedCamerasBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout; bind casts the inflated root to this type, so the layout's root
   * element must be one.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final EenEmptyState emptyState;

  @NonNull
  public final EenShimmerRepeatLayout shimmer;

  /**
   * The RecyclerView is only located here; this binding sets neither its adapter nor its layout
   * manager.
   */
  @NonNull
  public final RecyclerView supportedCamerasRecyclerView;

  @NonNull
  public final EenToolbar toolbar;

  public SupportedCamerasBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EenEmptyState emptyState, @NonNull EenShimmerRepeatLayout shimmer,
      @NonNull RecyclerView supportedCamerasRecyclerView, @NonNull EenToolbar toolbar) {
    this.root = rootView;
    this.emptyState = emptyState;
    this.shimmer = shimmer;
    this.supportedCamerasRecyclerView = supportedCamerasRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SupportedCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportedCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only. The false flag makes inflate return the
    // layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_sales_assistant_supported_cameras, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportedCamerasBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so the code after the block can name it.
    int id;
    // Leaving this block means the view with the current id was not found
    missingId: {
      id = R.id.emptyState;
      EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.shimmer;
      EenShimmerRepeatLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.supportedCamerasRecyclerView;
      RecyclerView supportedCamerasRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (supportedCamerasRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SupportedCamerasBinding((CoordinatorLayout) rootView, emptyState, shimmer,
          supportedCamerasRecyclerView, toolbar);
    }
    // For example, if the RecyclerView is absent while emptyState and shimmer were found, id
    // equals R.id.supportedCamerasRecyclerView, and the toolbar is never looked up before the
    // exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
