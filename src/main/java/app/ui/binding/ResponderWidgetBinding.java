/*
 * Binds the responder_widget layout to typed fields under a RelativeLayout root. The root holds
 * activate and deactivate buttons, a center frame, login, title and no-responders text views, a
 * logo container and a progress bar. inflate builds the tree from the layout resource and hands
 * its root to bind. bind verifies the eight child ids in a fixed order and throws naming the first
 * missing one. All fields are final and set once by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class ResponderWidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button activateFirstResponderButton;

  @NonNull
  public final FrameLayout centerView;

  @NonNull
  public final Button deactivateFirstResponderButton;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final RelativeLayout logoRelativeLayout;

  @NonNull
  public final TextView noRespondersTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleTextView;

  /**
   * Stores the root and the eight child views unchecked; bind supplies only views it has found
   * under the given root.
   */
  public ResponderWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activateFirstResponderButton, @NonNull FrameLayout centerView,
      @NonNull Button deactivateFirstResponderButton, @NonNull TextView loginTextView,
      @NonNull RelativeLayout logoRelativeLayout, @NonNull TextView noRespondersTextView,
      @NonNull ProgressBar progressBar, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.activateFirstResponderButton = activateFirstResponderButton;
    this.centerView = centerView;
    this.deactivateFirstResponderButton = deactivateFirstResponderButton;
    this.loginTextView = loginTextView;
    this.logoRelativeLayout = logoRelativeLayout;
    this.noRespondersTextView = noRespondersTextView;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponderWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout parameters from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResponderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the widget's own RelativeLayout root
    // rather than the parent. attachToParent true then calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.responder_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResponderWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if loginTextView is absent, the first three lookups succeed and id is left at
    // R.id.loginTextView. The break jumps to the throw, so the logo, no-responders, progress and
    // title views are not checked.
    missingId: {
      id = R.id.activateFirstResponderButton;
      Button activateFirstResponderButton = ViewBindings.findChildViewById(rootView, id);
      if (activateFirstResponderButton == null) {
        break missingId;
      }

      id = R.id.centerView;
      FrameLayout centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.deactivateFirstResponderButton;
      Button deactivateFirstResponderButton = ViewBindings.findChildViewById(rootView, id);
      if (deactivateFirstResponderButton == null) {
        break missingId;
      }

      id = R.id.loginTextView;
      TextView loginTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTextView == null) {
        break missingId;
      }

      id = R.id.logoRelativeLayout;
      RelativeLayout logoRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoRelativeLayout == null) {
        break missingId;
      }

      id = R.id.noRespondersTextView;
      TextView noRespondersTextView = ViewBindings.findChildViewById(rootView, id);
      if (noRespondersTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all eight lookups succeed, so a root of another
      // type raises ClassCastException instead of the missing-view message.
      return new ResponderWidgetBinding((RelativeLayout) rootView, activateFirstResponderButton,
          centerView, deactivateFirstResponderButton, loginTextView, logoRelativeLayout,
          noRespondersTextView, progressBar, titleTextView);
    }
    // getResourceName yields the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
