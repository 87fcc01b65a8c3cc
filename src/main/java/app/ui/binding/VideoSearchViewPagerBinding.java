package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.thumbnail.EenThumbnail;
import com.lornelix.hanwha.android.R;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Binding for item_video_search_view_pager. Its ConstraintLayout root holds a single required
 * preview thumbnail.
 */
public final class VideoSearchViewPagerBinding implements c_2 {
  @n0_2
  public final ConstraintLayout rootView;

  @n0_2
  public final EenThumbnail preview;

  public VideoSearchViewPagerBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 EenThumbnail preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static VideoSearchViewPagerBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static VideoSearchViewPagerBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below. When attachToParent is
    // true, the parent must be non-null.
    View root = inflater.inflate(R.layout.item_video_search_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static VideoSearchViewPagerBinding bind(@n0_2 View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.preview;
      EenThumbnail preview = (EenThumbnail) d_2.a(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a ConstraintLayout.
      return new VideoSearchViewPagerBinding((ConstraintLayout) rootView, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
