/*
 * Ties the environment dialog layout to typed fields: a close icon, two divider views, a title, a
 * redirect text and four EenSwitchRow rows. inflate builds the tree from
 * fragment_environment_dialog and hands the root to bind, or bind can wrap a tree already
 * inflated. bind finds the nine children in a fixed order and throws on the first ID it cannot
 * resolve, so a returned binding has no null fields. Nothing here links the switch rows to each
 * other; the binding only stores them.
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

import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.hanwha.android.R;

public final class EnvironmentDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final View divider;

    /**
     * Bound to R.id.divider2; the field name and the layout ID differ.
     */
    @NonNull
    public final View secondDivider;

    @NonNull
    public final EenSwitchRow production;

    @NonNull
    public final TextView redirect;

    @NonNull
    public final EenSwitchRow stage;

    @NonNull
    public final EenSwitchRow supportedCameras;

    @NonNull
    public final EenSwitchRow test;

    @NonNull
    public final TextView title;

    public EnvironmentDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
            @NonNull View divider, @NonNull View secondDivider,
            @NonNull EenSwitchRow production, @NonNull TextView redirect,
            @NonNull EenSwitchRow stage, @NonNull EenSwitchRow supportedCameras,
            @NonNull EenSwitchRow test, @NonNull TextView title) {
        this.rootView = rootView;
        this.close = close;
        this.divider = divider;
        this.secondDivider = secondDivider;
        this.production = production;
        this.redirect = redirect;
        this.stage = stage;
        this.supportedCameras = supportedCameras;
        this.test = test;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EnvironmentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only contributes layout params. Attaching is
        // done by the addView below, and bind then receives the same root.
        View root = inflater.inflate(R.layout.fragment_environment_dialog, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnvironmentDialogBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by resource name.
        int id;
        // Each lookup sets id first. On a break, id therefore names the view that was missing, and
        // no later lookups run.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The layout entry is divider2, so a missing second divider is reported under that
            // name rather than the field name.
            id = R.id.divider2;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.production;
            EenSwitchRow production = ViewBindings.findChildViewById(rootView, id);
            if (production == null) {
                break missingId;
            }

            id = R.id.redirect;
            TextView redirect = ViewBindings.findChildViewById(rootView, id);
            if (redirect == null) {
                break missingId;
            }

            id = R.id.stage;
            EenSwitchRow stage = ViewBindings.findChildViewById(rootView, id);
            if (stage == null) {
                break missingId;
            }

            id = R.id.supported_cameras;
            EenSwitchRow supportedCameras = ViewBindings.findChildViewById(rootView, id);
            if (supportedCameras == null) {
                break missingId;
            }

            id = R.id.test;
            EenSwitchRow test = ViewBindings.findChildViewById(rootView, id);
            if (test == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even after
            // all nine lookups succeeded.
            return new EnvironmentDialogBinding((ConstraintLayout) rootView, close, divider,
                    secondDivider, production, redirect, stage, supportedCameras, test, title);
        }
        // Example: if only title is missing, all eight earlier lookups succeed, id ends as
        // R.id.title, and the message names title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
