/*
 * Binds the downloads list layout. inflate creates the view tree from its layout resource,
 * optionally adds it to a parent, and passes it to bind. bind resolves the recycler view, the
 * empty state, the shimmer loader, the swipe-refresh container and the toolbar by id and wraps
 * them, with the root, in a holder with final fields. Binding succeeds only if all five children
 * are present; otherwise it throws a NullPointerException naming the first id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.files.EenDownloadsRecyclerView;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.core.component.progress.EenSwipeRefreshLayout;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDownloadsListBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so the layout's top element must be one or binding
     * fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EenDownloadsRecyclerView downloads;

    @NonNull
    public final EenEmptyState downloadsEmptyState;

    @NonNull
    public final EenShimmerRepeatLayout loader;

    @NonNull
    public final EenSwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final EenToolbar toolbar;

    public FragmentDownloadsListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull EenDownloadsRecyclerView downloads,
            @NonNull EenEmptyState downloadsEmptyState,
            @NonNull EenShimmerRepeatLayout loader,
            @NonNull EenSwipeRefreshLayout swipeRefreshLayout,
            @NonNull EenToolbar toolbar
    ) {
        this.rootView = rootView;
        this.downloads = downloads;
        this.downloadsEmptyState = downloadsEmptyState;
        this.loader = loader;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDownloadsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDownloadsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so that the parent only supplies layout params and attaching
        // stays under the control of the flag below.
        View root = inflater.inflate(R.layout.fragment_downloads_list, parent, false);
        // A true flag with a null parent throws from addView, so callers that attach must supply a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadsListBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; after a failed lookup it names the missing view in the
        // exception.
        int id;
        missingId: {
            id = R.id.downloads;
            EenDownloadsRecyclerView downloads = ViewBindings.findChildViewById(rootView, id);
            if (downloads != null) {
                id = R.id.downloadsEmptyState;
                EenEmptyState downloadsEmptyState = ViewBindings.findChildViewById(rootView, id);
                if (downloadsEmptyState != null) {
                    id = R.id.loader;
                    EenShimmerRepeatLayout loader = ViewBindings.findChildViewById(rootView, id);
                    if (loader != null) {
                        // The resource id is swipe_refresh_layout while the field is
                        // swipeRefreshLayout; the id here must keep matching the layout XML, or
                        // binding fails at this step.
                        id = R.id.swipe_refresh_layout;
                        EenSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                        if (swipeRefreshLayout != null) {
                            id = R.id.toolbar;
                            EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                return new FragmentDownloadsListBinding(
                                        (ConstraintLayout) rootView,
                                        downloads, downloadsEmptyState,
                                        loader, swipeRefreshLayout, toolbar);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // The resource name is resolved only on this failure path, just before the exception is
        // thrown.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
