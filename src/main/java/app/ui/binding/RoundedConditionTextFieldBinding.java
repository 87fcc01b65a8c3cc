/*
 * Gives typed access to a rounded text field component: an edit text inside a material card, an
 * eye icon, an error icon and an error description. inflate builds the tree and passes its root to
 * bind. bind finds the five children by id in a fixed order and casts each to its expected class.
 * If a child is missing it throws, naming that child. The root itself must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.hanwha.android.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoundedConditionTextFieldBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  /**
   * The field is called errorDescription, but its layout id is error_desc.
   */
  @androidx.annotation.NonNull
  public final TextView errorDescription;

  @androidx.annotation.NonNull
  public final ImageView errorIcon;

  @androidx.annotation.NonNull
  public final ImageView eyeIcon;

  @androidx.annotation.NonNull
  public final EditText textField;

  @androidx.annotation.NonNull
  public final MaterialCardView textFieldCard;

  /**
   * Stores the views as they are, with no checks; bind is the path that confirms each one exists.
   */
  public RoundedConditionTextFieldBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull TextView errorDescription, @androidx.annotation.NonNull ImageView errorIcon,
      @androidx.annotation.NonNull ImageView eyeIcon, @androidx.annotation.NonNull EditText textField,
      @androidx.annotation.NonNull MaterialCardView textFieldCard) {
    this.rootView = rootView;
    this.errorDescription = errorDescription;
    this.errorIcon = errorIcon;
    this.eyeIcon = eyeIcon;
    this.textField = textField;
    this.textFieldCard = textFieldCard;
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout for callers that need constraint-specific
   * calls.
   */
  @androidx.annotation.NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @androidx.annotation.NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent the root takes no container layout params and is not attached.
   */
  @androidx.annotation.NonNull
  public static RoundedConditionTextFieldBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static RoundedConditionTextFieldBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null, or
    // addView fails.
    View root = inflater.inflate(R.layout.view_rounded_condition_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static RoundedConditionTextFieldBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    // The order is error text, error icon, eye icon, edit text, card; if the eye icon and the card
    // are both missing, the break comes at the eye icon, so only that name is reported.
    missingId: {
      id = R.id.error_desc;
      TextView errorDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.eye_icon;
      ImageView eyeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eyeIcon == null) {
        break missingId;
      }

      id = R.id.text_field;
      EditText textField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.text_field_card;
      // The card lookup comes last even though the edit text sits inside it, so a missing card is
      // reported only when the four earlier views exist.
      MaterialCardView textFieldCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (textFieldCard == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root class surfaces as
      // ClassCastException here.
      return new RoundedConditionTextFieldBinding((ConstraintLayout) rootView, errorDescription,
          errorIcon, eyeIcon, textField, textFieldCard);
    }
    // id holds the id of the required lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
