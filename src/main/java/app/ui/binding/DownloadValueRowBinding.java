/*
 * Wraps one inflated row_download_value layout and holds typed references to its ConstraintLayout
 * root and four child views: two ImageViews and two TextViews. Either inflate method builds the
 * view tree from the layout resource and passes its root to bind. bind looks up each child by id
 * and constructs the binding. Callers can also call bind directly on a row view they already hold.
 * The fields are final and set once in the constructor, so a binding keeps referring to the same
 * views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

/**
 * View binding for the {@code row_download_value} layout.
 */
public final class DownloadValueRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView copyImageView;

  @NonNull
  public final TextView keyTextView;

  @NonNull
  public final ImageView nextImageView;

  @NonNull
  public final TextView valueTextView;

  /**
   * Stores the given views as they are; bind is the path that looks them up and checks each for
   * null before calling this.
   */
  public DownloadValueRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView copyImageView, @NonNull TextView keyTextView,
      @NonNull ImageView nextImageView, @NonNull TextView valueTextView) {
    this.root = rootView;
    this.copyImageView = copyImageView;
    this.keyTextView = keyTextView;
    this.nextImageView = nextImageView;
    this.valueTextView = valueTextView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DownloadValueRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadValueRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater use the parent for layout
    // parameters while returning the row's own root, which bind needs; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.row_download_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadValueRowBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id was not found
    missingId: {
      id = R.id.copyImageView;
      ImageView copyImageView = ViewBindings.findChildViewById(rootView, id);
      if (copyImageView == null) {
        break missingId;
      }

      id = R.id.keyTextView;
      TextView keyTextView = ViewBindings.findChildViewById(rootView, id);
      if (keyTextView == null) {
        break missingId;
      }

      id = R.id.nextImageView;
      ImageView nextImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextImageView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      return new DownloadValueRowBinding((ConstraintLayout) rootView, copyImageView, keyTextView,
          nextImageView, valueTextView);
    }
    // id still holds the id that failed. For example, when copyImageView was found but keyTextView
    // was not, id is R.id.keyTextView, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
