/*
 * Binds the snackbar_speaker_disconnected layout: a close icon, a disconnected icon and a text
 * view inside a ConstraintLayout root. bind checks the three children in order and throws with the
 * resource name of the first one missing; both inflate overloads route through bind. The root is
 * stored both as rootView and as crossedMicrophoneButton.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SnackbarSpeakerDisconnectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Refers to rootView itself, so anything set on it, such as a click listener, acts on the whole
   * snackbar layout.
   */
  @NonNull
  public final ConstraintLayout crossedMicrophoneButton;

  @NonNull
  public final ImageView disconnectedIcon;

  @NonNull
  public final TextView textView;

  public SnackbarSpeakerDisconnectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ConstraintLayout crossedMicrophoneButton,
      @NonNull ImageView disconnectedIcon, @NonNull TextView textView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.crossedMicrophoneButton = crossedMicrophoneButton;
    this.disconnectedIcon = disconnectedIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarSpeakerDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is attached with addView after inflating, so the result always wraps the new root;
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static SnackbarSpeakerDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snackbar_speaker_disconnected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarSpeakerDisconnectedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.closeIcon;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // Taken as the root directly, because findChildViewById searches only children and would
      // never return the root; a root of another type throws ClassCastException here.
      ConstraintLayout crossedMicrophoneButton = (ConstraintLayout) rootView;

      id = R.id.disconnectedIcon;
      ImageView disconnectedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (disconnectedIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new SnackbarSpeakerDisconnectedBinding((ConstraintLayout) rootView, closeIcon,
          crossedMicrophoneButton, disconnectedIcon, textView);
    }
    // Reports the lookup that broke out of the block, for example the name ending in id/textView
    // if only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
