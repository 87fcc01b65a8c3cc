package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.lornelix.core.component.EenButton;
import com.lornelix.hanwha.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final View rootView;

  @androidx.annotation.NonNull
  public final EenButton automationSignInButton;

  @androidx.annotation.NonNull
  public final TextView copyrights;

  /**
   * Null when the inflated layout has no view with this id, so callers must check it before use.
   */
  @androidx.annotation.Nullable
  public final EditText debugSignInEditText;

  @androidx.annotation.NonNull
  public final LinearLayout demoFooter;

  @androidx.annotation.NonNull
  public final TextView demoText;

  @androidx.annotation.NonNull
  public final CardView demoTextHolder;

  @androidx.annotation.NonNull
  public final AppCompatImageView logo;

  @androidx.annotation.NonNull
  public final EenButton signInButton;

  /**
   * Takes the resolved views as they are; only the edit text may be null here.
   */
  public LoginBinding(@androidx.annotation.NonNull View rootView,
      @androidx.annotation.NonNull EenButton automationSignInButton, @androidx.annotation.NonNull TextView copyrights,
      @androidx.annotation.Nullable EditText debugSignInEditText, @androidx.annotation.NonNull LinearLayout demoFooter,
      @androidx.annotation.NonNull TextView demoText, @androidx.annotation.NonNull CardView demoTextHolder,
      @androidx.annotation.NonNull AppCompatImageView logo, @androidx.annotation.NonNull EenButton signInButton) {
    this.rootView = rootView;
    this.automationSignInButton = automationSignInButton;
    this.copyrights = copyrights;
    this.debugSignInEditText = debugSignInEditText;
    this.demoFooter = demoFooter;
    this.demoText = demoText;
    this.demoTextHolder = demoTextHolder;
    this.logo = logo;
    this.signInButton = signInButton;
  }

  @androidx.annotation.NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static LoginBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static LoginBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null, or
    // addView fails.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LoginBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.automation_sign_in_button;
      EenButton automationSignInButton = (EenButton) ViewBindings.findChildViewById(rootView, id);
      if (automationSignInButton == null) {
        break missingId;
      }

      id = R.id.copyrights;
      TextView copyrights = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copyrights == null) {
        break missingId;
      }

      // Optional view: may be absent from this layout.
      id = R.id.debug_sign_in_edit_text;
      // With no null check the result goes straight into the binding; the next assignment to id
      // means any later failure still names its own view.
      EditText debugSignInEditText = (EditText) ViewBindings.findChildViewById(rootView, id);

      id = R.id.demo_footer;
      LinearLayout demoFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (demoFooter == null) {
        break missingId;
      }

      id = R.id.demo_text;
      TextView demoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (demoText == null) {
        break missingId;
      }

      id = R.id.demo_text_holder;
      CardView demoTextHolder = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (demoTextHolder == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The field is called signInButton, but its layout id is sign_in_btn.
      id = R.id.sign_in_btn;
      EenButton signInButton = (EenButton) ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // rootView is passed without a cast, in line with the plain View field type.
      return new LoginBinding(rootView, automationSignInButton, copyrights, debugSignInEditText,
          demoFooter, demoText, demoTextHolder, logo, signInButton);
    }
    // id holds the id of the required lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
