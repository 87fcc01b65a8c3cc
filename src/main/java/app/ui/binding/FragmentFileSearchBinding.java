/*
 * Binds the fragment_file_search layout to four typed child views and its ConstraintLayout root.
 * Both inflate methods finish in bind, which checks each child in turn and either builds the
 * binding or throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.files.EenFilesRecyclerView;
import com.lornelix.core.component.progress.EenShimmerRepeatLayout;
import com.lornelix.hanwha.android.R;

/**
 * Binding class for file search page.
 * Binding for fragment_file_search layout.
 */
public final class FragmentFileSearchBinding implements ViewBinding {

    /**
     * Layout root, also returned by getRoot and getRootView.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EenFilesRecyclerView files;

    @NonNull
    public final EenEmptyState filesEmptyState;

    @NonNull
    public final EenShimmerRepeatLayout loader;

    @NonNull
    public final EenToolbar toolbar;

    /**
     * Stores references only; nothing checks that the views belong to the same layout.
     */
    public FragmentFileSearchBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull EenFilesRecyclerView files,
            @NonNull EenEmptyState filesEmptyState,
            @NonNull EenShimmerRepeatLayout loader,
            @NonNull EenToolbar toolbar
    ) {
        this.rootView = rootView;
        this.files = files;
        this.filesEmptyState = filesEmptyState;
        this.loader = loader;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFileSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling inflate with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFileSearchBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Keeps attachToRoot false so inflate returns the layout root, not the parent; parent
        // still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_file_search, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFileSearchBinding bind(@NonNull View rootView) {
        // On the first missing child view, fall through and report its ID.
        int id;
        missingId:
        {
            // Lookup order decides which ID is reported: files is checked first, toolbar last.
            id = R.id.files;
            EenFilesRecyclerView files = ViewBindings.findChildViewById(rootView, id);
            if (files == null) {
                break missingId;
            }

            id = R.id.filesEmptyState;
            EenEmptyState filesEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (filesEmptyState == null) {
                break missingId;
            }

            id = R.id.loader;
            EenShimmerRepeatLayout loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentFileSearchBinding((ConstraintLayout) rootView, files, filesEmptyState, loader, toolbar);
        }
        // id still holds the ID whose lookup returned null when control breaks out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
