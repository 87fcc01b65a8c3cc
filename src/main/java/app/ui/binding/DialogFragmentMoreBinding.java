/*
 * Wraps the dialog_fragment_more layout, a ConstraintLayout root, and exposes typed references to
 * a header spacer, an items container, a progress view, a button, a logo and two EenMenuRow rows.
 * bind checks each of these eight required views in turn and throws a NullPointerException with
 * the resource name of the first one not found. The close icon and more text are fetched without
 * any check, so their fields may be null. Both inflate overloads inflate the layout and hand its
 * root to bind, and bind also accepts a root inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.navigation.EenMenuRow;
import com.lornelix.hanwha.android.R;

public final class DialogFragmentMoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Null when the layout has no view with id close, so read it only after a null check.
     */
    @Nullable
    public final AppCompatImageView closeIcon;

    @NonNull
    public final FrameLayout headerSpacer;

    @NonNull
    public final LinearLayout itemsContainer;

    @NonNull
    public final EenProgressView loadingIndicator;

    @NonNull
    public final EenButton logOutButton;

    @NonNull
    public final AppCompatImageView logo;

    /**
     * Null when the layout has no view with id more, so callers must check it before use.
     */
    @Nullable
    public final TextView moreText;

    @NonNull
    public final EenMenuRow profileButton;

    @NonNull
    public final EenMenuRow resellerAccountButton;

    public DialogFragmentMoreBinding(@NonNull ConstraintLayout rootView,
            @Nullable AppCompatImageView closeIcon, @NonNull FrameLayout headerSpacer,
            @NonNull LinearLayout itemsContainer, @NonNull EenProgressView loadingIndicator,
            @NonNull EenButton logOutButton, @NonNull AppCompatImageView logo,
            @Nullable TextView moreText, @NonNull EenMenuRow profileButton,
            @NonNull EenMenuRow resellerAccountButton) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.headerSpacer = headerSpacer;
        this.itemsContainer = itemsContainer;
        this.loadingIndicator = loadingIndicator;
        this.logOutButton = logOutButton;
        this.logo = logo;
        this.moreText = moreText;
        this.profileButton = profileButton;
        this.resellerAccountButton = resellerAccountButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed only so the inflater can derive layout params, and the view is never
     * attached there. addView below does the attaching, and with attachToParent true a null parent
     * makes it throw NullPointerException.
     */
    @NonNull
    public static DialogFragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentMoreBinding bind(@NonNull View rootView) {
        // The close icon and the "more" text are optional in some layout variants.
        AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, R.id.close);

        // Each required view throws at its own check instead of using a shared break label. Views
        // after the first missing one are therefore never looked up.
        int id = R.id.header_spacer;
        FrameLayout headerSpacer = ViewBindings.findChildViewById(rootView, id);
        if (headerSpacer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.items_container;
        LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
        if (itemsContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.loading_indicator;
        EenProgressView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
        if (loadingIndicator == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.log_out_button;
        EenButton logOutButton = ViewBindings.findChildViewById(rootView, id);
        if (logOutButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.logo;
        AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
        if (logo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // This unchecked lookup sits between logo and profile_button but cannot change which
        // missing required view gets reported.
        TextView moreText = ViewBindings.findChildViewById(rootView, R.id.more);

        id = R.id.profile_button;
        EenMenuRow profileButton = ViewBindings.findChildViewById(rootView, id);
        if (profileButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.reseller_account_button;
        EenMenuRow resellerAccountButton = ViewBindings.findChildViewById(rootView, id);
        if (resellerAccountButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // By this point all eight required references are non-null. The cast throws
        // ClassCastException when the root is not a ConstraintLayout.
        return new DialogFragmentMoreBinding((ConstraintLayout) rootView, closeIcon, headerSpacer,
                itemsContainer, loadingIndicator, logOutButton, logo, moreText, profileButton,
                resellerAccountButton);
    }
}
