/*
 * Gives typed access to the camera install guide screen: a ConstraintLayout root holding two
 * buttons, a spacer frame, a picture and two text labels. inflate produces the root and hands it
 * to bind, which finds each child below the root by id. Only when all six are found does bind
 * build the binding; otherwise it throws, naming the missing id. Fields are final and set once in
 * the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.hanwha.android.R;

public final class HowToInstallCameraDirectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenButton close;

  @NonNull
  public final FrameLayout headerSpacer;

  @NonNull
  public final EenButton howToInstall;

  @NonNull
  public final AppCompatImageView howToInstallPicture;

  @NonNull
  public final TextView orLabel;

  @NonNull
  public final TextView title;

  public HowToInstallCameraDirectBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenButton close, @NonNull FrameLayout headerSpacer,
      @NonNull EenButton howToInstall, @NonNull AppCompatImageView howToInstallPicture,
      @NonNull TextView orLabel, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.headerSpacer = headerSpacer;
    this.howToInstall = howToInstall;
    this.howToInstallPicture = howToInstallPicture;
    this.orLabel = orLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HowToInstallCameraDirectBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HowToInstallCameraDirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done separately so that bind gets
    // the inflated root. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_how_to_install_camera_direct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HowToInstallCameraDirectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Search order is close, header_spacer, how_to_install, how_to_install_picture, or, title. If
    // close is present but header_spacer is not, the thrown message names header_spacer.
    missingId: {
      id = R.id.close;
      EenButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.header_spacer;
      FrameLayout headerSpacer = ViewBindings.findChildViewById(rootView, id);
      if (headerSpacer == null) {
        break missingId;
      }

      id = R.id.how_to_install;
      EenButton howToInstall = ViewBindings.findChildViewById(rootView, id);
      if (howToInstall == null) {
        break missingId;
      }

      id = R.id.how_to_install_picture;
      AppCompatImageView howToInstallPicture = ViewBindings.findChildViewById(rootView, id);
      if (howToInstallPicture == null) {
        break missingId;
      }

      // The view with id or is stored in the orLabel field.
      id = R.id.or;
      TextView orLabel = ViewBindings.findChildViewById(rootView, id);
      if (orLabel == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a ConstraintLayout; anything else throws
      // ClassCastException.
      return new HowToInstallCameraDirectBinding((ConstraintLayout) rootView, close, headerSpacer,
          howToInstall, howToInstallPicture, orLabel, title);
    }
    // getResourceName yields text of the form package:id/entry, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
