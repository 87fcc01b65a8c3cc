/*
 * Binds the maps home layout to its ConstraintLayout root and three children: an ImageView held as
 * mapStyleButton, a progress view and a toolbar. inflate builds the tree and delegates to bind.
 * bind checks the children in that order and throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMapsHomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView mapStyleButton;

    @NonNull
    public final EenProgressView progressBar;

    @NonNull
    public final EenToolbar toolbar;

    /**
     * The root arrives as constraintLayout and is stored as rootView. Instances built through bind
     * have all three children confirmed non-null; direct construction skips those lookups.
     */
    public FragmentMapsHomeBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView mapStyleButton, @NonNull EenProgressView progressBar, @NonNull EenToolbar toolbar) {
        this.rootView = constraintLayout;
        this.mapStyleButton = mapStyleButton;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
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
    public static FragmentMapsHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMapsHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, letting the flag below decide whether the root is added to
        // parent.
        View root = inflater.inflate(R.layout.fragment_maps_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMapsHomeBinding bind(@NonNull View rootView) {
        // Tracks the id being resolved, so the throw can name whichever child was missing.
        int id;
        missingId: {
            id = R.id.mapStyleButton;
            ImageView mapStyleButton = ViewBindings.findChildViewById(rootView, id);
            if (mapStyleButton != null) {
                id = R.id.progressBar;
                EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = R.id.toolbar;
                    EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        // Reached only after all three lookups succeed; the cast requires the root
                        // view to be a ConstraintLayout.
                        return new FragmentMapsHomeBinding((ConstraintLayout) rootView, mapStyleButton, progressBar, toolbar);
                    }
                }
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
