/*
 * Wraps a layout whose root is itself the FragmentContainerView, so both fields hold the same
 * object. inflate always inflates detached, adds the root to the parent itself when asked, and
 * passes the root to bind. bind makes no id lookups and only casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.lornelix.hanwha.android.R;

/**
 * View binding for the {@code activity_reseller_dashboard_root} layout: its root is the nav host.
 */
public final class ActivityResellerDashboardRootBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  public ActivityResellerDashboardRootBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResellerDashboardRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResellerDashboardRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root rather than the parent. If attachToParent
    // is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_reseller_dashboard_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResellerDashboardRootBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of failing inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;
    return new ActivityResellerDashboardRootBinding(navHostFragment, navHostFragment);
  }
}
