/*
 * Gives typed access to the twenty child views of the fragment_user_details layout under a
 * ConstraintLayout root. These are fifteen EenTextRow rows, an EenButton, an EenSwitchRow, an
 * EenProgressView, a plain TextView and an EenToolbar. inflate builds the tree from the layout and
 * passes the root to bind. bind finds each child by id in alphabetical id order and throws, naming
 * the first absent id, rather than returning a partial binding. The fields are public and final,
 * so the set of views is fixed for the binding's lifetime.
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

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

public final class UserDetailsBinding implements ViewBinding {

    /**
     * Cast from the view handed to bind; a layout whose top element is not a ConstraintLayout
     * fails there with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Fields are declared in the same alphabetical order as the ids bind searches, which keeps
     * this list, the constructor and bind easy to compare side by side.
     */
    @NonNull
    public final EenTextRow accessHeader;

    @NonNull
    public final EenTextRow accessPeriod;

    @NonNull
    public final EenTextRow accounts;

    @NonNull
    public final EenTextRow accountsHeader;

    @NonNull
    public final EenTextRow cameraAccessHeader;

    @NonNull
    public final EenTextRow cameras;

    /**
     * Among these fields, delete is the only button and disableUser the only switch row; every
     * other row-style field is an EenTextRow.
     */
    @NonNull
    public final EenButton delete;

    @NonNull
    public final EenTextRow deleteHeader;

    @NonNull
    public final EenSwitchRow disableUser;

    @NonNull
    public final EenTextRow layouts;

    @NonNull
    public final EenTextRow layoutsHeader;

    @NonNull
    public final EenTextRow locations;

    @NonNull
    public final EenTextRow locationsHeader;

    @NonNull
    public final EenTextRow permissions;

    @NonNull
    public final EenTextRow permissionsHeader;

    /**
     * progressBar, rolesDescription and toolbar are the three fields whose types are neither row
     * nor button classes.
     */
    @NonNull
    public final EenProgressView progressBar;

    @NonNull
    public final EenTextRow roles;

    @NonNull
    public final TextView rolesDescription;

    @NonNull
    public final EenTextRow rolesHeader;

    @NonNull
    public final EenToolbar toolbar;

    /**
     * Fifteen parameters share the EenTextRow type, so swapping two of them in bind would compile
     * and silently wire the wrong rows. Keep this parameter order identical to bind's lookup
     * order.
     */
    public UserDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull EenTextRow accessHeader, @NonNull EenTextRow accessPeriod, @NonNull EenTextRow accounts, @NonNull EenTextRow accountsHeader, @NonNull EenTextRow cameraAccessHeader, @NonNull EenTextRow cameras, @NonNull EenButton delete, @NonNull EenTextRow deleteHeader, @NonNull EenSwitchRow disableUser, @NonNull EenTextRow layouts, @NonNull EenTextRow layoutsHeader, @NonNull EenTextRow locations, @NonNull EenTextRow locationsHeader, @NonNull EenTextRow permissions, @NonNull EenTextRow permissionsHeader, @NonNull EenProgressView progressBar, @NonNull EenTextRow roles, @NonNull TextView rolesDescription, @NonNull EenTextRow rolesHeader, @NonNull EenToolbar toolbar) {
        this.rootView = rootView;
        this.accessHeader = accessHeader;
        this.accessPeriod = accessPeriod;
        this.accounts = accounts;
        this.accountsHeader = accountsHeader;
        this.cameraAccessHeader = cameraAccessHeader;
        this.cameras = cameras;
        this.delete = delete;
        this.deleteHeader = deleteHeader;
        this.disableUser = disableUser;
        this.layouts = layouts;
        this.layoutsHeader = layoutsHeader;
        this.locations = locations;
        this.locationsHeader = locationsHeader;
        this.permissions = permissions;
        this.permissionsHeader = permissionsHeader;
        this.progressBar = progressBar;
        this.roles = roles;
        this.rolesDescription = rolesDescription;
        this.rolesHeader = rolesHeader;
        this.toolbar = toolbar;
    }

    @NonNull
    public static UserDetailsBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the id of the first missing one is reported.
        int id = R.id.access_header;
        // The search looks through the root's children and their descendants; the root view itself
        // is never matched.
        EenTextRow eenTextRow = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
        if (eenTextRow != null) {
            id = R.id.access_period;
            EenTextRow eenTextRow2 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
            if (eenTextRow2 != null) {
                id = R.id.accounts;
                EenTextRow eenTextRow3 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
                if (eenTextRow3 != null) {
                    id = R.id.accounts_header;
                    EenTextRow eenTextRow4 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
                    if (eenTextRow4 != null) {
                        id = R.id.camera_access_header;
                        EenTextRow eenTextRow5 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
                        if (eenTextRow5 != null) {
                            id = R.id.cameras;
                            EenTextRow eenTextRow6 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
                            if (eenTextRow6 != null) {
                                // The cast type changes with each field. A view with this id that
                                // is not an EenButton gives ClassCastException, not the
                                // missing-view message.
                                id = R.id.delete;
                                EenButton eenButton = (EenButton) ViewBindings.findChildViewById(rootView, id);
                                if (eenButton != null) {
                                    id = R.id.delete_header;
                                    EenTextRow eenTextRow7 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
                                    if (eenTextRow7 != null) {
                                        id = R.id.disable_user;
                                        EenSwitchRow eenSwitchRow = (EenSwitchRow) ViewBindings.findChildViewById(rootView, id);
                                        if (eenSwitchRow != null) {
                                            id = R.id.layouts;
                                            EenTextRow eenTextRow8 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
                                            if (eenTextRow8 != null) {
                                                id = R.id.layouts_header;
                                                EenTextRow eenTextRow9 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
                                                if (eenTextRow9 != null) {
                                                    id = R.id.locations;
                                                    EenTextRow eenTextRow10 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
                                                    if (eenTextRow10 != null) {
                                                        id = R.id.locations_header;
                                                        EenTextRow eenTextRow11 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
                                                        if (eenTextRow11 != null) {
                                                            id = R.id.permissions;
                                                            EenTextRow eenTextRow12 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
                                                            if (eenTextRow12 != null) {
                                                                id = R.id.permissions_header;
                                                                EenTextRow eenTextRow13 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
                                                                if (eenTextRow13 != null) {
                                                                    // Example: if every view up to permissions_header is
                                                                    // found but progress_bar is absent, id now holds
                                                                    // progress_bar. The check below fails and the thrown
                                                                    // message names progress_bar.
                                                                    id = R.id.progress_bar;
                                                                    EenProgressView eenProgressView = (EenProgressView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (eenProgressView != null) {
                                                                        id = R.id.roles;
                                                                        EenTextRow eenTextRow14 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
                                                                        if (eenTextRow14 != null) {
                                                                            id = R.id.roles_description;
                                                                            // The only plain TextView field; a TextView subclass
                                                                            // with this id also passes the cast.
                                                                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (textView != null) {
                                                                                id = R.id.roles_header;
                                                                                EenTextRow eenTextRow15 = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
                                                                                if (eenTextRow15 != null) {
                                                                                    id = R.id.toolbar;
                                                                                    EenToolbar eenToolbar = (EenToolbar) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (eenToolbar != null) {
                                                                                        // Arguments follow lookup order: eenTextRow to
                                                                                        // eenTextRow6 fill accessHeader through cameras,
                                                                                        // eenButton is delete, eenTextRow7 is deleteHeader
                                                                                        // and eenSwitchRow is disableUser. The rest continue
                                                                                        // alphabetically up to eenToolbar.
                                                                                        return new UserDetailsBinding((ConstraintLayout) rootView, eenTextRow, eenTextRow2, eenTextRow3, eenTextRow4, eenTextRow5, eenTextRow6, eenButton, eenTextRow7, eenSwitchRow, eenTextRow8, eenTextRow9, eenTextRow10, eenTextRow11, eenTextRow12, eenTextRow13, eenProgressView, eenTextRow14, textView, eenTextRow15, eenToolbar);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds whichever id was set just before the failed lookup. getResourceName returns it
        // in package:type/entry form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static UserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so this call returns the inflated root, not the parent. The
        // parent, when given, only supplies layout params.
        View inflate = inflater.inflate(R.layout.fragment_user_details, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so the view is already in the parent when its
            // children are resolved.
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        // Same object as getRoot, with the narrower ConstraintLayout type.
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // ViewBinding contract; the returned root is the view that was passed to bind.
        return this.rootView;
    }
}
