package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import com.lornelix.hanwha.android.R;

import s4.ViewBinding;

/**
 * Binds a layout whose root is itself the container exposed as navHostFragment.
 */
public final class CameraSettingsBinding implements ViewBinding {
  @h.NonNull
  public final FragmentContainerView rootView;

  @h.NonNull
  public final FragmentContainerView navHostFragment;

  public CameraSettingsBinding(@h.NonNull FragmentContainerView rootView,
      @h.NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @h.NonNull
  public FragmentContainerView getRootLayout() {
    return rootView;
  }

  @h.NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @h.NonNull
  public static CameraSettingsBinding inflate(@h.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @h.NonNull
  public static CameraSettingsBinding inflate(@h.NonNull LayoutInflater inflater,
      @h.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_camera_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @h.NonNull
  public static CameraSettingsBinding bind(@h.NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would yield a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; no child lookup is done.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new CameraSettingsBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
