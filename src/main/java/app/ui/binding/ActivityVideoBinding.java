/*
 * Gives typed access to the views of the activity_video layout: the ConstraintLayout root, a close
 * button image and a StyledPlayerView. Both inflate methods end in bind, which can also take a
 * root inflated elsewhere. bind either returns a binding with every field set or throws, naming
 * the first id it could not find.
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
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * The binding is based on the layout <code>activity_video.xml</code>.
 */
public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closePlayerButton;

  @NonNull
  public final StyledPlayerView playerView;

  public ActivityVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closePlayerButton, @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.closePlayerButton = closePlayerButton;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout parameters.
    // The view is added below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_player_button;
      ImageView closePlayerButton = ViewBindings.findChildViewById(rootView, id);
      if (closePlayerButton == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new ActivityVideoBinding((ConstraintLayout) rootView, closePlayerButton, playerView);
    }
    // Converts the id left by the break into a readable resource name such as
    // package:id/player_view for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
