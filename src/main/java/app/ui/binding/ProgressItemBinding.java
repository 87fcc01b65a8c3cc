/*
 * Wraps a progress list item from R.layout.item_progress. Its LinearLayout root contains a card,
 * an image, start and end icons, title and status texts, and a progress bar with its text and
 * frames. inflate builds the layout and delegates to bind, which finds each required child by id
 * in a fixed order. bind fails with a NullPointerException naming the first missing id, and
 * otherwise builds the binding. rootView and progress are filled from the same view, so both
 * fields point at one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.hanwha.android.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ConstraintLayout bottomFrame;

  @androidx.annotation.NonNull
  public final CardView cardView;

  @androidx.annotation.NonNull
  public final AppCompatImageView endIcon;

  @androidx.annotation.NonNull
  public final AppCompatImageView imageView;

  /**
   * When built by bind this is the same object as rootView, so changes made through either field
   * affect one view.
   */
  @androidx.annotation.NonNull
  public final LinearLayout progress;

  @androidx.annotation.NonNull
  public final LinearProgressIndicator progressBar;

  @androidx.annotation.NonNull
  public final LinearLayout progressFrame;

  @androidx.annotation.NonNull
  public final TextView progressText;

  @androidx.annotation.NonNull
  public final AppCompatImageView startIcon;

  @androidx.annotation.NonNull
  public final TextView statusText;

  @androidx.annotation.NonNull
  public final TextView title;

  @androidx.annotation.NonNull
  public final LinearLayout topFrame;

  /**
   * Takes rootView and progress as separate arguments, so a direct caller could pass different
   * views; bind always passes the same one for both.
   */
  public ProgressItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ConstraintLayout bottomFrame, @androidx.annotation.NonNull CardView cardView,
      @androidx.annotation.NonNull AppCompatImageView endIcon, @androidx.annotation.NonNull AppCompatImageView imageView,
      @androidx.annotation.NonNull LinearLayout progress, @androidx.annotation.NonNull LinearProgressIndicator progressBar,
      @androidx.annotation.NonNull LinearLayout progressFrame, @androidx.annotation.NonNull TextView progressText,
      @androidx.annotation.NonNull AppCompatImageView startIcon, @androidx.annotation.NonNull TextView statusText,
      @androidx.annotation.NonNull TextView title, @androidx.annotation.NonNull LinearLayout topFrame) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.cardView = cardView;
    this.endIcon = endIcon;
    this.imageView = imageView;
    this.progress = progress;
    this.progressBar = progressBar;
    this.progressFrame = progressFrame;
    this.progressText = progressText;
    this.startIcon = startIcon;
    this.statusText = statusText;
    this.title = title;
    this.topFrame = topFrame;
  }

  @androidx.annotation.NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ProgressItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ProgressItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the item root itself, and a given parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.item_progress, parent, false);
    // A non-null parent is needed when attachToParent is true, since addView dereferences it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ProgressItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    // Lookups run in field order, and the first null one breaks out of this block, skipping the
    // return.
    missingId: {
      id = R.id.bottomFrame;
      ConstraintLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.endIcon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root view itself is the "progress" layout.
      LinearLayout progress = (LinearLayout) rootView;

      // The progress step above does no lookup and leaves id unchanged, so progress can never be
      // the id reported as missing.
      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressFrame;
      LinearLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.startIcon;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The fully qualified R is the same class as the imported R, so this is an ordinary lookup
      // of the title id.
      id = com.lornelix.hanwha.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topFrame;
      LinearLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      return new ProgressItemBinding((LinearLayout) rootView, bottomFrame, cardView, endIcon,
          imageView, progress, progressBar, progressFrame, progressText, startIcon, statusText,
          title, topFrame);
    }
    // id names the view whose lookup failed. For example, if statusText is missing while every
    // earlier view exists, the message carries the resource name for statusText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
