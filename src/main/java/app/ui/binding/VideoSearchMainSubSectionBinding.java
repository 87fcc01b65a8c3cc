package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.hanwha.android.R;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Binding for a video search sub-section: a header, a RecyclerView of items and a view-all text.
 */
public final class VideoSearchMainSubSectionBinding implements c_2 {
  @n0_2
  public final ConstraintLayout root;

  @n0_2
  public final TextView header;

  @n0_2
  public final RecyclerView items;

  @n0_2
  public final TextView viewAll;

  public VideoSearchMainSubSectionBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 TextView header, @n0_2 RecyclerView items, @n0_2 TextView viewAll) {
    this.root = rootView;
    this.header = header;
    this.items = items;
    this.viewAll = viewAll;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return root;
  }

  @n0_2
  public static VideoSearchMainSubSectionBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the root keeps layout params from parent, then attaches only when asked;
   * attachToParent with a null parent throws in addView.
   */
  @n0_2
  public static VideoSearchMainSubSectionBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_search_main_sub_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static VideoSearchMainSubSectionBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Checked in order header, items, view_all; only the first absent view is reported.
    missingId: {
      id = R.id.header;
      TextView header = (TextView) d_2.a(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = (RecyclerView) d_2.a(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = (TextView) d_2.a(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new VideoSearchMainSubSectionBinding((ConstraintLayout) rootView, header, items,
          viewAll);
    }
    // getResourceName turns the failing id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
