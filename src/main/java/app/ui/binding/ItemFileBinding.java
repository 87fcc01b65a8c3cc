/*
 * Binds the item_file layout into a holder of ten typed view references: the ConstraintLayout root
 * plus nine children, among them a cancel button, two progress texts, a progress bar, a preview
 * card and icon, a title and a subtitle. The two inflate overloads create the view tree and hand
 * it to bind, and bind can also be called directly on a view inflated elsewhere. bind resolves the
 * nine ids in a fixed order and returns a binding only if every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ItemFileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final TextView folderProgressText;

  @NonNull
  public final AppCompatImageView moreIcon;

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
   * Stores the given views without any checks. bind is the path that guarantees each argument was
   * found, so a direct caller of the constructor is responsible for passing non-null views.
   */
  public ItemFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelButton, @NonNull TextView folderProgressText,
      @NonNull AppCompatImageView moreIcon, @NonNull CardView previewContainer,
      @NonNull AppCompatImageView previewIcon, @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView progressText, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.folderProgressText = folderProgressText;
    this.moreIcon = moreIcon;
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
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's layout params. The inflater never attaches, because
    // attaching would make it return the parent instead of the item root that bind needs.
    View root = inflater.inflate(R.layout.item_file, parent, false);
    // The attach is done by hand, so a true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cancel_button;
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.folder_progress_text;
      TextView folderProgressText = ViewBindings.findChildViewById(rootView, id);
      if (folderProgressText == null) {
        break missingId;
      }

      id = R.id.more_icon;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.preview_container;
      CardView previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.preview_icon;
      AppCompatImageView previewIcon = ViewBindings.findChildViewById(rootView, id);
      if (previewIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The fully qualified R here is the same class the import names, so this lookup behaves like
      // the others.
      id = com.lornelix.hanwha.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups pass, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view error.
      return new ItemFileBinding((ConstraintLayout) rootView, cancelButton, folderProgressText,
          moreIcon, previewContainer, previewIcon, progressBar, progressText, subtitle, title);
    }
    // id still holds the value assigned just before the break. If preview_container is absent, for
    // instance, cancel_button, folder_progress_text and more_icon were found, and the message
    // names preview_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
