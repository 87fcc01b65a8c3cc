/*
 * Binds the single selection item layout, which holds one EenSingleSelectionRow with id item
 * inside a ConstraintLayout root. inflate builds the tree and passes it to bind, which returns the
 * holder when the row is found and otherwise throws a NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.row.EenSingleSelectionRow;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSingleSelectionItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EenSingleSelectionRow item;

    public ViewSingleSelectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull EenSingleSelectionRow item) {
        this.rootView = rootView;
        this.item = item;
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
    public static ViewSingleSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSingleSelectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the parent only supplies layout params here.
        View root = inflater.inflate(R.layout.view_single_selection_item, parent, false);
        // Attaching is done by hand, and parent must be non-null when the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSingleSelectionItemBinding bind(@NonNull View rootView) {
        // id is assigned before the lookup so the throw after the block can name it. When the row
        // is found the method returns inside the block; when it is not, control leaves the block
        // normally and reaches the throw.
        int id;
        missingId: {
            id = R.id.item;
            EenSingleSelectionRow item = ViewBindings.findChildViewById(rootView, id);
            if (item != null) {
                // The cast requires the layout root to be a ConstraintLayout; any other root type
                // fails here with ClassCastException.
                return new ViewSingleSelectionItemBinding((ConstraintLayout) rootView, item);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
