/*
 * Binds the user role screen layout to typed fields: a ConstraintLayout root with a RecyclerView,
 * an EenEmptyState, an EenShimmerRepeatLayout, an EenProgressView, an EenButton and an EenToolbar.
 * inflate builds the tree from fragment_user_role and passes its root to bind, or bind can wrap a
 * tree inflated elsewhere. bind resolves the six children in a fixed order, from content through
 * toolbar. It throws on the first ID it cannot find, so a returned binding never holds a null
 * field.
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

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.hanwha.android.R;

public final class UserRoleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView content;

    @NonNull
    public final EenEmptyState emptyState;

    @NonNull
    public final EenShimmerRepeatLayout loader;

    @NonNull
    public final EenProgressView progress;

    @NonNull
    public final EenButton switchBack;

    @NonNull
    public final EenToolbar toolbar;

    public UserRoleBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView content,
            @NonNull EenEmptyState emptyState, @NonNull EenShimmerRepeatLayout loader,
            @NonNull EenProgressView progress, @NonNull EenButton switchBack,
            @NonNull EenToolbar toolbar) {
        this.rootView = rootView;
        this.content = content;
        this.emptyState = emptyState;
        this.loader = loader;
        this.progress = progress;
        this.switchBack = switchBack;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserRoleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserRoleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params. The addView below
        // attaches on request, and bind always sees the same root.
        View root = inflater.inflate(R.layout.fragment_user_role, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserRoleBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by resource name.
        int id;
        // Each lookup first stores its ID in id. A break therefore carries the missing view's ID
        // out of this block, and any remaining lookups are skipped.
        missingId: {
            id = R.id.content;
            RecyclerView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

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

            // The ID here is progress, while the field above holds the shimmer view found by
            // loader. Both children must exist independently for bind to succeed.
            id = R.id.progress;
            EenProgressView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.switch_back;
            EenButton switchBack = ViewBindings.findChildViewById(rootView, id);
            if (switchBack == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even after
            // all six children were found.
            return new UserRoleBinding((ConstraintLayout) rootView, content, emptyState, loader,
                    progress, switchBack, toolbar);
        }
        // Example: if switch_back is the only missing view, the first four lookups pass, id stays
        // at R.id.switch_back, and the toolbar lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
