package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.hanwha.android.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Holds the views of item_download, and every one is required. rootView and downloadItem are the
 * same ConstraintLayout, because the layout's root is itself the download item.
 */
public final class DownloadItemBinding implements c_2 {
  @n0_2
  public final ConstraintLayout rootView;

  @n0_2
  public final AppCompatImageView cancelButton;

  @n0_2
  public final AppCompatImageView downloadButton;

  @n0_2
  public final ConstraintLayout downloadItem;

  @n0_2
  public final AppCompatImageView endIcon;

  @n0_2
  public final TextView folderProgressText;

  @n0_2
  public final AppCompatImageView getInfoButton;

  @n0_2
  public final AppCompatImageView playIcon;

  @n0_2
  public final CardView previewContainer;

  @n0_2
  public final AppCompatImageView previewIcon;

  @n0_2
  public final LinearProgressIndicator progressBar;

  @n0_2
  public final TextView progressText;

  @n0_2
  public final TextView subtitle;

  @n0_2
  public final TextView title;

  public DownloadItemBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 AppCompatImageView cancelButton, @n0_2 AppCompatImageView downloadButton,
      @n0_2 ConstraintLayout downloadItem, @n0_2 AppCompatImageView endIcon,
      @n0_2 TextView folderProgressText, @n0_2 AppCompatImageView getInfoButton,
      @n0_2 AppCompatImageView playIcon, @n0_2 CardView previewContainer,
      @n0_2 AppCompatImageView previewIcon, @n0_2 LinearProgressIndicator progressBar,
      @n0_2 TextView progressText, @n0_2 TextView subtitle, @n0_2 TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.downloadButton = downloadButton;
    this.downloadItem = downloadItem;
    this.endIcon = endIcon;
    this.folderProgressText = folderProgressText;
    this.getInfoButton = getInfoButton;
    this.playIcon = playIcon;
    this.previewContainer = previewContainer;
    this.previewIcon = previewIcon;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @n0_2
  public static DownloadItemBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only to supply layout params, and attaching is done by hand below. If
   * attachToParent is true with a null parent, addView throws NullPointerException.
   */
  @n0_2
  public static DownloadItemBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in the order written, and the method throws on the first one absent, so
   * only that id is named in the message. A view of the wrong type fails its cast with
   * ClassCastException instead.
   */
  @n0_2
  public static DownloadItemBinding bind(@n0_2 View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cancel_button;
      AppCompatImageView cancelButton = (AppCompatImageView) d_2.a(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.download_button;
      AppCompatImageView downloadButton = (AppCompatImageView) d_2.a(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      // This view is taken from the root rather than looked up, so it can never be reported
      // missing. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout downloadItem = (ConstraintLayout) rootView;

      id = R.id.end_icon;
      AppCompatImageView endIcon = (AppCompatImageView) d_2.a(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.folder_progress_text;
      TextView folderProgressText = (TextView) d_2.a(rootView, id);
      if (folderProgressText == null) {
        break missingId;
      }

      id = R.id.get_info_button;
      AppCompatImageView getInfoButton = (AppCompatImageView) d_2.a(rootView, id);
      if (getInfoButton == null) {
        break missingId;
      }

      id = R.id.play_icon;
      AppCompatImageView playIcon = (AppCompatImageView) d_2.a(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.preview_container;
      CardView previewContainer = (CardView) d_2.a(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.preview_icon;
      AppCompatImageView previewIcon = (AppCompatImageView) d_2.a(rootView, id);
      if (previewIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = (LinearProgressIndicator) d_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = (TextView) d_2.a(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) d_2.a(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // This id constant comes from com.google.firebase.R, not the app's R, so the title view in
      // the layout must carry that resource id.
      id = com.google.firebase.R.id.title;
      TextView title = (TextView) d_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DownloadItemBinding((ConstraintLayout) rootView, cancelButton, downloadButton,
          downloadItem, endIcon, folderProgressText, getInfoButton, playIcon, previewContainer,
          previewIcon, progressBar, progressText, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
