/*
 * Holds player_layout's root FrameLayout with its ExoPlayer control view, loading ProgressBar and
 * PlayerView. inflate builds the layout unattached, adds it to the parent only when asked, then
 * calls bind, which finds the three views by ID and returns a binding only when all of them are
 * present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds the views of player_layout, the content of EENMediaPlayer.
 */
public final class PlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerControlView controls;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final PlayerView playerView;

  private PlayerLayoutBinding(@NonNull FrameLayout rootView, @NonNull PlayerControlView controls,
      @NonNull ProgressBar loader, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.controls = controls;
    this.loader = loader;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created without attaching so inflate gets the layout's root, not the parent; the
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order controls, loader, player_view; the first one missing breaks out
    // with its ID in id, so several missing views report only the first.
    missingId: {
      id = R.id.controls;
      PlayerControlView controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new PlayerLayoutBinding((FrameLayout) rootView, controls, loader, playerView);
    }
    // getResourceName gives the full package:type/name form, e.g. ending in id/loader when the
    // loader is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
