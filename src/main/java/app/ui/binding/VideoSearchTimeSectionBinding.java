/*
 * Holds the views of the fragment_video_search_time_section layout: a CoordinatorLayout root
 * holding two included sub-layouts, a swipe refresh layout and a toolbar. inflate loads the layout
 * and calls bind. bind finds each included sub-layout's root view, wraps it in its own binding
 * class, then finds the remaining two views. Callers therefore reach the included views through
 * the nested content and loading bindings. A view missing at this level causes a throw that names
 * its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.progress.EenSwipeRefreshLayout;
import com.lornelix.hanwha.android.R;

public final class VideoSearchTimeSectionBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    /**
     * Nested binding over the included content section, built from the view with id content.
     */
    @NonNull
    public final VideoSearchTimeSectionContentBinding content;
    /**
     * Nested binding over the included loading section, built from the view with id loading.
     */
    @NonNull
    public final VideoSearchCamerasLoadingBinding loading;
    @NonNull
    public final EenSwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final EenToolbar toolbar;

    public VideoSearchTimeSectionBinding(@NonNull CoordinatorLayout rootView, @NonNull VideoSearchTimeSectionContentBinding content, @NonNull VideoSearchCamerasLoadingBinding loading, @NonNull EenSwipeRefreshLayout swipeRefreshLayout, @NonNull EenToolbar toolbar) {
        this.root = rootView;
        this.content = content;
        this.loading = loading;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRootLayout() {
        return this.root;
    }

    @NonNull
    public static VideoSearchTimeSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static VideoSearchTimeSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching. When attachToParent is true, the root is added to parent
        // below, so parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_video_search_time_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSearchTimeSectionBinding bind(@NonNull View rootView) {
        int id = R.id.content;
        View content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content != null) {
            // The nested binding is built as soon as its root view is found, before the loading,
            // refresh and toolbar lookups run.
            VideoSearchTimeSectionContentBinding binding_content = VideoSearchTimeSectionContentBinding.bind(content);
            id = R.id.loading;
            View loading = ViewBindings.findChildViewById(rootView, R.id.loading);
            if (loading != null) {
                VideoSearchCamerasLoadingBinding binding = VideoSearchCamerasLoadingBinding.bind(loading);
                id = R.id.swipe_refresh_layout;
                EenSwipeRefreshLayout swipeRefreshLayout = (EenSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.swipe_refresh_layout);
                if (swipeRefreshLayout != null) {
                    id = R.id.toolbar;
                    EenToolbar toolbar = (EenToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        // The root cast requires the layout's top view to be a CoordinatorLayout.
                        // The two nested bindings are stored here, not the raw included views.
                        return new VideoSearchTimeSectionBinding((CoordinatorLayout) rootView, binding_content, binding, swipeRefreshLayout, toolbar);
                    }
                }
            }
        }
        // id names the first absent view at this level. For example, it is
        // R.id.swipe_refresh_layout when both included views were found but the refresh layout was
        // not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
