/*
 * Holds typed references to every view in one download row built from the item_download layout:
 * the action icons, the preview card and its icons, a linear progress indicator with two progress
 * texts, and the title and subtitle. inflate creates the row and attaches it only on request, then
 * bind looks up the twelve required children in turn. The first absent child aborts bind with a
 * NullPointerException carrying its resource name. The root is exposed twice, as rootView and as
 * downloadItem, and both are set from the same object.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DownloadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final AppCompatImageView downloadButton;

  /**
   * The same object as rootView: bind assigns the root itself here instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout downloadItem;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final TextView folderProgressText;

  @NonNull
  public final AppCompatImageView getInfoButton;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final CardView previewContainer;

  @NonNull
  public final AppCompatImageView previewIcon;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Arguments are stored unchanged; when built by bind, rootView and downloadItem are one view,
   * but a direct caller could pass two different ones.
   */
  public DownloadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelButton, @NonNull AppCompatImageView downloadButton,
      @NonNull ConstraintLayout downloadItem, @NonNull AppCompatImageView endIcon,
      @NonNull TextView folderProgressText, @NonNull AppCompatImageView getInfoButton,
      @NonNull AppCompatImageView playIcon, @NonNull CardView previewContainer,
      @NonNull AppCompatImageView previewIcon, @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView progressText, @NonNull TextView subtitle, @NonNull TextView title) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the row root; attaching is handled
    // separately so the returned view is the row root rather than parent.
    View root = inflater.inflate(R.layout.item_download, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of the field names; the first missing child is the one
   * reported, even if later ones are missing too.
   */
  @NonNull
  public static DownloadItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // A break leaves id holding the failed lookup; falling off the end of the block is impossible
    // because the block ends in a return.
    missingId: {
      id = R.id.cancel_button;
      AppCompatImageView cancelButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.download_button;
      AppCompatImageView downloadButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's children, so it could never return
      // the root itself. The root is therefore cast and used directly, and id is not updated
      // because this step cannot fail by absence.
      ConstraintLayout downloadItem = (ConstraintLayout) rootView;

      id = R.id.end_icon;
      AppCompatImageView endIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.folder_progress_text;
      TextView folderProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (folderProgressText == null) {
        break missingId;
      }

      id = R.id.get_info_button;
      AppCompatImageView getInfoButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (getInfoButton == null) {
        break missingId;
      }

      id = R.id.play_icon;
      AppCompatImageView playIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.preview_container;
      CardView previewContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.preview_icon;
      AppCompatImageView previewIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Written with the fully qualified R class, which is the same R imported above, so the id
      // resolves identically.
      id = com.lornelix.hanwha.android.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again here; a root that is not a ConstraintLayout would already have
      // thrown ClassCastException at the downloadItem cast.
      return new DownloadItemBinding((ConstraintLayout) rootView, cancelButton, downloadButton,
          downloadItem, endIcon, folderProgressText, getInfoButton, playIcon, previewContainer,
          previewIcon, progressBar, progressText, subtitle, title);
    }
    // The message ends with the full package:type/entry name, for example id/progress_bar when
    // that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
