/*
 * Gives typed access to the layout_device_loading layout: a ConstraintLayout root holding a plain
 * View spacer and three EenShimmer views under the header, icon and sub_header ids. inflate builds
 * the tree and delegates to bind. bind finds the four children in order and either returns the
 * binding or throws naming the first id it could not find.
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

public final class LayoutDeviceLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class under the device_spacer id satisfies bind.
   */
  @NonNull
  public final View deviceSpacer;

  @NonNull
  public final EenShimmer header;

  @NonNull
  public final EenShimmer icon;

  @NonNull
  public final EenShimmer subHeader;

  public LayoutDeviceLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View deviceSpacer, @NonNull EenShimmer header, @NonNull EenShimmer icon,
      @NonNull EenShimmer subHeader) {
    this.rootView = rootView;
    this.deviceSpacer = deviceSpacer;
    this.header = header;
    this.icon = icon;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than parent.
    // Attaching, if requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.layout_device_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceLoadingBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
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

      // This qualified R resolves to the same class as the imported one.
      id = com.lornelix.hanwha.android.R.id.icon;
      EenShimmer icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sub_header;
      EenShimmer subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      return new LayoutDeviceLoadingBinding((ConstraintLayout) rootView, deviceSpacer, header, icon,
          subHeader);
    }
    // For example, if header is present but icon is missing, the chain of checks stops at icon,
    // sub_header is never looked up, and the message names icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
