package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.EenTouchableRecyclerView;
import com.lornelix.hanwha.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;

import s4.c_2;
import s4.d_2;

/**
 * Holds the views of fragment_first_responder. Each is found once in bind and kept in a final
 * field. bind requires the root to be a CoordinatorLayout.
 */
public final class FirstResponderBinding implements c_2 {
  @h.n0_2
  public final CoordinatorLayout rootView;

  @h.n0_2
  public final TextView buttonEditModeCancel;

  @h.n0_2
  public final TextView buttonEditModeSave;

  @h.n0_2
  public final ChipGroup chipsGroup;

  @h.n0_2
  public final HorizontalScrollView chipsLayout;

  @h.n0_2
  public final ConstraintLayout content;

  @h.n0_2
  public final ConstraintLayout editModeLayouts;

  @h.n0_2
  public final EenEmptyState emptyState;

  @h.n0_2
  public final FrameLayout longPressPreviewContainer;

  @h.n0_2
  public final ConstraintLayout portraitChipsContainer;

  @h.n0_2
  public final ConstraintLayout progress;

  @h.n0_2
  public final EenTouchableRecyclerView recyclerView;

  @h.n0_2
  public final SwipeRefreshLayout swipeRefreshLayout;

  @h.n0_2
  public final EenToolbar toolbar;

  @h.n0_2
  public final AppBarLayout toolbarContainer;

  public FirstResponderBinding(@h.n0_2 CoordinatorLayout rootView,
      @h.n0_2 TextView buttonEditModeCancel, @h.n0_2 TextView buttonEditModeSave,
      @h.n0_2 ChipGroup chipsGroup, @h.n0_2 HorizontalScrollView chipsLayout,
      @h.n0_2 ConstraintLayout content, @h.n0_2 ConstraintLayout editModeLayouts,
      @h.n0_2 EenEmptyState emptyState, @h.n0_2 FrameLayout longPressPreviewContainer,
      @h.n0_2 ConstraintLayout portraitChipsContainer, @h.n0_2 ConstraintLayout progress,
      @h.n0_2 EenTouchableRecyclerView recyclerView,
      @h.n0_2 SwipeRefreshLayout swipeRefreshLayout, @h.n0_2 EenToolbar toolbar,
      @h.n0_2 AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.buttonEditModeCancel = buttonEditModeCancel;
    this.buttonEditModeSave = buttonEditModeSave;
    this.chipsGroup = chipsGroup;
    this.chipsLayout = chipsLayout;
    this.content = content;
    this.editModeLayouts = editModeLayouts;
    this.emptyState = emptyState;
    this.longPressPreviewContainer = longPressPreviewContainer;
    this.portraitChipsContainer = portraitChipsContainer;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @h.n0_2
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  /**
   * Returns the same object as getRootView, typed only as View.
   */
  @Override
  @h.n0_2
  public View getRoot() {
    return rootView;
  }

  @h.n0_2
  public static FirstResponderBinding inflate(@h.n0_2 LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @h.n0_2
  public static FirstResponderBinding inflate(@h.n0_2 LayoutInflater inflater,
      @h.p0_2 ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below means parent still shapes the layout params,
    // but only attachToParent decides attachment. If attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_first_responder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in the order written below. The first one not found ends the search, so
   * when several are missing only the earliest is named.
   */
  @h.n0_2
  public static FirstResponderBinding bind(@h.n0_2 View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      // Later steps never assign id unless the earlier view was found, so after a break it holds
      // exactly the id that failed.
      id = R.id.button_edit_mode_cancel;
      TextView buttonEditModeCancel = d_2.a(rootView, id);
      if (buttonEditModeCancel == null) {
        break missingId;
      }

      id = R.id.button_edit_mode_save;
      TextView buttonEditModeSave = d_2.a(rootView, id);
      if (buttonEditModeSave == null) {
        break missingId;
      }

      id = R.id.chips_group;
      ChipGroup chipsGroup = d_2.a(rootView, id);
      if (chipsGroup == null) {
        break missingId;
      }

      id = R.id.chips_layout;
      HorizontalScrollView chipsLayout = d_2.a(rootView, id);
      if (chipsLayout == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = d_2.a(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.edit_mode_layouts;
      ConstraintLayout editModeLayouts = d_2.a(rootView, id);
      if (editModeLayouts == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EenEmptyState emptyState = d_2.a(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.longPressPreviewContainer;
      FrameLayout longPressPreviewContainer = d_2.a(rootView, id);
      if (longPressPreviewContainer == null) {
        break missingId;
      }

      id = R.id.portraitChipsContainer;
      ConstraintLayout portraitChipsContainer = d_2.a(rootView, id);
      if (portraitChipsContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ConstraintLayout progress = d_2.a(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EenTouchableRecyclerView recyclerView = d_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = d_2.a(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = d_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      AppBarLayout toolbarContainer = d_2.a(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of another type throws
      // ClassCastException rather than the missing-view error.
      return new FirstResponderBinding((CoordinatorLayout) rootView, buttonEditModeCancel,
          buttonEditModeSave, chipsGroup, chipsLayout, content, editModeLayouts, emptyState,
          longPressPreviewContainer, portraitChipsContainer, progress, recyclerView,
          swipeRefreshLayout, toolbar, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view surfaces to callers as a NullPointerException carrying
    // the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
