/*
 * Gives typed access to the loading view layout. That layout's root FrameLayout also serves as the
 * progress bar container, and it holds one animated image child. bind looks up that child by ID,
 * reuses the root for the container field, and throws with the resource name if the child is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.AnimatedImageView;
import com.lornelix.hanwha.android.R;

/**
 * A view binding which provides convenient access to views described in the {@link R.layout#view_loading} resource layout.
 */
public final class LoadingViewBinding implements ViewBinding {
  @NonNull public final FrameLayout root;

  @NonNull public final AnimatedImageView progressBar;

  /**
   * Not a separate child: bind assigns the root view to this field, so it is always the same
   * object as root.
   */
  @NonNull public final FrameLayout progressBarContainer;

  public LoadingViewBinding(@NonNull FrameLayout rootView, @NonNull AnimatedImageView progressBar,
      @NonNull FrameLayout progressBarContainer) {
    this.root = rootView;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
  }

  @NonNull
  public FrameLayout getRootView() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup. The container is not searched for, because findChildViewById
      // examines only children and would never match the root.
      id = R.id.progressBar;
      AnimatedImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root layout doubles as the progress bar container.
      FrameLayout progressBarContainer = (FrameLayout) rootView;

      // The cast on the line above has already failed for a root that is not a FrameLayout, so
      // this second cast cannot throw.
      return new LoadingViewBinding((FrameLayout) rootView, progressBar, progressBarContainer);
    }
    // Reached only when progressBar is missing, since that is the sole break in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no layout params, and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root that bind expects.
    View view = inflater.inflate(R.layout.view_loading, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }
}
