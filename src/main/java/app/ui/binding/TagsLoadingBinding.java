package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.progress.EenShimmerLinearLayout;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.hanwha.android.R;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Binds the tag loading placeholder, which holds the chips shimmer and the repeating loader
 * shimmer.
 */
public final class TagsLoadingBinding implements c_2 {
  @n0_2
  public final ConstraintLayout rootView;

  @n0_2
  public final EenShimmerLinearLayout chips;

  @n0_2
  public final EenShimmerRepeatLayout loader;

  public TagsLoadingBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 EenShimmerLinearLayout chips, @n0_2 EenShimmerRepeatLayout loader) {
    this.rootView = rootView;
    this.chips = chips;
    this.loader = loader;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static TagsLoadingBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so bind receives the layout's own root, then attaches by hand. parent must
   * be non-null when attachToParent is true.
   */
  @n0_2
  public static TagsLoadingBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tags_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast throws. chips is checked before loader, so it
   * is reported first when both are missing.
   */
  @n0_2
  public static TagsLoadingBinding bind(@n0_2 View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.chips;
      EenShimmerLinearLayout chips = d_2.a(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.loader;
      EenShimmerRepeatLayout loader = d_2.a(rootView, id);
      if (loader == null) {
        break missingId;
      }

      return new TagsLoadingBinding((ConstraintLayout) rootView, chips, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
