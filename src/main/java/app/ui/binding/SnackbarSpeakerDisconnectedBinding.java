package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.hanwha.android.R;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Binding for snackbar_speaker_disconnected. The root ConstraintLayout doubles as
 * crossedMicrophoneButton, so both fields hold the same object.
 */
public final class SnackbarSpeakerDisconnectedBinding implements c_2 {
  @n0_2
  public final ConstraintLayout rootView;

  @n0_2
  public final ImageView closeIcon;

  @n0_2
  public final ConstraintLayout crossedMicrophoneButton;

  @n0_2
  public final ImageView disconnectedIcon;

  @n0_2
  public final TextView textView;

  public SnackbarSpeakerDisconnectedBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 ImageView closeIcon, @n0_2 ConstraintLayout crossedMicrophoneButton,
      @n0_2 ImageView disconnectedIcon, @n0_2 TextView textView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.crossedMicrophoneButton = crossedMicrophoneButton;
    this.disconnectedIcon = disconnectedIcon;
    this.textView = textView;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static SnackbarSpeakerDisconnectedBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static SnackbarSpeakerDisconnectedBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below. When attachToParent is
    // true, the parent must be non-null.
    View root = inflater.inflate(R.layout.snackbar_speaker_disconnected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id among closeIcon, disconnectedIcon and
   * textView, checked in that order.
   */
  @n0_2
  public static SnackbarSpeakerDisconnectedBinding bind(@n0_2 View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.closeIcon;
      ImageView closeIcon = (ImageView) d_2.a(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // This view is taken from the root rather than looked up, so it is never reported missing. A
      // root of another type throws ClassCastException here.
      ConstraintLayout crossedMicrophoneButton = (ConstraintLayout) rootView;

      id = R.id.disconnectedIcon;
      ImageView disconnectedIcon = (ImageView) d_2.a(rootView, id);
      if (disconnectedIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) d_2.a(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new SnackbarSpeakerDisconnectedBinding((ConstraintLayout) rootView, closeIcon,
          crossedMicrophoneButton, disconnectedIcon, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
