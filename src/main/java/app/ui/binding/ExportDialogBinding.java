/*
 * Wraps a layout whose root is itself a FragmentContainerView, so bind needs no child lookups. It
 * checks the view for null and stores that one object as both the root and the nav host field.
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

public final class ExportDialogBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView exportNavHostFragment;

  public ExportDialogBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView exportNavHostFragment) {
    this.rootView = rootView;
    this.exportNavHostFragment = exportNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportDialogBinding bind(@NonNull View rootView) {
    // The annotation does not stop a caller from passing null. This check fails fast with the
    // parameter name before the casts run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so exportNavHostFragment and rootView refer to one view. A
    // root of any other type fails this cast.
    FragmentContainerView exportNavHostFragment = (FragmentContainerView) rootView;
    return new ExportDialogBinding((FragmentContainerView) rootView, exportNavHostFragment);
  }
}
