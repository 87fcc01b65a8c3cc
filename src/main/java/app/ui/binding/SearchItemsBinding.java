package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.hanwha.android.R;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Binds the search items layout, where an empty state, a recycler and a progress frame are all
 * required.
 */
public final class SearchItemsBinding implements c_2 {
  @n0_2
  public final ConstraintLayout rootView;

  @n0_2
  public final EenEmptyState emptyState;

  @n0_2
  public final RecyclerView itemsRecycler;

  @n0_2
  public final FrameLayout progressBar;

  public SearchItemsBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 EenEmptyState emptyState, @n0_2 RecyclerView itemsRecycler,
      @n0_2 FrameLayout progressBar) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.itemsRecycler = itemsRecycler;
    this.progressBar = progressBar;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static SearchItemsBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the layout's own root reaches bind, then attaches by hand. parent must be
   * non-null when attachToParent is true, or addView throws.
   */
  @n0_2
  public static SearchItemsBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast throws. The first id not found aborts with a
   * NullPointerException naming it.
   */
  @n0_2
  public static SearchItemsBinding bind(@n0_2 View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup jumps past the return to the throw.
    missingId: {
      id = R.id.empty_state;
      EenEmptyState emptyState = d_2.a(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.items_recycler;
      RecyclerView itemsRecycler = d_2.a(rootView, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FrameLayout progressBar = d_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new SearchItemsBinding((ConstraintLayout) rootView, emptyState, itemsRecycler,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
