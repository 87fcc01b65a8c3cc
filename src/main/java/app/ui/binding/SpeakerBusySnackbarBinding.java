/*
 * Binds the snackbar_speaker_busy layout, whose root ConstraintLayout is exposed twice, as
 * rootView and as crossedMicrophoneButton. bind finds closeIcon, crossIcon and the message text by
 * id and stops with a NullPointerException naming the first one it cannot find. The inflate
 * methods create the layout and hand its root to bind.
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

public final class SpeakerBusySnackbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView crossIcon;

  /**
   * When built by bind, this is the same object as rootView, so anything set through either field,
   * such as a click listener, applies to the whole root.
   */
  @NonNull
  public final ConstraintLayout crossedMicrophoneButton;

  /**
   * Found under id textView, not under the field name.
   */
  @NonNull
  public final TextView messageText;

  public SpeakerBusySnackbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ImageView crossIcon,
      @NonNull ConstraintLayout crossedMicrophoneButton, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.crossIcon = crossIcon;
    this.crossedMicrophoneButton = crossedMicrophoneButton;
    this.messageText = messageText;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeakerBusySnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeakerBusySnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root and not parent; when attachToParent
    // is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.snackbar_speaker_busy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeakerBusySnackbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.crossIcon;
      ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      // The root layout itself is the crossed microphone button.
      ConstraintLayout crossedMicrophoneButton = (ConstraintLayout) rootView;

      // This lookup comes after rootView is cast. A root that is not a ConstraintLayout therefore
      // fails with ClassCastException before textView is checked, while a missing closeIcon or
      // crossIcon is still reported first.
      id = R.id.textView;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // crossedMicrophoneButton fills both the rootView and the crossedMicrophoneButton
      // parameters.
      return new SpeakerBusySnackbarBinding(crossedMicrophoneButton, closeIcon, crossIcon,
          crossedMicrophoneButton, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
