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
 * Binds one tag search row. Its root is the MaterialCardView itself, holding a select image and a
 * value text.
 */
public final class TagSearchItemBinding implements c_2 {
  @n0_2
  public final MaterialCardView rootView;

  @n0_2
  public final AppCompatImageView selectImg;

  @n0_2
  public final TextView value;

  public TagSearchItemBinding(@n0_2 MaterialCardView rootView,
      @n0_2 AppCompatImageView selectImg, @n0_2 TextView value) {
    this.rootView = rootView;
    this.selectImg = selectImg;
    this.value = value;
  }

  @Override
  @n0_2
  public MaterialCardView getRoot() {
    return rootView;
  }

  @n0_2
  public static TagSearchItemBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so bind receives the card itself, then attaches by hand. parent must be
   * non-null when attachToParent is true.
   */
  @n0_2
  public static TagSearchItemBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a MaterialCardView, or the cast throws. The first missing id aborts with a
   * NullPointerException carrying its resource name.
   */
  @n0_2
  public static TagSearchItemBinding bind(@n0_2 View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.select_img;
      AppCompatImageView selectImg = d_2.a(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = d_2.a(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new TagSearchItemBinding((MaterialCardView) rootView, selectImg, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
