/*
 * Binds a thumbnail card: a CardView root holding a nested counter card with its text, a header, a
 * preview view and a timestamp. The inflate overloads create the tree, optionally attach it to a
 * parent and pass it to bind. bind looks up the five children in declaration order and stops at
 * the first one that is missing. The constructor runs only when every lookup succeeds, so each
 * field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lornelix.core.component.preview.EenPreviewView;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThumbnailBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * A separate CardView nested inside the root, found by id among the root's descendants, so it is
   * never the same object as rootView.
   */
  @NonNull
  public final CardView counter;

  /**
   * The text shown inside the counter card; the two are separate views and are updated separately.
   */
  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView header;

  @NonNull
  public final EenPreviewView preview;

  @NonNull
  public final TextView timestamp;

  public ThumbnailBinding(@NonNull CardView rootView, @NonNull CardView counter,
      @NonNull TextView counterText, @NonNull TextView header, @NonNull EenPreviewView preview,
      @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.counter = counter;
    this.counterText = counterText;
    this.header = header;
    this.preview = preview;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters; adding to it is conditional below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order is counter, counter_text, header, preview, timestamp; for example, a layout
    // lacking both preview and timestamp reports preview.
    missingId: {
      id = R.id.counter;
      CardView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.preview;
      EenPreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // If the root is not a CardView, this cast throws ClassCastException even though every child
      // was found.
      return new ThumbnailBinding((CardView) rootView, counter, counterText, header, preview,
          timestamp);
    }
    // id still holds the lookup that failed; its resource name of the form package:id/preview goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
