/*
 * Binds the view_text_image_row layout to its image and text views. inflate creates the layout and
 * passes its root to bind, which returns a binding only when both children exist and otherwise
 * throws a NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

/**
 * Binding class for row containing image and text.
 * Binding for view_text_image_row layout.
 */
public final class TextImageRowBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView rowImage;

    @NonNull
    public final TextView rowText;

    /**
     * Stores the views without checks.
     */
    public TextImageRowBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView rowImage,
            @NonNull TextView rowText) {
        this.rootView = rootView;
        this.rowImage = rowImage;
        this.rowText = rowText;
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
    public static TextImageRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextImageRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the layout root, not the parent, goes to bind.
        View root = inflater.inflate(R.layout.view_text_image_row, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextImageRowBinding bind(@NonNull View rootView) {
        // On the first missing child view, fall through and report its ID.
        int id;
        missingId:
        {
            // rowImage is checked before rowText, so it is the one reported when both are absent.
            id = R.id.rowImage;
            AppCompatImageView rowImage = ViewBindings.findChildViewById(rootView, id);
            if (rowImage == null) {
                break missingId;
            }

            id = R.id.rowText;
            TextView rowText = ViewBindings.findChildViewById(rootView, id);
            if (rowText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new TextImageRowBinding((ConstraintLayout) rootView, rowImage, rowText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
