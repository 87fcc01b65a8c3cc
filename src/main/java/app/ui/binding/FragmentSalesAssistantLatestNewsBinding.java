/*
 * Binds the fragment_sales_assistant_latest_news layout to its ConstraintLayout root and three
 * typed children. The inflate methods inflate the layout and pass the root to bind, which looks up
 * each child in turn and throws a NullPointerException naming the first missing ID.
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
import com.lornelix.core.component.EenProgressView;
import com.lornelix.hanwha.android.R;

/**
 * Binding class for list of Sales Assistant updates.
 * Binding for fragment_sales_assistant_latest_news layout.
 */
public final class FragmentSalesAssistantLatestNewsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EenEmptyState emptyState;

    @NonNull
    public final EenProgressView progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores views as passed; bind is the path that checks they exist.
     */
    public FragmentSalesAssistantLatestNewsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull EenEmptyState emptyState,
            @NonNull EenProgressView progressBar,
            @NonNull RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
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
    public static FragmentSalesAssistantLatestNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSalesAssistantLatestNewsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching so bind receives the layout root; the parent only contributes
        // layout params.
        View root = inflater.inflate(R.layout.fragment_sales_assistant_latest_news, parent, false);
        if (attachToParent) {
            // A null parent here throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSalesAssistantLatestNewsBinding bind(@NonNull View rootView) {
        // On the first missing child view, fall through and report its ID.
        int id;
        missingId:
        {
            // Order sets the reported ID: if emptyState and recyclerView are both absent,
            // emptyState is named.
            id = R.id.emptyState;
            EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.progressBar;
            EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException for a root that is not a ConstraintLayout.
            return new FragmentSalesAssistantLatestNewsBinding(
                    (ConstraintLayout) rootView,
                    emptyState,
                    progressBar,
                    recyclerView);
        }
        // id holds the ID of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
