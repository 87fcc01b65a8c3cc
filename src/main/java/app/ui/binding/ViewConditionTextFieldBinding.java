/*
 * Gives typed access to the view_condition_text_field layout: a ConstraintLayout root holding an
 * EditText, a header, an inner edit container, a conditions container and a clickable area. It
 * also holds end and eye icons plus an error icon, error line and error description. inflate
 * produces the tree and bind resolves the ten children by id, stopping at the first that is absent
 * and naming it in a NullPointerException. A binding returned from bind therefore has every field
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class ViewConditionTextFieldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view type under this id is accepted; errorLine is treated the
   * same way.
   */
  @NonNull
  public final View clickableArea;

  @NonNull
  public final LinearLayout conditionsContainer;

  /**
   * editContainer has the same type as the root but is a separate child found by id, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout editContainer;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final TextView errorDesc;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final View errorLine;

  @NonNull
  public final ImageView eyeIcon;

  @NonNull
  public final TextView header;

  @NonNull
  public final EditText textField;

  /**
   * Parameters follow the order in which bind looks the views up, which is alphabetical by id. A
   * direct caller must keep that order, because three ImageView, two TextView and two View
   * parameters share types.
   */
  public ViewConditionTextFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickableArea, @NonNull LinearLayout conditionsContainer,
      @NonNull ConstraintLayout editContainer, @NonNull ImageView endIcon,
      @NonNull TextView errorDesc, @NonNull ImageView errorIcon, @NonNull View errorLine,
      @NonNull ImageView eyeIcon, @NonNull TextView header, @NonNull EditText textField) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.conditionsContainer = conditionsContainer;
    this.editContainer = editContainer;
    this.endIcon = endIcon;
    this.errorDesc = errorDesc;
    this.errorIcon = errorIcon;
    this.errorLine = errorLine;
    this.eyeIcon = eyeIcon;
    this.header = header;
    this.textField = textField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConditionTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConditionTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_condition_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConditionTextFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With ten lookups, only the first gap is reported. If both eye_icon and header are missing,
    // id stops at R.id.eye_icon and header is never searched.
    missingId: {
      id = R.id.clickable_area;
      // findChildViewById returns null when nothing under the root carries this id, which triggers
      // the break.
      View clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.conditions_container;
      LinearLayout conditionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (conditionsContainer == null) {
        break missingId;
      }

      id = R.id.edit_container;
      ConstraintLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.error_desc;
      TextView errorDesc = ViewBindings.findChildViewById(rootView, id);
      if (errorDesc == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_line;
      View errorLine = ViewBindings.findChildViewById(rootView, id);
      if (errorLine == null) {
        break missingId;
      }

      id = R.id.eye_icon;
      ImageView eyeIcon = ViewBindings.findChildViewById(rootView, id);
      if (eyeIcon == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.text_field;
      // This is the last lookup. A view with id text_field that is not an EditText throws
      // ClassCastException on this assignment rather than being reported as missing.
      EditText textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      return new ViewConditionTextFieldBinding((ConstraintLayout) rootView, clickableArea,
          conditionsContainer, editContainer, endIcon, errorDesc, errorIcon, errorLine, eyeIcon,
          header, textField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
