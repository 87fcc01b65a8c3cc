/*
 * Wraps the cameras home layout, whose root view is itself a FragmentContainerView. inflate
 * delegates to bind, which only null-checks and casts the root and looks up no children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class CamerasHomeBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  /**
   * Refers to the same object as rootView; it is exposed under its own name because the layout's
   * root is the container itself.
   */
  @NonNull
  public final FragmentContainerView camerasNavHostFragment;

  public CamerasHomeBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView camerasNavHostFragment) {
    this.rootView = rootView;
    this.camerasNavHostFragment = camerasNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CamerasHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CamerasHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here; the attach happens below, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_cameras_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CamerasHomeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any other view type.
    FragmentContainerView id = (FragmentContainerView) rootView;

    // Both arguments are the same view, so the two fields are always identical.
    return new CamerasHomeBinding(id, id);
  }
}
