/*
 * Holds the views of the layout_supported_cameras_skeleton layout: a ConstraintLayout root and one
 * required LinearLayout header container. inflate loads the layout and passes its root to bind.
 * bind looks up the container and either returns the binding or throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class SupportedCamerasSkeletonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LinearLayout headerContainer;

    public SupportedCamerasSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout headerContainer) {
        this.root = rootView;
        this.headerContainer = headerContainer;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.root;
    }

    @NonNull
    public static SupportedCamerasSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static SupportedCamerasSkeletonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. When attachToParent is true, the root is added to parent
        // in the next step, so parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_supported_cameras_skeleton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportedCamerasSkeletonBinding bind(@NonNull View rootView) {
        // With a single lookup, id never changes, and the error message always names
        // header_container.
        int id = R.id.header_container;
        LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.header_container);
        if (headerContainer != null) {
            // The root must be a ConstraintLayout for this cast to succeed.
            return new SupportedCamerasSkeletonBinding((ConstraintLayout) rootView, headerContainer);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
