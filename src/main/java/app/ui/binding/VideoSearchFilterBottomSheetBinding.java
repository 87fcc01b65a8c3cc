/*
 * Binds the video search filter bottom sheet. Its LinearLayoutCompat root holds a title section
 * with a close icon, a content frame, multi- and single-selection lists, an empty state, a done
 * button and an included loading layout. bind finds each child by id in order. For the loading
 * child it finds the included root and passes it to VideoSearchFilterLoadingBinding.bind, storing
 * that nested binding instead of the raw view. Any missing id stops bind with a
 * NullPointerException naming that id; inflate builds the layout and passes its root to bind.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoSearchFilterBottomSheetBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayoutCompat rootView;

  @androidx.annotation.NonNull
  public final FrameLayout content;

  @androidx.annotation.NonNull
  public final EenMultiSelectionRecyclerView contentMultiSelection;

  @androidx.annotation.NonNull
  public final EenSingleSelectionRecyclerView contentSingleSelection;

  @androidx.annotation.NonNull
  public final ImageView crossIcon;

  @androidx.annotation.NonNull
  public final EenButton doneButton;

  @androidx.annotation.NonNull
  public final EenEmptyState emptyState;

  @androidx.annotation.NonNull
  public final VideoSearchFilterLoadingBinding loading;

  @androidx.annotation.NonNull
  public final TextView title;

  @androidx.annotation.NonNull
  public final ConstraintLayout titleSection;

  /**
   * Receives the nested loading binding already built; the constructor does no lookups of its own.
   */
  public VideoSearchFilterBottomSheetBinding(@androidx.annotation.NonNull LinearLayoutCompat rootView,
      @androidx.annotation.NonNull FrameLayout content,
      @androidx.annotation.NonNull EenMultiSelectionRecyclerView contentMultiSelection,
      @androidx.annotation.NonNull EenSingleSelectionRecyclerView contentSingleSelection,
      @androidx.annotation.NonNull ImageView crossIcon, @androidx.annotation.NonNull EenButton doneButton,
      @androidx.annotation.NonNull EenEmptyState emptyState, @androidx.annotation.NonNull VideoSearchFilterLoadingBinding loading,
      @androidx.annotation.NonNull TextView title, @androidx.annotation.NonNull ConstraintLayout titleSection) {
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

  @androidx.annotation.NonNull
  public LinearLayoutCompat getRootView() {
    return rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static VideoSearchFilterBottomSheetBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static VideoSearchFilterBottomSheetBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the sheet's own root, and attaching, if requested, follows as a
    // separate step.
    View root = inflater.inflate(R.layout.fragment_video_search_filter_bottom_sheet, parent, false);
    // The parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static VideoSearchFilterBottomSheetBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    // Every failed lookup breaks out here to the error path. The return inside the block is
    // reached only once all nine lookups succeed.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_multi_selection;
      EenMultiSelectionRecyclerView contentMultiSelection = ViewBindings.findChildViewById(rootView, id);
      if (contentMultiSelection == null) {
        break missingId;
      }

      id = R.id.content_single_selection;
      EenSingleSelectionRecyclerView contentSingleSelection = ViewBindings.findChildViewById(rootView, id);
      if (contentSingleSelection == null) {
        break missingId;
      }

      id = R.id.cross_icon;
      ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.done_button;
      EenButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.empty_state;
      EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.loading;
      // Typed as plain View because the nested binding's bind handles the contents of the included
      // layout.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged. It is not
      // turned into the missing-id error below, because no break occurs.
      VideoSearchFilterLoadingBinding loadingBinding = VideoSearchFilterLoadingBinding.bind(loading);

      // The fully qualified R is the same class as the imported R, so this looks up the title id
      // like the others.
      id = com.lornelix.hanwha.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_section;
      ConstraintLayout titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a wrong root type would be.
      return new VideoSearchFilterBottomSheetBinding((LinearLayoutCompat) rootView, content,
          contentMultiSelection, contentSingleSelection, crossIcon, doneButton, emptyState,
          loadingBinding, title, titleSection);
    }
    // Reached only by break, with id holding the failed lookup. For example, if empty_state is
    // absent, content through done_button were found and the message names empty_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
