/*
 * Gives typed access to the video search time breakup screen, whose root is a CoordinatorLayout.
 * Two of its children, content and loading, are included layouts. bind finds each by id and wraps
 * it in its own binding class, so callers reach their inner views through those nested bindings.
 * The refresh layout and toolbar are looked up directly, and a missing required view ends in a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

public final class VideoSearchTimeBreakupBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final VideoSearchTimeBreakupContentBinding content;

  @NonNull
  public final TimeBreakupLoadingBinding loading;

  /**
   * Found through R.id.swipe_refresh_layout; the constructor takes it as swipeRefreshLayout and
   * stores it here.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final EenToolbar toolbar;

  public VideoSearchTimeBreakupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull VideoSearchTimeBreakupContentBinding content,
      @NonNull TimeBreakupLoadingBinding loading, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.loading = loading;
    this.refreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSearchTimeBreakupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSearchTimeBreakupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_search_time_breakup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSearchTimeBreakupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before any later lookup. It is
      // therefore created even if a view searched afterwards turns out to be missing.
      VideoSearchTimeBreakupContentBinding binding_content = VideoSearchTimeBreakupContentBinding.bind(content);

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      TimeBreakupLoadingBinding binding_loading = TimeBreakupLoadingBinding.bind(loading);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new VideoSearchTimeBreakupBinding((CoordinatorLayout) rootView, binding_content,
          binding_loading, refreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
