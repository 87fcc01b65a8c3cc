/*
 * Wraps the fragment_cameras_previews layout, whose root is a ConstraintLayout, and holds typed
 * references to an EenEmptyState, an EenShimmerRepeatLayout and a RecyclerView found under that
 * root. Both inflate overloads end in bind, which builds the binding only when all three children
 * are found and otherwise throws a NullPointerException naming the first missing one. A root
 * inflated elsewhere can be passed straight to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.hanwha.android.R;

public final class CamerasPreviewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EenEmptyState emptyState;

    @NonNull
    public final EenShimmerRepeatLayout loader;

    @NonNull
    public final RecyclerView recycler;

    public CamerasPreviewsBinding(@NonNull ConstraintLayout rootView,
            @NonNull EenEmptyState emptyState, @NonNull EenShimmerRepeatLayout loader,
            @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.loader = loader;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static CamerasPreviewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only to build matching layout params, and its attach flag is always
     * false. Attaching is done by addView below, so attachToParent true with a null parent throws
     * NullPointerException.
     */
    @NonNull
    public static CamerasPreviewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_cameras_previews, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CamerasPreviewsBinding bind(@NonNull View rootView) {
        // Any missing required view breaks out with its id for the error message.
        int id;
        // Lookups run in the order empty_state, loader, recycler, and id is overwritten before
        // each one. When empty_state is found but loader is not, the message names loader and
        // recycler is never looked up.
        missingId: {
            id = R.id.empty_state;
            EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.loader;
            EenShimmerRepeatLayout loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // Reached only when all three children exist; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new CamerasPreviewsBinding((ConstraintLayout) rootView, emptyState, loader,
                    recycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
