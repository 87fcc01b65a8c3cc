/*
 * Binds the favorites layout, whose only required child is a RecyclerView with id content,
 * alongside its ConstraintLayout root. inflate produces the tree and passes it to bind. bind
 * returns the holder when the list is found and otherwise throws a NullPointerException carrying
 * the id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSalesAssistantFavoritesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView content;

    public FragmentSalesAssistantFavoritesBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView content) {
        this.rootView = rootView;
        this.content = content;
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
    public static FragmentSalesAssistantFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSalesAssistantFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent without
        // adding it; adding happens only through the flag.
        View root = inflater.inflate(R.layout.fragment_sales_assistant_favorites, parent, false);
        // parent must be non-null when this is true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSalesAssistantFavoritesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single required child, the id named in the failure message can only be
            // R.id.content.
            id = R.id.content;
            RecyclerView content = ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                // The cast requires the layout root to be a ConstraintLayout; any other root type
                // fails here with ClassCastException.
                return new FragmentSalesAssistantFavoritesBinding((ConstraintLayout) rootView, content);
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
