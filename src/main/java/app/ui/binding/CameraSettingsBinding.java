/*
 * Wraps a layout whose root is itself a fragment container, so bind looks up no children and only
 * casts the root. inflate builds the tree and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import com.lornelix.hanwha.android.R;

import androidx.viewbinding.ViewBinding;

public final class CameraSettingsBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final FragmentContainerView rootView;

  /**
   * The same object as rootView, because the root view itself fills this role.
   */
  @androidx.annotation.NonNull
  public final FragmentContainerView navHostFragment;

  public CameraSettingsBinding(@androidx.annotation.NonNull FragmentContainerView rootView,
      @androidx.annotation.NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @androidx.annotation.NonNull
  public FragmentContainerView getRootLayout() {
    return rootView;
  }

  @androidx.annotation.NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static CameraSettingsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static CameraSettingsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null, or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_camera_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static CameraSettingsBinding bind(@androidx.annotation.NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would pass unnoticed into
    // the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new CameraSettingsBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
