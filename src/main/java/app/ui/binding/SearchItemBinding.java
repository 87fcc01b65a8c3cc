/*
 * Binds an item layout whose root is a MaterialCardView, exposing an image view and a value
 * TextView. inflate creates the layout and passes its root to bind. bind finds both children by id
 * and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lornelix.hanwha.android.R;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final AppCompatImageView selectImage;

  @NonNull
  public final TextView value;

  /**
   * selectImage is filled from the view with id select_img, so a search of the layout must use
   * that id, not the field name.
   */
  public SearchItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView selectImg, @NonNull TextView value) {
    this.root = rootView;
    this.selectImage = selectImg;
    this.value = value;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the card layout params from that parent while
    // returning the card itself for bind. addView runs only on request, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // id is set before each lookup, so the error after the block names whichever view caused the
    // break; select_img is checked before value.
    missingId: {
      id = R.id.select_img;
      AppCompatImageView selectImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Unlike a ConstraintLayout root, this cast expects the layout root to be a
      // MaterialCardView.
      return new SearchItemBinding((MaterialCardView) rootView, selectImage, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
