/*
 * Binds the snackbar_speaker_connected layout to final fields: a check icon, two text views, and
 * the root ConstraintLayout. The root is exposed twice, as rootView and as
 * crossedMicrophoneButton. inflate creates the tree and calls bind, which finds the three real
 * children in order and throws on the first one missing. Because the two root fields refer to one
 * object, any change made through either affects the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class SnackbarSpeakerConnectedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  /**
   * This holds the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout crossedMicrophoneButton;

  @NonNull
  public final TextView hideTextView;

  @NonNull
  public final TextView textView;

  public SnackbarSpeakerConnectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkIcon, @NonNull ConstraintLayout crossedMicrophoneButton,
      @NonNull TextView hideTextView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.crossedMicrophoneButton = crossedMicrophoneButton;
    this.hideTextView = hideTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarSpeakerConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarSpeakerConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is manual. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.snackbar_speaker_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarSpeakerConnectedBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // The root view itself is the crossed microphone button.
      ConstraintLayout crossedMicrophoneButton = (ConstraintLayout) rootView;

      // The root step above does not touch id, so a missing hideTextView reports its own id and
      // not checkIcon's.
      id = R.id.hideTextView;
      TextView hideTextView = ViewBindings.findChildViewById(rootView, id);
      if (hideTextView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as crossedMicrophoneButton. Both uses
      // require it to be a ConstraintLayout.
      return new SnackbarSpeakerConnectedBinding((ConstraintLayout) rootView, checkIcon,
          crossedMicrophoneButton, hideTextView, textView);
    }
    // For example, with checkIcon and hideTextView present but textView absent, the message names
    // textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
