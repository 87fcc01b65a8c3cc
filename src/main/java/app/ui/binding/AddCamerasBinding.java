/*
 * Holds typed references to the views of the add-cameras screen layout. The inflate overloads
 * inflate that layout and pass its root to bind, which looks up every required child by id and
 * builds the holder. If any child is absent, bind throws an exception naming that id, so a built
 * instance always has all nine references. The fields never change afterwards, and getRoot and
 * getRootLayout return the same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.core.component.progress.EenSwipeRefreshLayout;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddCamerasBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to ConstraintLayout, so any other
   * root type fails there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView content;

  /**
   * Filled from the deselect_all id, so the field, the constructor parameter and the id all use
   * different names.
   */
  @NonNull
  public final TextView deselectAllText;

  @NonNull
  public final EenEmptyState emptyState;

  @NonNull
  public final EenTextRow headerSection;

  @NonNull
  public final EenShimmerRepeatLayout loader;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final EenSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Stores the views exactly as given and checks none of them; bind is the path that first
   * confirms each one exists.
   */
  public AddCamerasBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView content,
      @NonNull TextView deselectAll, @NonNull EenEmptyState emptyState,
      @NonNull EenTextRow headerSection, @NonNull EenShimmerRepeatLayout loader,
      @NonNull EenProgressView progressBar, @NonNull EenSwipeRefreshLayout swipeRefreshLayout,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.deselectAllText = deselectAll;
    this.emptyState = emptyState;
    this.headerSection = headerSection;
    this.loader = loader;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * The same object as getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from any container and is attached
   * nowhere.
   */
  @NonNull
  public static AddCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; the parent only supplies layout params
    // here. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_layouts_add_cameras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so when a view is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static AddCamerasBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.deselect_all;
      TextView deselectAllText = ViewBindings.findChildViewById(rootView, id);
      if (deselectAllText == null) {
        break missingId;
      }

      id = R.id.empty_state;
      EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.header_section;
      EenTextRow headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.loader;
      EenShimmerRepeatLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      EenSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Lookups search the views below rootView, not rootView itself. Reaching this line means all
      // eight children were found.
      return new AddCamerasBinding((ConstraintLayout) rootView, content, deselectAllText,
          emptyState, headerSection, loader, progressBar, swipeRefreshLayout, toolbar);
    }
    // id still holds the failed lookup's id. For example, if the toolbar is absent after the other
    // seven were found, it holds R.id.toolbar, and getResourceName turns that int into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
