/*
 * Binds the layout_download_loading placeholder: four shimmer views (header, sub-header, icon and
 * menu), a spacer view and a LinearLayout inside a ConstraintLayout root. You can build the
 * binding with inflate followed by bind, or with bind alone on a root that is already inflated.
 * bind checks the six children in a fixed order and reports the first missing one by its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.progress.EenShimmer;
import com.lornelix.hanwha.android.R;

public final class DownloadLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View deviceSpacer;

  @NonNull
  public final EenShimmer header;

  @NonNull
  public final EenShimmer icon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final EenShimmer menu;

  @NonNull
  public final EenShimmer subHeader;

  public DownloadLoadingBinding(@NonNull ConstraintLayout root, @NonNull View deviceSpacer,
      @NonNull EenShimmer header, @NonNull EenShimmer icon, @NonNull LinearLayout linearLayout,
      @NonNull EenShimmer menu, @NonNull EenShimmer subHeader) {
    this.root = root;
    this.deviceSpacer = deviceSpacer;
    this.header = header;
    this.icon = icon;
    this.linearLayout = linearLayout;
    this.menu = menu;
    this.subHeader = subHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DownloadLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point. Attaching happens in the next step and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_download_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadLoadingBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // Order of checks: device_spacer, header, icon, linearLayout2, menu, sub_header. id always
    // holds the id of the lookup in progress, so a break leaves the missing view's id for the
    // message.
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

      // The fully qualified R is the same class as the imported one, so this resolves the same
      // icon id.
      id = com.lornelix.hanwha.android.R.id.icon;
      EenShimmer icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The field named linearLayout is bound from the id linearLayout2. A failure message for it
      // therefore names linearLayout2, not linearLayout.
      id = R.id.linearLayout2;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.menu;
      EenShimmer menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.sub_header;
      EenShimmer subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      // The constructor arguments follow the field order, not the lookup order. The root cast
      // throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DownloadLoadingBinding((ConstraintLayout) rootView, deviceSpacer, header, icon,
          linearLayout, menu, subHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
