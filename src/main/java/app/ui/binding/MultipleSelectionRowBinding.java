/*
 * Binds the item_multiple_selection_row layout to typed fields: a row with title and body text, a
 * check box, and a card holding a preview view. inflate creates the row from the layout and sends
 * its root to bind. bind looks up five children by id in order and throws naming the first one
 * that is absent. The content field and getRoot both return the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.preview.EenPreviewView;
import com.lornelix.hanwha.android.R;

public final class MultipleSelectionRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CardView devicePreviewContainer;

  @NonNull
  public final EenPreviewView previewView;

  @NonNull
  public final TextView title;

  public MultipleSelectionRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull CheckBox checkBox, @NonNull ConstraintLayout content,
      @NonNull CardView devicePreviewContainer, @NonNull EenPreviewView previewView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.checkBox = checkBox;
    this.content = content;
    this.devicePreviewContainer = devicePreviewContainer;
    this.previewView = previewView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleSelectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container layout parameters apply and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleSelectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here because attachToRoot is false.
    // The conditional addView below attaches the row and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_multiple_selection_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleSelectionRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root view itself is the content layout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // The content cast happens before this lookup. A root that is not a ConstraintLayout
      // therefore throws ClassCastException once body and checkBox are found, before the remaining
      // ids are checked.
      id = R.id.device_preview_container;
      CardView devicePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (devicePreviewContainer == null) {
        break missingId;
      }

      id = R.id.preview_view;
      EenPreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MultipleSelectionRowBinding((ConstraintLayout) rootView, body, checkBox, content,
          devicePreviewContainer, previewView, title);
    }
    // Example: if preview_view is absent, body, checkBox and device_preview_container pass and id
    // holds R.id.preview_view. The message names that resource, and title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
