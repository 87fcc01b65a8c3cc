/*
 * Gives typed access to the file viewer layout: a ConstraintLayout root with an EenContentViewer,
 * an EenProgressView and an EenToolbar. inflate builds the tree from
 * fragment_sales_assistant_file_viewer and passes its root to bind. bind can also wrap a tree
 * inflated elsewhere, and both routes go through the same checks. bind resolves the three children
 * in a fixed order and throws on the first missing one, so a returned binding has every field set.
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

import com.lornelix.core.component.EenContentViewer;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

public final class SalesAssistantFileViewerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EenContentViewer contentViewer;

    @NonNull
    public final EenProgressView progressBar;

    @NonNull
    public final EenToolbar toolbar;

    public SalesAssistantFileViewerBinding(@NonNull ConstraintLayout rootView,
            @NonNull EenContentViewer contentViewer, @NonNull EenProgressView progressBar,
            @NonNull EenToolbar toolbar) {
        this.rootView = rootView;
        this.contentViewer = contentViewer;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SalesAssistantFileViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SalesAssistantFileViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attaching turned off, so the parent only supplies layout params. The
        // addView below attaches when requested, and bind always gets the same root.
        View root = inflater.inflate(R.layout.fragment_sales_assistant_file_viewer, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SalesAssistantFileViewerBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by resource name.
        int id;
        // id is reassigned before each lookup. Breaking out of this block therefore leaves it on
        // the first ID that returned null.
        missingId: {
            id = R.id.content_viewer;
            EenContentViewer contentViewer = ViewBindings.findChildViewById(rootView, id);
            if (contentViewer == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, after all
            // three lookups have passed.
            return new SalesAssistantFileViewerBinding((ConstraintLayout) rootView, contentViewer,
                    progressBar, toolbar);
        }
        // Example: if content_viewer is found but progress_bar is not, the toolbar lookup never
        // runs and the message names progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
