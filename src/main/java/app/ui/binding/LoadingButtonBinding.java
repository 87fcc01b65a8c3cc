/*
 * Binds the loading button layout: a MaterialButton and an ImageView for the loading animation
 * inside a ConstraintLayout root. inflate builds the tree and calls bind, which needs both
 * children and throws a NullPointerException naming the first id it finds missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.hanwha.android.R;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnLoading;

    @NonNull
    public final ImageView loadingAnim;

    /**
     * The view with id iv_loading_anim arrives as ivLoadingAnim and is stored in the field
     * loadingAnim, so the field name does not match the XML id.
     */
    public LoadingButtonBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnLoading, @NonNull ImageView ivLoadingAnim) {
        this.rootView = rootView;
        this.btnLoading = btnLoading;
        this.loadingAnim = ivLoadingAnim;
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
    public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true the root is added to parent afterwards,
        // which then must not be null.
        View root = inflater.inflate(R.layout.layout_loading_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingButtonBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, for the message if that lookup fails.
        int id;
        missingId: {
            // btn_loading is checked first, so if both children are missing the message names
            // btn_loading.
            id = R.id.btn_loading;
            MaterialButton btnLoading = ViewBindings.findChildViewById(rootView, id);
            if (btnLoading != null) {
                id = R.id.iv_loading_anim;
                ImageView ivLoadingAnim = ViewBindings.findChildViewById(rootView, id);
                if (ivLoadingAnim != null) {
                    return new LoadingButtonBinding((ConstraintLayout) rootView, btnLoading, ivLoadingAnim);
                }
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
