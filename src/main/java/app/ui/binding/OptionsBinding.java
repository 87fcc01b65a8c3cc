/*
 * Binds the options layout, a toolbar above a single-selection list, to typed fields. Both inflate
 * overloads end in bind, which finds the two required children by id and casts the root to
 * LinearLayoutCompat. Callers can also call bind on a view they inflated themselves; the same
 * checks apply. Any missing child makes binding fail with a NullPointerException carrying the
 * resource name. No field can be left null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.select.EenSingleSelectionRecyclerView;
import com.lornelix.hanwha.android.R;

/**
 * Typed references to the views of options (OptionsFragment: a toolbar over a single-selection
 * list), with a LinearLayoutCompat root.
 */
public final class OptionsBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * Found under rootView by R.id.optionsRecycler; never null once bind returns.
     */
    @NonNull
    public final EenSingleSelectionRecyclerView optionsRecycler;

    @NonNull
    public final EenToolbar toolbar;

    public OptionsBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull EenSingleSelectionRecyclerView optionsRecycler,
            @NonNull EenToolbar toolbar) {
        this.rootView = rootView;
        this.optionsRecycler = optionsRecycler;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflating, so a true attachToParent with a null parent
        // throws in addView.
        View root = inflater.inflate(R.layout.options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionsBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by resource name.
        int id;
        // The recycler is checked before the toolbar, so if both are missing the error names
        // optionsRecycler.
        missingId: {
            id = R.id.optionsRecycler;
            EenSingleSelectionRecyclerView optionsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (optionsRecycler == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
            return new OptionsBinding((LinearLayoutCompat) rootView, optionsRecycler, toolbar);
        }
        // Reached only through a break; id then names the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
