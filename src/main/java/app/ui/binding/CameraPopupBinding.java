/*
 * Wraps the camera popup layout, whose root ConstraintLayout holds a name TextView and an
 * EenImageLivePreview, in a holder with typed fields. inflate builds the tree from
 * fragment_camera_popup and passes its root to bind, or bind can wrap a tree inflated elsewhere.
 * bind resolves the children by ID in a fixed order and throws a NullPointerException naming the
 * first missing ID. The item field and rootView hold the same object, so anything done through
 * either one affects the whole popup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.preview.EenImageLivePreview;
import com.lornelix.hanwha.android.R;

public final class CameraPopupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView cameraName;

    /**
     * Not a separate child view: bind stores the cast root here, so item and rootView are always
     * the same instance.
     */
    @NonNull
    public final ConstraintLayout item;

    @NonNull
    public final EenImageLivePreview preview;

    public CameraPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cameraName,
            @NonNull ConstraintLayout item, @NonNull EenImageLivePreview preview) {
        this.rootView = rootView;
        this.cameraName = cameraName;
        this.item = item;
        this.preview = preview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params. The optional
        // addView below does the attaching, and bind always receives the same root.
        View root = inflater.inflate(R.layout.fragment_camera_popup, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraPopupBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by resource name.
        int id;
        // id is updated before each lookup, so a break from this block leaves it on the ID that
        // was not found.
        missingId: {
            id = R.id.camera_name;
            TextView cameraName = ViewBindings.findChildViewById(rootView, id);
            if (cameraName == null) {
                break missingId;
            }

            // No lookup is needed because the item is the root itself. A root that is not a
            // ConstraintLayout throws ClassCastException here, after camera_name has already been
            // found.
            ConstraintLayout item = (ConstraintLayout) rootView;

            id = R.id.preview;
            EenImageLivePreview preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            return new CameraPopupBinding((ConstraintLayout) rootView, cameraName, item, preview);
        }
        // Example: if only preview is missing, id was last set to R.id.preview, so the exception
        // message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
