/*
 * Inflates snackbar_export_progress and holds its root, an ImageView, two TextViews and
 * crossedMicrophoneButton, which is the root itself rather than a child. bind looks up the three
 * children by id and builds the binding, or throws with the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class SnackbarExportProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView crossIcon;

    /**
     * Refers to the same object as rootView: bind assigns the one cast root to both fields, so a
     * change made through either field affects that single view.
     */
    @NonNull
    public final ConstraintLayout crossedMicrophoneButton;

    @NonNull
    public final TextView seeProgressButton;

    @NonNull
    public final TextView textView;

    /**
     * The arguments follow bind's order. seeProgressButton and textView share the TextView type,
     * so the compiler does not catch a swap between them.
     */
    public SnackbarExportProgressBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView crossIcon, @NonNull ConstraintLayout crossedMicrophoneButton,
            @NonNull TextView seeProgressButton, @NonNull TextView textView) {
        this.rootView = rootView;
        this.crossIcon = crossIcon;
        this.crossedMicrophoneButton = crossedMicrophoneButton;
        this.seeProgressButton = seeProgressButton;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SnackbarExportProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SnackbarExportProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is set to false, so root is the layout's own root; parent serves only to give it
        // layout params.
        View root = inflater.inflate(R.layout.snackbar_export_progress, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SnackbarExportProgressBinding bind(@NonNull View rootView) {
        // Looks up each required child; on the first missing one, breaks out with its id.
        int id;
        missingId: {
            id = R.id.crossIcon;
            // If crossIcon is missing, the method exits before the root cast below, so a root of
            // the wrong class is detected only after this first lookup succeeds.
            ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
            if (crossIcon == null) {
                break missingId;
            }

            // Uses no id lookup: the root is taken as this field, and a root that is not a
            // ConstraintLayout throws ClassCastException here.
            ConstraintLayout crossedMicrophoneButton = (ConstraintLayout) rootView;

            id = R.id.see_progress_button;
            TextView seeProgressButton = ViewBindings.findChildViewById(rootView, id);
            if (seeProgressButton == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new SnackbarExportProgressBinding((ConstraintLayout) rootView, crossIcon,
                    crossedMicrophoneButton, seeProgressButton, textView);
        }
        // For example, an absent see_progress_button gives a message ending in its
        // ...:id/see_progress_button resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
