/*
 * Binds the view_exoplayer layout. bind resolves six children by id (a debug info box, an error
 * label, frame-drop and resolution labels, the player view and a progress indicator) and stores
 * them with the FrameLayout root. The lookups run in a fixed order and stop at the first one that
 * returns null. The thrown message therefore names only that id, even when several are absent. All
 * fields are final and are set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.AnimatedImageView;
import com.lornelix.hanwha.android.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class ExoPlayerViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat debugModeInfoBox;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView framesDrops;

  @NonNull
  public final StyledPlayerView mediaPlayer;

  @NonNull
  public final AnimatedImageView progressBar;

  @NonNull
  public final TextView resolution;

  public ExoPlayerViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat debugModeInfoBox, @NonNull TextView error,
      @NonNull TextView framesDrops, @NonNull StyledPlayerView mediaPlayer,
      @NonNull AnimatedImageView progressBar, @NonNull TextView resolution) {
    this.rootView = rootView;
    this.debugModeInfoBox = debugModeInfoBox;
    this.error = error;
    this.framesDrops = framesDrops;
    this.mediaPlayer = mediaPlayer;
    this.progressBar = progressBar;
    this.resolution = resolution;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and no attach request, so the root comes back
    // detached and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root instead of the parent. Attaching is done
    // by addView below, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.view_exoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.debug_mode_info_box;
      LinearLayoutCompat debugModeInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (debugModeInfoBox == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.frames_drops;
      TextView framesDrops = ViewBindings.findChildViewById(rootView, id);
      if (framesDrops == null) {
        break missingId;
      }

      id = R.id.media_player;
      StyledPlayerView mediaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      AnimatedImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resolution;
      TextView resolution = ViewBindings.findChildViewById(rootView, id);
      if (resolution == null) {
        break missingId;
      }

      // This is reached only once all six lookups are non-null. The root cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      return new ExoPlayerViewBinding((FrameLayout) rootView, debugModeInfoBox, error,
          framesDrops, mediaPlayer, progressBar, resolution);
    }
    // Example: if debug_mode_info_box and error resolve but frames_drops does not, id still holds
    // R.id.frames_drops here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
