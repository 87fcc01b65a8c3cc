/*
 * Binds the item_tag_search layout, whose root is a MaterialCardView holding an image view and a
 * text view. inflate calls bind after the optional attachment. bind returns a binding only when
 * both children are found, and otherwise throws NullPointerException with the missing id's
 * resource name.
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

public final class TagSearchItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView selectImg;

  @NonNull
  public final TextView value;

  public TagSearchItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView selectImg, @NonNull TextView value) {
    this.rootView = rootView;
    this.selectImg = selectImg;
    this.value = value;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters for the card root. Attachment is done separately and only
   * when attachToParent is true, so parent may be null only when that flag is false.
   */
  @NonNull
  public static TagSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagSearchItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // select_img is checked first, so when both children are absent the message names
      // select_img.
      id = R.id.select_img;
      AppCompatImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView. Any other root type throws
      // ClassCastException, and only after both lookups succeed.
      return new TagSearchItemBinding((MaterialCardView) rootView, selectImg, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
