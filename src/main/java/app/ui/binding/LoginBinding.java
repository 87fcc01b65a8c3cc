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

import s4.ViewBinding;
import s4.ViewBindings;

/**
 * The root is kept as a plain View, so this binding has no getRootLayout and accepts any root
 * type.
 */
public final class LoginBinding implements ViewBinding {
  @h.NonNull
  public final View rootView;

  @h.NonNull
  public final EenButton automationSignInButton;

  @h.NonNull
  public final TextView copyrights;

  /**
   * The only nullable field; callers must null-check it, because bind stores null when the view is
   * absent.
   */
  @h.Nullable
  public final EditText debugSignInEditText;

  @h.NonNull
  public final LinearLayout demoFooter;

  @h.NonNull
  public final TextView demoText;

  @h.NonNull
  public final CardView demoTextHolder;

  @h.NonNull
  public final AppCompatImageView logo;

  @h.NonNull
  public final EenButton signInButton;

  public LoginBinding(@h.NonNull View rootView,
      @h.NonNull EenButton automationSignInButton, @h.NonNull TextView copyrights,
      @h.Nullable EditText debugSignInEditText, @h.NonNull LinearLayout demoFooter,
      @h.NonNull TextView demoText, @h.NonNull CardView demoTextHolder,
      @h.NonNull AppCompatImageView logo, @h.NonNull EenButton signInButton) {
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

  @h.NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @h.NonNull
  public static LoginBinding inflate(@h.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @h.NonNull
  public static LoginBinding inflate(@h.NonNull LayoutInflater inflater, @h.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets it supply layout params, while false keeps the returned view the
    // inflated root; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @h.NonNull
  public static LoginBinding bind(@h.NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    // Ids are checked in field order, so the error names only the first missing required one.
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
      // Not checked, so an absent view is stored as null; id is set again before the next required
      // lookup, so the error never names this id.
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

      id = R.id.sign_in_btn;
      EenButton signInButton = (EenButton) ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // rootView is passed uncast, unlike the other bindings here.
      return new LoginBinding(rootView, automationSignInButton, copyrights, debugSignInEditText,
          demoFooter, demoText, demoTextHolder, logo, signInButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
