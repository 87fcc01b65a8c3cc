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
 * Binding for the layouts loading placeholder: a shimmer row of chips and a repeating shimmer
 * loader.
 */
public final class LayoutsLoadingBinding implements c_2 {
  @n0_2
  public final ConstraintLayout root;

  @n0_2
  public final EenShimmerLinearLayout chips;

  @n0_2
  public final EenShimmerRepeatLayout loader;

  public LayoutsLoadingBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 EenShimmerLinearLayout chips, @n0_2 EenShimmerRepeatLayout loader) {
    this.root = rootView;
    this.chips = chips;
    this.loader = loader;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return root;
  }

  @n0_2
  public static LayoutsLoadingBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so parent still supplies layout params, then attaches only on request;
   * attachToParent with a null parent throws in addView.
   */
  @n0_2
  public static LayoutsLoadingBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_layouts_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static LayoutsLoadingBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // chips is checked before loader, so if both are absent only chips is named.
    missingId: {
      id = R.id.chips;
      EenShimmerLinearLayout chips = (EenShimmerLinearLayout) d_2.a(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.loader;
      EenShimmerRepeatLayout loader = (EenShimmerRepeatLayout) d_2.a(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutsLoadingBinding((ConstraintLayout) rootView, chips, loader);
    }
    // id holds the lookup that came back null, shown by full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
