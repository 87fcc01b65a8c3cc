/*
 * Holds typed references into fragment_login_bridge_configurator: the ConstraintLayout root, a
 * nested bottomConstraintLayout, an image, a MaterialButton, two EenRoundedConditionTextField
 * inputs, a FrameLayout under the progressBar id and a title text. Both inflate overloads produce
 * the root and end in bind, and bind alone can wrap a root inflated by other code. bind checks the
 * seven child ids in a fixed order and throws on the first one it cannot find, so any binding it
 * returns has every field filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.text_field.EenRoundedConditionTextField;
import com.lornelix.hanwha.android.R;
import com.google.android.material.button.MaterialButton;

public final class LoginBridgeConfiguratorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout, separate from rootView and found by its own id beneath it.
   */
  @NonNull
  public final ConstraintLayout bottomConstraintLayout;

  @NonNull
  public final ImageView bridgeImageView;

  @NonNull
  public final MaterialButton loginMaterialButton;

  @NonNull
  public final EenRoundedConditionTextField passwordField;

  /**
   * bind requires a FrameLayout under this id. A different view class there fails at the
   * assignment in bind with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final EenRoundedConditionTextField usernameField;

  public LoginBridgeConfiguratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomConstraintLayout, @NonNull ImageView bridgeImageView,
      @NonNull MaterialButton loginMaterialButton,
      @NonNull EenRoundedConditionTextField passwordField, @NonNull FrameLayout progressBar,
      @NonNull TextView titleTextView, @NonNull EenRoundedConditionTextField usernameField) {
    this.rootView = rootView;
    this.bottomConstraintLayout = bottomConstraintLayout;
    this.bridgeImageView = bridgeImageView;
    this.loginMaterialButton = loginMaterialButton;
    this.passwordField = passwordField;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
    this.usernameField = usernameField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left unattached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBridgeConfiguratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays off here because the inflater would then return parent, which bind cannot
    // use as the root.
    View root = inflater.inflate(R.layout.fragment_login_bridge_configurator, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBridgeConfiguratorBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bottomConstraintLayout;
      ConstraintLayout bottomConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomConstraintLayout == null) {
        break missingId;
      }

      id = R.id.bridgeImageView;
      ImageView bridgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (bridgeImageView == null) {
        break missingId;
      }

      id = R.id.loginMaterialButton;
      MaterialButton loginMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (loginMaterialButton == null) {
        break missingId;
      }

      id = R.id.passwordField;
      // passwordField and usernameField share one type, so the lookups accept either field's view
      // under either id.
      EenRoundedConditionTextField passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.usernameField;
      EenRoundedConditionTextField usernameField = ViewBindings.findChildViewById(rootView, id);
      if (usernameField == null) {
        break missingId;
      }

      return new LoginBridgeConfiguratorBinding((ConstraintLayout) rootView,
          bottomConstraintLayout, bridgeImageView, loginMaterialButton, passwordField, progressBar,
          titleTextView, usernameField);
    }
    // Only a break reaches here, with id left at the lookup that failed. If passwordField is
    // missing, the three earlier ids were found, progressBar, titleTextView and usernameField are
    // never checked, and the message names passwordField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
