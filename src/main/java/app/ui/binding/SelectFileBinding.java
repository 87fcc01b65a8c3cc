/*
 * Inflates fragment_select_file and keeps its root plus five required descendants: the empty
 * state, files, files header, progress and toolbar views. Either inflate path ends in bind, which
 * looks the ids up in a fixed order and throws on the first absent one, naming it. The root is
 * cast to ConstraintLayout but is never searched for by id.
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
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

public final class SelectFileBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EenEmptyState emptyState;

    @NonNull
    public final EenFilesRecyclerView files;

    @NonNull
    public final EenTextRow filesHeader;

    @NonNull
    public final EenShimmerRepeatLayout progress;

    @NonNull
    public final EenToolbar toolbar;

    /**
     * Stores the references only; it neither inflates nor checks the views, so a direct caller
     * must pass views from one fragment_select_file hierarchy for the fields to agree.
     */
    public SelectFileBinding(@NonNull ConstraintLayout rootView,
            @NonNull EenEmptyState emptyState, @NonNull EenFilesRecyclerView files,
            @NonNull EenTextRow filesHeader, @NonNull EenShimmerRepeatLayout progress,
            @NonNull EenToolbar toolbar) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.files = files;
        this.filesHeader = filesHeader;
        this.progress = progress;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectFileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML have nothing to resolve
        // against and are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout root, which is
        // the view bind has to search.
        View root = inflater.inflate(R.layout.fragment_select_file, parent, false);
        // parent must be non-null whenever the flag is true.
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectFileBinding bind(@NonNull View rootView) {
        // Looks up each required child; on the first missing one, breaks out with its id.
        int id;
        missingId: {
            // The XML ids use snake_case (empty_state, files_header) while the fields use
            // camelCase; renaming an id in the layout means changing the matching R.id reference
            // here.
            id = R.id.empty_state;
            EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.files;
            EenFilesRecyclerView files = ViewBindings.findChildViewById(rootView, id);
            if (files == null) {
                break missingId;
            }

            id = R.id.files_header;
            EenTextRow filesHeader = ViewBindings.findChildViewById(rootView, id);
            if (filesHeader == null) {
                break missingId;
            }

            id = R.id.progress;
            EenShimmerRepeatLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Each lookup is scoped to this rootView, so another layout that uses an id named
            // toolbar does not affect this binding.
            id = R.id.toolbar;
            EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null; the root cast can still throw
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new SelectFileBinding((ConstraintLayout) rootView, emptyState, files,
                    filesHeader, progress, toolbar);
        }
        // For example, a missing progress view produces "Missing required view with ID: " followed
        // by its ...:id/progress resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
