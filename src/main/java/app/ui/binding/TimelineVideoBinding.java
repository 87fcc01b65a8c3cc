/*
 * Exposes the fragment_timeline_video layout as typed fields: a status text, an
 * EenSimpleMultipartLivePreview, an EENMediaPlayer, and an error container with its description
 * text and an EenButton. inflate creates the tree and delegates to bind, which resolves the six
 * child ids in declaration order. bind returns the binding only when every id is found, so a
 * binding it returns never holds a null field. Any missing id ends in a NullPointerException that
 * names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.preview.EenSimpleMultipartLivePreview;
import com.lornelix.hanwha.android.R;
import com.lornelix.player_sdk.EENMediaPlayer;

public final class TimelineVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cameraStatus;

  @NonNull
  public final EenSimpleMultipartLivePreview eenMultipartPlayer;

  @NonNull
  public final EENMediaPlayer eenPlayer;

  @NonNull
  public final LinearLayoutCompat errorContainer;

  @NonNull
  public final TextView errorDesc;

  @NonNull
  public final EenButton tryAgain;

  /**
   * Takes the views as already found. Nothing here verifies them, so direct callers must supply
   * the actual children of rootView.
   */
  public TimelineVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cameraStatus,
      @NonNull EenSimpleMultipartLivePreview eenMultipartPlayer, @NonNull EENMediaPlayer eenPlayer,
      @NonNull LinearLayoutCompat errorContainer, @NonNull TextView errorDesc,
      @NonNull EenButton tryAgain) {
    this.rootView = rootView;
    this.cameraStatus = cameraStatus;
    this.eenMultipartPlayer = eenMultipartPlayer;
    this.eenPlayer = eenPlayer;
    this.errorContainer = errorContainer;
    this.errorDesc = errorDesc;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Unparented and unattached, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is, since attaching through the
    // inflater would make it return parent instead of the timeline root.
    View root = inflater.inflate(R.layout.fragment_timeline_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineVideoBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.camera_status;
      TextView cameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatus == null) {
        break missingId;
      }

      id = R.id.een_multipart_player;
      EenSimpleMultipartLivePreview eenMultipartPlayer = ViewBindings.findChildViewById(rootView, id);
      if (eenMultipartPlayer == null) {
        break missingId;
      }

      id = R.id.een_player;
      EENMediaPlayer eenPlayer = ViewBindings.findChildViewById(rootView, id);
      if (eenPlayer == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayoutCompat errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_desc;
      TextView errorDesc = ViewBindings.findChildViewById(rootView, id);
      if (errorDesc == null) {
        break missingId;
      }

      id = R.id.try_again;
      EenButton tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The cast is unchecked until this point, so a root that is not a ConstraintLayout passes
      // all six lookups and then throws ClassCastException.
      return new TimelineVideoBinding((ConstraintLayout) rootView, cameraStatus, eenMultipartPlayer,
          eenPlayer, errorContainer, errorDesc, tryAgain);
    }
    // id is the one whose lookup failed. With error_container missing, for example, camera_status
    // and both players were found, error_desc and try_again are skipped, and the message names
    // error_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
