/*
 * Binds the layout_available_device_loading layout, four EenShimmer views under a ConstraintLayout
 * root, to final fields. The inflate overloads create the tree and pass its root to bind. bind
 * resolves header, sub_header, sub_header_2 and sub_header_3 in that order and throws, naming the
 * first id it cannot find.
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

public final class AvailableDeviceLoadingBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenShimmer header;

  @NonNull
  public final EenShimmer subHeader;

  @NonNull
  public final EenShimmer subHeader2;

  @NonNull
  public final EenShimmer subHeader3;

  /**
   * Assigns the fields without validation; only bind checks that each view exists.
   */
  public AvailableDeviceLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenShimmer header, @NonNull EenShimmer subHeader, @NonNull EenShimmer subHeader2,
      @NonNull EenShimmer subHeader3) {
    this.rootView = rootView;
    this.header = header;
    this.subHeader = subHeader;
    this.subHeader2 = subHeader2;
    this.subHeader3 = subHeader3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableDeviceLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailableDeviceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so inflate returns the new root itself; when requested, attaching
    // happens afterwards through addView.
    View root = inflater.inflate(R.layout.layout_available_device_loading, parent, false);
    // With attachToParent true, parent must not be null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableDeviceLoadingBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // The block exits at the first null lookup with id still holding that view's id; for example,
    // if sub_header_2 is missing, sub_header_3 is never searched and the message names
    // sub_header_2.
    missingId: {
      id = R.id.header;
      EenShimmer header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.sub_header;
      EenShimmer subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.sub_header_2;
      EenShimmer subHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (subHeader2 == null) {
        break missingId;
      }

      id = R.id.sub_header_3;
      EenShimmer subHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (subHeader3 == null) {
        break missingId;
      }

      // All four shimmers were found; the root must be a ConstraintLayout or the cast throws.
      return new AvailableDeviceLoadingBinding((ConstraintLayout) rootView, header, subHeader,
          subHeader2, subHeader3);
    }
    // getResourceName gives the package:type/name form of the id for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
