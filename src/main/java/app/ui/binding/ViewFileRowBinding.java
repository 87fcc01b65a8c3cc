/*
 * Binds a file row: a ConstraintLayout root holding a content area, an icon inside a card, a
 * favorite marker, an end icon and a header text. inflate creates the tree without attaching it,
 * optionally adds it to the parent, and calls bind. bind resolves the six children by id in
 * declaration order. It either returns a binding with every field set or throws a
 * NullPointerException naming the first id it could not find.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewFileRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found below the root, so it is a separate view from rootView despite
   * sharing its type.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * endIcon, favorite and fileIcon share one type, so the compiler cannot catch them being passed
   * in the wrong order; only the id used in bind tells them apart.
   */
  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final AppCompatImageView favorite;

  @NonNull
  public final AppCompatImageView fileIcon;

  /**
   * The card that wraps fileIcon; both are looked up separately, so styling the card does not
   * reach the icon.
   */
  @NonNull
  public final CardView fileIconContainer;

  @NonNull
  public final TextView header;

  /**
   * The constructor takes positional arguments and does not check them, so it relies on bind, or
   * any other caller, passing non-null views in declaration order.
   */
  public ViewFileRowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView endIcon, @NonNull AppCompatImageView favorite,
      @NonNull AppCompatImageView fileIcon, @NonNull CardView fileIconContainer,
      @NonNull TextView header) {
    this.rootView = rootView;
    this.content = content;
    this.endIcon = endIcon;
    this.favorite = favorite;
    this.fileIcon = fileIcon;
    this.fileIconContainer = fileIconContainer;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters can be resolved; attaching is done below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_file_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFileRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if favorite and header are both absent, the lookups for content and end_icon
    // succeed, the break happens at favorite, and only favorite is named.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.end_icon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.favorite;
      AppCompatImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.file_icon;
      AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_icon_container;
      CardView fileIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileIconContainer == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewFileRowBinding((ConstraintLayout) rootView, content, endIcon, favorite,
          fileIcon, fileIconContainer, header);
    }
    // Reached only through a break; getResourceName turns the failed id into a name of the form
    // package:id/favorite for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
