/*
 * Wraps the device row layout, whose root is itself an EenDeviceRow, so there are no child views
 * to resolve. inflate and bind both produce a binding holding just that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornelix.core.component.row.EenDeviceRow;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class RowDeviceBinding implements ViewBinding {
  @NonNull
  public final EenDeviceRow rootView;

  public RowDeviceBinding(@NonNull EenDeviceRow rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EenDeviceRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; adding to it happens below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDeviceBinding bind(@NonNull View rootView) {
    // An explicit null check, because there is no child lookup here that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException is thrown if the layout root is not an EenDeviceRow.
    return new RowDeviceBinding((EenDeviceRow) rootView);
  }
}
