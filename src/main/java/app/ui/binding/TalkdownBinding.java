/*
 * Binds the layout_talkdown layout to a root ConstraintLayout and five children. Four are
 * ConstraintLayouts (the active, crossed and plain microphone buttons, and a loading view), and
 * the fifth is an ImageView named as the microphone button background. The inflate overloads build
 * the tree and hand it to bind, which needs all five children and throws naming the first one
 * absent. No behaviour is attached to the views; the class only exposes them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class TalkdownBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout activeMicrophoneButton;

  @NonNull
  public final ConstraintLayout crossedMicrophoneButton;

  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final ConstraintLayout microphoneButton;

  @NonNull
  public final ImageView microphoneButtonBackground;

  /**
   * Four of the five child parameters share the ConstraintLayout type, so swapping two of them in
   * a direct call would still type-check. bind passes them in field order.
   */
  public TalkdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activeMicrophoneButton,
      @NonNull ConstraintLayout crossedMicrophoneButton, @NonNull ConstraintLayout loading,
      @NonNull ConstraintLayout microphoneButton, @NonNull ImageView microphoneButtonBackground) {
    this.root = rootView;
    this.activeMicrophoneButton = activeMicrophoneButton;
    this.crossedMicrophoneButton = crossedMicrophoneButton;
    this.loading = loading;
    this.microphoneButton = microphoneButton;
    this.microphoneButtonBackground = microphoneButtonBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TalkdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params during inflation. The tree is attached by
    // addView below, not by the inflater.
    View root = inflater.inflate(R.layout.layout_talkdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkdownBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each id is checked in field order. For example, a layout that lacks loading but has the
    // other four reaches the throw with id set to R.id.loading, after activeMicrophoneButton and
    // crossedMicrophoneButton were found.
    missingId: {
      id = R.id.activeMicrophoneButton;
      ConstraintLayout activeMicrophoneButton = ViewBindings.findChildViewById(rootView, id);
      if (activeMicrophoneButton == null) {
        break missingId;
      }

      id = R.id.crossedMicrophoneButton;
      ConstraintLayout crossedMicrophoneButton = ViewBindings.findChildViewById(rootView, id);
      if (crossedMicrophoneButton == null) {
        break missingId;
      }

      id = R.id.loading;
      ConstraintLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.microphoneButton;
      ConstraintLayout microphoneButton = ViewBindings.findChildViewById(rootView, id);
      if (microphoneButton == null) {
        break missingId;
      }

      id = R.id.microphoneButtonBackground;
      // Typed as ImageView, so any ImageView subclass under this id binds, while another view type
      // throws ClassCastException.
      ImageView microphoneButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (microphoneButtonBackground == null) {
        break missingId;
      }

      return new TalkdownBinding((ConstraintLayout) rootView, activeMicrophoneButton,
          crossedMicrophoneButton, loading, microphoneButton, microphoneButtonBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
