package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lornelix.hanwha.android.R;
import com.google.android.material.card.MaterialCardView;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Binding for one search result item; unlike the screen bindings, its root is a MaterialCardView.
 */
public final class SearchItemBinding implements c_2 {
  @n0_2
  public final MaterialCardView root;

  @n0_2
  public final AppCompatImageView selectImage;

  @n0_2
  public final TextView value;

  /**
   * The selectImg parameter is stored as selectImage, while the layout id stays select_img.
   */
  public SearchItemBinding(@n0_2 MaterialCardView rootView,
      @n0_2 AppCompatImageView selectImg, @n0_2 TextView value) {
    this.root = rootView;
    this.selectImage = selectImg;
    this.value = value;
  }

  @Override
  @n0_2
  public MaterialCardView getRoot() {
    return root;
  }

  @n0_2
  public static SearchItemBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the card's own size attributes apply; attachToParent with a null parent
   * throws in addView.
   */
  @n0_2
  public static SearchItemBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static SearchItemBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.select_img;
      AppCompatImageView selectImage = (AppCompatImageView) d_2.a(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = (TextView) d_2.a(rootView, id);
      if (value == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails here with ClassCastException, not the
      // missing-view error.
      return new SearchItemBinding((MaterialCardView) rootView, selectImage, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
