/*
 * Wraps a layout whose root view is itself an EenMultipleSelectionRow, so no child lookups are
 * needed: inflate creates R.layout.item_multiple_selection, and bind only checks and casts the
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.row.EenMultipleSelectionRow;
import com.lornelix.hanwha.android.R;

public final class MultipleSelectionItemBinding implements ViewBinding {
    @NonNull
    public final EenMultipleSelectionRow root;

    public MultipleSelectionItemBinding(@NonNull EenMultipleSelectionRow root) {
        this.root = root;
    }

    @Override
    @NonNull
    public EenMultipleSelectionRow getRoot() {
        return this.root;
    }

    @NonNull
    public static MultipleSelectionItemBinding bind(@NonNull View root) {
        // This check runs despite @NonNull. Without it a null would pass the cast unchanged and
        // give a binding whose root is null.
        if (root == null) {
          throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is any type other than EenMultipleSelectionRow.
        return new MultipleSelectionItemBinding((EenMultipleSelectionRow) root);
    }

    @NonNull
    public static MultipleSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultipleSelectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_multiple_selection, parent, false);
        if (attachToParent) {
          parent.addView(view);
        }

        return bind(view);
    }
}
