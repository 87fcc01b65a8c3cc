/*
 * Binds the item_device_preview layout, a preview view plus an ImageView used as a delete button
 * over a ConstraintLayout root, for use as a list or grid item. inflate creates the tree,
 * optionally attaches it, then calls bind. bind resolves both children and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenDevicePreviewView;
import com.lornelix.hanwha.android.R;

public final class ItemDevicePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final EenDevicePreviewView preview;

  public ItemDevicePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonDelete, @NonNull EenDevicePreviewView preview) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached. Adapters usually call the three-argument form with their parent so
    // the item gets proper layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. It is dereferenced only when attachToParent
    // is true, so it may be null otherwise.
    View root = inflater.inflate(R.layout.item_device_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicePreviewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.button_delete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.preview;
      EenDevicePreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // Both children were found. The cast requires a ConstraintLayout root.
      return new ItemDevicePreviewBinding((ConstraintLayout) rootView, buttonDelete, preview);
    }
    // If button_delete is missing, the preview lookup never runs and the message names
    // button_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
