/*
 * Binds the item_available_device layout. bind finds the frontRow and progressView children by id,
 * in that order, and wraps them with the ConstraintLayout root, while the inflate methods inflate
 * that layout and pass its root to bind. A missing child stops the lookups and raises a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.row.EenMultilineTextRow;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvailableDeviceItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under id front, so the field name and the layout id differ.
   */
  @NonNull
  public final EenMultilineTextRow frontRow;

  @NonNull
  public final EenProgressView progressView;

  public AvailableDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenMultilineTextRow frontRow, @NonNull EenProgressView progressView) {
    this.rootView = rootView;
    this.frontRow = frontRow;
    this.progressView = progressView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailableDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item's own root for bind, with layout params
    // taken from parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_available_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableDeviceItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If front is absent, id still holds R.id.front when the block is left, so progress is never
    // searched and the message names front.
    missingId: {
      id = R.id.front;
      EenMultilineTextRow frontRow = ViewBindings.findChildViewById(rootView, id);
      if (frontRow == null) {
        break missingId;
      }

      id = R.id.progress;
      EenProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root of another type throws
      // ClassCastException here.
      return new AvailableDeviceItemBinding((ConstraintLayout) rootView, frontRow, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
