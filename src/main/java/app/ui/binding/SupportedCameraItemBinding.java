/*
 * Holds the views of the item_supported_camera layout, whose ConstraintLayout root contains one
 * required text row. The root is exposed both as root and as listItemLayout. inflate loads the
 * item layout and calls bind, which either builds the binding or throws when the row is absent.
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

import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

public final class SupportedCameraItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * Refers to the same ConstraintLayout object as root, because bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout listItemLayout;
    @NonNull
    public final EenTextRow title;

    public SupportedCameraItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout listItemLayout, @NonNull EenTextRow title) {
        this.root = rootView;
        this.listItemLayout = listItemLayout;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.root;
    }

    @NonNull
    public static SupportedCameraItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static SupportedCameraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.lornelix.hanwha.android.R.layout.item_supported_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportedCameraItemBinding bind(@NonNull View rootView) {
        // The cast happens before the lookup, so a root of another type throws ClassCastException
        // even when the title row exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int id = R.id.title;
        EenTextRow title = (EenTextRow) ViewBindings.findChildViewById(rootView, R.id.title);
        if (title != null) {
            return new SupportedCameraItemBinding(constraintLayout, constraintLayout, title);
        }
        // There is only one lookup, so id is always R.id.title when this line runs.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
