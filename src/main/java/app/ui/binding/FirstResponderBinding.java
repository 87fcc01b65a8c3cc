/*
 * Holds typed references to the CoordinatorLayout root and fourteen required child views of
 * R.layout.fragment_first_responder, so callers can reach them without repeated lookups. inflate
 * builds the view tree and hands its root to bind, or a caller can pass an already inflated tree
 * straight to bind. bind looks up each child id in a fixed order and calls the constructor only
 * when all of them are found. The first id that comes back missing ends the lookups and is
 * reported in a NullPointerException.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FirstResponderBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final CoordinatorLayout rootView;

  @androidx.annotation.NonNull
  public final TextView buttonEditModeCancel;

  @androidx.annotation.NonNull
  public final TextView buttonEditModeSave;

  @androidx.annotation.NonNull
  public final ChipGroup chipsGroup;

  @androidx.annotation.NonNull
  public final HorizontalScrollView chipsLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout content;

  @androidx.annotation.NonNull
  public final ConstraintLayout editModeLayouts;

  @androidx.annotation.NonNull
  public final EenEmptyState emptyState;

  @androidx.annotation.NonNull
  public final FrameLayout longPressPreviewContainer;

  @androidx.annotation.NonNull
  public final ConstraintLayout portraitChipsContainer;

  @androidx.annotation.NonNull
  public final ConstraintLayout progress;

  @androidx.annotation.NonNull
  public final EenTouchableRecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @androidx.annotation.NonNull
  public final EenToolbar toolbar;

  @androidx.annotation.NonNull
  public final AppBarLayout toolbarContainer;

  /**
   * Stores each reference without checking it. The non-null contract is kept by bind, which calls
   * this only after every lookup succeeded, so direct callers must supply real views themselves.
   */
  public FirstResponderBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
      @androidx.annotation.NonNull TextView buttonEditModeCancel, @androidx.annotation.NonNull TextView buttonEditModeSave,
      @androidx.annotation.NonNull ChipGroup chipsGroup, @androidx.annotation.NonNull HorizontalScrollView chipsLayout,
      @androidx.annotation.NonNull ConstraintLayout content, @androidx.annotation.NonNull ConstraintLayout editModeLayouts,
      @androidx.annotation.NonNull EenEmptyState emptyState, @androidx.annotation.NonNull FrameLayout longPressPreviewContainer,
      @androidx.annotation.NonNull ConstraintLayout portraitChipsContainer, @androidx.annotation.NonNull ConstraintLayout progress,
      @androidx.annotation.NonNull EenTouchableRecyclerView recyclerView,
      @androidx.annotation.NonNull SwipeRefreshLayout swipeRefreshLayout, @androidx.annotation.NonNull EenToolbar toolbar,
      @androidx.annotation.NonNull AppBarLayout toolbarContainer) {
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

  @androidx.annotation.NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FirstResponderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FirstResponderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root and not the
    // parent. A given parent only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_first_responder, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's CoordinatorLayout root, with every required id somewhere among
   * its descendants.
   */
  @androidx.annotation.NonNull
  public static FirstResponderBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    // Each failed lookup jumps straight out of this labelled block. The success path returns from
    // inside it, so the statements after the block run only when a view is missing.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. For
      // example, if both the save button and the toolbar are absent, the lookups stop at
      // button_edit_mode_save, and only that name appears in the error.
      id = R.id.button_edit_mode_cancel;
      TextView buttonEditModeCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditModeCancel == null) {
        break missingId;
      }

      id = R.id.button_edit_mode_save;
      TextView buttonEditModeSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditModeSave == null) {
        break missingId;
      }

      id = R.id.chips_group;
      ChipGroup chipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipsGroup == null) {
        break missingId;
      }

      id = R.id.chips_layout;
      HorizontalScrollView chipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipsLayout == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.edit_mode_layouts;
      ConstraintLayout editModeLayouts = ViewBindings.findChildViewById(rootView, id);
      if (editModeLayouts == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.longPressPreviewContainer;
      FrameLayout longPressPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (longPressPreviewContainer == null) {
        break missingId;
      }

      id = R.id.portraitChipsContainer;
      ConstraintLayout portraitChipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (portraitChipsContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ConstraintLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EenTouchableRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views, so no field of the new binding is
      // null.
      return new FirstResponderBinding((CoordinatorLayout) rootView, buttonEditModeCancel,
          buttonEditModeSave, chipsGroup, chipsLayout, content, editModeLayouts, emptyState,
          longPressPreviewContainer, portraitChipsContainer, progress, recyclerView,
          swipeRefreshLayout, toolbar, toolbarContainer);
    }
    // id still holds the id whose lookup returned null. getResourceName turns it into a readable
    // name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view therefore fails here at bind time, before any null
    // reference can reach a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
