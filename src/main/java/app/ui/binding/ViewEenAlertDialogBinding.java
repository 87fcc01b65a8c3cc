/*
 * Binds the view_een_alert_dialog layout to typed fields under a ConstraintLayout root: title and
 * body text, negative and positive Material buttons, and a text input with its TextInputLayout
 * container. inflate builds the tree and passes its root to bind. bind checks the six ids in a
 * fixed order and either constructs the holder or throws naming the first missing view. Because
 * bind requires all six, the text field and its container must be present in the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewEenAlertDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final EditText textField;

  @NonNull
  public final TextInputLayout textFieldContainer;

  @NonNull
  public final TextView title;

  public ViewEenAlertDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull MaterialButton negativeButton, @NonNull MaterialButton positiveButton,
      @NonNull EditText textField, @NonNull TextInputLayout textFieldContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.textField = textField;
    this.textFieldContainer = textFieldContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEenAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEenAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the dialog layout's own root comes back. Attaching is a separate
    // addView that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_een_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEenAlertDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.negative_button;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // Example: if text_field is absent, body and both buttons are found and id stays at
      // R.id.text_field. The exception names it without checking the container or title.
      id = R.id.text_field;
      EditText textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.text_field_container;
      TextInputLayout textFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (textFieldContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ClassCastException arises here if the root is not a ConstraintLayout, after all six
      // children are found.
      return new ViewEenAlertDialogBinding((ConstraintLayout) rootView, body, negativeButton,
          positiveButton, textField, textFieldContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
