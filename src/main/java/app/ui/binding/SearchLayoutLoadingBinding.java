/*
 * Binds the layout_search_layout_loading layout, whose root is itself an EenShimmer. shimmer and
 * rootView refer to that same view, because no child lookup is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.progress.EenShimmer;
import com.lornelix.hanwha.android.R;

public final class SearchLayoutLoadingBinding implements ViewBinding {
    @NonNull
    public final EenShimmer rootView;

    /**
     * Always the same instance as rootView, since bind fills both from the one root view.
     */
    @NonNull
    public final EenShimmer shimmer;

    public SearchLayoutLoadingBinding(@NonNull EenShimmer rootView, @NonNull EenShimmer shimmer) {
        this.rootView = rootView;
        this.shimmer = shimmer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public EenShimmer getRootView() {
        return rootView;
    }

    @NonNull
    public static SearchLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_search_layout_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchLayoutLoadingBinding bind(@NonNull View rootView) {
        // A null root is rejected here with a NullPointerException whose message is rootView,
        // before either cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an EenShimmer fails this cast with ClassCastException.
        EenShimmer shimmer = (EenShimmer) rootView;

        return new SearchLayoutLoadingBinding((EenShimmer) rootView, shimmer);
    }
}
