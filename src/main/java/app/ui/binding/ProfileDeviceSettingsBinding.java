/*
 * Inflates fragment_profile_device_settings and exposes its root plus six required children: a
 * toolbar and five switch rows. Both inflate overloads pass the inflated view to bind. bind checks
 * the children in field order and builds the binding only when all of them are present; otherwise
 * it throws an exception carrying the resource name of the first missing id. No field here is the
 * root itself; every child reference comes from an id lookup.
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

import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.hanwha.android.R;

/**
 * A bound instance holds references and no other state, so all behaviour of the rows and the
 * toolbar is reached through these public final fields.
 */
public final class ProfileDeviceSettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EenSwitchRow autoLockRow;

    @NonNull
    public final EenSwitchRow enableQLStream;

    @NonNull
    public final EenSwitchRow enableQLStreamRemotely;

    @NonNull
    public final EenSwitchRow enableQLStreamStatus;

    @NonNull
    public final EenToolbar toolbar;

    @NonNull
    public final EenSwitchRow wifiOnlyRow;

    /**
     * The order of the arguments must match bind's call below. Five of the six children share the
     * type EenSwitchRow, so swapping two of them still compiles but binds the wrong rows.
     */
    public ProfileDeviceSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull EenSwitchRow autoLockRow, @NonNull EenSwitchRow enableQLStream,
            @NonNull EenSwitchRow enableQLStreamRemotely,
            @NonNull EenSwitchRow enableQLStreamStatus, @NonNull EenToolbar toolbar,
            @NonNull EenSwitchRow wifiOnlyRow) {
        this.rootView = rootView;
        this.autoLockRow = autoLockRow;
        this.enableQLStream = enableQLStream;
        this.enableQLStreamRemotely = enableQLStreamRemotely;
        this.enableQLStreamStatus = enableQLStreamStatus;
        this.toolbar = toolbar;
        this.wifiOnlyRow = wifiOnlyRow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attaching, which leaves the caller to add getRoot()
        // to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed whatever attachToParent says, so root is always the inflated layout
        // root; parent only supplies layout params when it is non-null.
        View root = inflater.inflate(R.layout.fragment_profile_device_settings, parent, false);
        // If the flag is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileDeviceSettingsBinding bind(@NonNull View rootView) {
        // Looks up each required child; on the first missing one, breaks out with its id.
        int id;
        missingId: {
            // The checks run in this order and stop at the first gap: if both toolbar and
            // wifiOnlyRow are absent, the error names toolbar.
            id = R.id.autoLockRow;
            EenSwitchRow autoLockRow = ViewBindings.findChildViewById(rootView, id);
            if (autoLockRow == null) {
                break missingId;
            }

            id = R.id.enableQLStream;
            EenSwitchRow enableQLStream = ViewBindings.findChildViewById(rootView, id);
            if (enableQLStream == null) {
                break missingId;
            }

            id = R.id.enableQLStreamRemotely;
            EenSwitchRow enableQLStreamRemotely = ViewBindings.findChildViewById(rootView, id);
            if (enableQLStreamRemotely == null) {
                break missingId;
            }

            id = R.id.enableQLStreamStatus;
            EenSwitchRow enableQLStreamStatus = ViewBindings.findChildViewById(rootView, id);
            if (enableQLStreamStatus == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.wifiOnlyRow;
            EenSwitchRow wifiOnlyRow = ViewBindings.findChildViewById(rootView, id);
            if (wifiOnlyRow == null) {
                break missingId;
            }

            // rootView is cast only here, after every lookup has succeeded, so a root of another
            // class with all children present fails with ClassCastException rather than with the
            // missing-view message.
            return new ProfileDeviceSettingsBinding((ConstraintLayout) rootView, autoLockRow,
                    enableQLStream, enableQLStreamRemotely, enableQLStreamStatus, toolbar,
                    wifiOnlyRow);
        }
        // For example, a layout without autoLockRow produces a message ending in the
        // ...:id/autoLockRow resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
