package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.select.EenMultiSelectionRecyclerView;
import com.lornelix.core.component.select.EenSingleSelectionRecyclerView;
import com.lornelix.hanwha.android.R;

import s4.c_2;
import s4.d_2;

/**
 * Holds the views of fragment_video_search_filter_bottom_sheet. bind requires the root to be a
 * LinearLayoutCompat. loading is held as a nested binding, not as a View.
 */
public final class VideoSearchFilterBottomSheetBinding implements c_2 {
  @h.n0_2
  public final LinearLayoutCompat rootView;

  @h.n0_2
  public final FrameLayout content;

  @h.n0_2
  public final EenMultiSelectionRecyclerView contentMultiSelection;

  @h.n0_2
  public final EenSingleSelectionRecyclerView contentSingleSelection;

  @h.n0_2
  public final ImageView crossIcon;

  @h.n0_2
  public final EenButton doneButton;

  @h.n0_2
  public final EenEmptyState emptyState;

  @h.n0_2
  public final VideoSearchFilterLoadingBinding loading;

  @h.n0_2
  public final TextView title;

  @h.n0_2
  public final ConstraintLayout titleSection;

  public VideoSearchFilterBottomSheetBinding(@h.n0_2 LinearLayoutCompat rootView,
      @h.n0_2 FrameLayout content,
      @h.n0_2 EenMultiSelectionRecyclerView contentMultiSelection,
      @h.n0_2 EenSingleSelectionRecyclerView contentSingleSelection,
      @h.n0_2 ImageView crossIcon, @h.n0_2 EenButton doneButton,
      @h.n0_2 EenEmptyState emptyState, @h.n0_2 VideoSearchFilterLoadingBinding loading,
      @h.n0_2 TextView title, @h.n0_2 ConstraintLayout titleSection) {
    this.rootView = rootView;
    this.content = content;
    this.contentMultiSelection = contentMultiSelection;
    this.contentSingleSelection = contentSingleSelection;
    this.crossIcon = crossIcon;
    this.doneButton = doneButton;
    this.emptyState = emptyState;
    this.loading = loading;
    this.title = title;
    this.titleSection = titleSection;
  }

  @h.n0_2
  public LinearLayoutCompat getRootView() {
    return rootView;
  }

  @Override
  @h.n0_2
  public View getRoot() {
    return rootView;
  }

  @h.n0_2
  public static VideoSearchFilterBottomSheetBinding inflate(@h.n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @h.n0_2
  public static VideoSearchFilterBottomSheetBinding inflate(@h.n0_2 LayoutInflater inflater,
      @h.p0_2 ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params, and attachment happens only through the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_search_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @h.n0_2
  public static VideoSearchFilterBottomSheetBinding bind(@h.n0_2 View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = d_2.a(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_multi_selection;
      EenMultiSelectionRecyclerView contentMultiSelection = d_2.a(rootView, id);
      if (contentMultiSelection == null) {
        break missingId;
      }

      id = R.id.content_single_selection;
      EenSingleSelectionRecyclerView contentSingleSelection = d_2.a(rootView, id);
      if (contentSingleSelection == null) {
        break missingId;
      }

      id = R.id.cross_icon;
      ImageView crossIcon = d_2.a(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.done_button;
      EenButton doneButton = d_2.a(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.empty_state;
      EenEmptyState emptyState = d_2.a(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.loading;
      // The loading view is only checked for presence here. Its own children are bound from it on
      // the next line.
      View loading = d_2.a(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // This nested bind runs before title and title_section are checked. Anything it throws
      // therefore comes ahead of a missing-view error for those two.
      VideoSearchFilterLoadingBinding loadingBinding = VideoSearchFilterLoadingBinding.bind(loading);

      // This id is taken from com.google.firebase.R, not the app's R. The title view in the layout
      // must carry that id for the lookup to succeed.
      id = com.google.firebase.R.id.title;
      TextView title = d_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_section;
      ConstraintLayout titleSection = d_2.a(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      // The root is cast only after every child and the nested binding are in hand.
      return new VideoSearchFilterBottomSheetBinding((LinearLayoutCompat) rootView, content,
          contentMultiSelection, contentSingleSelection, crossIcon, doneButton, emptyState,
          loadingBinding, title, titleSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
