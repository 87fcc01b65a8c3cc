/*
 * Binds the layout_selectable_device_loading layout to typed fields: a ConstraintLayout root,
 * three EenShimmer views and one plain View. The inflate methods create the tree and pass its root
 * to bind. bind looks the four ids up in order and constructs the binding only when all of them
 * are present. A missing id stops the lookup at once and surfaces as a NullPointerException naming
 * that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.progress.EenShimmer;
import com.lornelix.hanwha.android.R;

/**
 * View binding for the {@code layout_selectable_device_loading} layout.
 */
public final class SelectableDeviceLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EenShimmer checkBox;

  /**
   * deviceSpacer is held as a plain View, so bind accepts a view of any type under that id.
   */
  @NonNull
  public final View deviceSpacer;

  @NonNull
  public final EenShimmer header;

  @NonNull
  public final EenShimmer icon;

  public SelectableDeviceLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenShimmer checkBox, @NonNull View deviceSpacer, @NonNull EenShimmer header,
      @NonNull EenShimmer icon) {
    this.root = rootView;
    this.checkBox = checkBox;
    this.deviceSpacer = deviceSpacer;
    this.header = header;
    this.icon = icon;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SelectableDeviceLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableDeviceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_selectable_device_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableDeviceLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id was not found
    missingId: {
      id = R.id.check_box;
      EenShimmer checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.device_spacer;
      View deviceSpacer = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpacer == null) {
        break missingId;
      }

      id = R.id.header;
      EenShimmer header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R, so this icon id comes from
      // the same resource table as the other lookups.
      id = com.lornelix.hanwha.android.R.id.icon;
      EenShimmer icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new SelectableDeviceLoadingBinding((ConstraintLayout) rootView, checkBox, deviceSpacer,
          header, icon);
    }
    // After a break, id names only the view that was missing. For example, when header is absent
    // after check_box and device_spacer were found, id holds R.id.header and only that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
