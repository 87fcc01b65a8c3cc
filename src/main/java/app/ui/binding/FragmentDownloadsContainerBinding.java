/*
 * Wraps the fragment_downloads_container layout, whose root is itself a FragmentContainerView.
 * bind does no child lookup: it casts the given root and stores that same object in both rootView
 * and navHostFragment, so the two fields always refer to one view.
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
 * The binding is based on the layout <code>fragment_downloads_container.xml</code>.
 */
public final class FragmentDownloadsContainerBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  public FragmentDownloadsContainerBinding(@NonNull FragmentContainerView rootView,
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
  public static FragmentDownloadsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns whatever bind returns. parent supplies layout parameters and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_downloads_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsContainerBinding bind(@NonNull View rootView) {
    // Throws with the message rootView when given null, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other view type.
    return new FragmentDownloadsContainerBinding((FragmentContainerView) rootView,
        (FragmentContainerView) rootView);
  }
}
