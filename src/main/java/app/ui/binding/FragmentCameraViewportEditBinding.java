/*
 * Binds the fragment_camera_viewport_edit layout to typed fields, so fragment code reaches its
 * views directly. Inflation through either inflate method passes the new root to bind. bind checks
 * nine children in the order below and stops at the first one absent, reporting its resource name
 * in a NullPointerException. The root is used twice: once as rootView and once as motionLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.LockableScrollView;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.core.component.text_field.EenTextField;
import com.lornelix.hanwha.android.R;
import com.lornelix.player_sdk.EENDewarpImageView;

/**
 * Binding class for Camera viewport edit page.
 * Binding for fragment_camera_viewport_edit layout.
 */
public final class FragmentCameraViewportEditBinding implements ViewBinding {

    /**
     * Same object as motionLayout; bind passes the cast root for both constructor arguments.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EenButton deleteButton;

    @NonNull
    public final EENDewarpImageView dewarpImageView;

    /**
     * Not a child lookup: bind fills this from the root view itself.
     */
    @NonNull
    public final ConstraintLayout motionLayout;

    @NonNull
    public final EenTextField nameTextField;

    @NonNull
    public final EenTextRow notesRow;

    @NonNull
    public final LockableScrollView scrollView;

    @NonNull
    public final EenTextRow tagsRow;

    @NonNull
    public final EenToolbar toolbar;

    @NonNull
    public final EenTextRow viewportRow;

    @NonNull
    public final AppCompatImageView vptzImageView;

    /**
     * Performs no lookup or validation; arguments must already be the matching views from one
     * inflated layout, as bind ensures.
     */
    public FragmentCameraViewportEditBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull EenButton deleteButton,
            @NonNull EENDewarpImageView dewarpImageView,
            @NonNull ConstraintLayout motionLayout,
            @NonNull EenTextField nameTextField,
            @NonNull EenTextRow notesRow,
            @NonNull LockableScrollView scrollView,
            @NonNull EenTextRow tagsRow,
            @NonNull EenToolbar toolbar,
            @NonNull EenTextRow viewportRow,
            @NonNull AppCompatImageView vptzImageView
    ) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.dewarpImageView = dewarpImageView;
        this.motionLayout = motionLayout;
        this.nameTextField = nameTextField;
        this.notesRow = notesRow;
        this.scrollView = scrollView;
        this.tagsRow = tagsRow;
        this.toolbar = toolbar;
        this.viewportRow = viewportRow;
        this.vptzImageView = vptzImageView;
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
    public static FragmentCameraViewportEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container; the root then has no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCameraViewportEditBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here so that the returned view is the layout root;
        // attaching, when asked, happens below.
        View root = inflater.inflate(R.layout.fragment_camera_viewport_edit, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a ConstraintLayout fails the cast below with ClassCastException, even
     * when all children are present.
     */
    @NonNull
    public static FragmentCameraViewportEditBinding bind(@NonNull View rootView) {
        // On the first missing child view, fall through and report its ID.
        int id;
        missingId:
        {
            // Writing id before each lookup is what makes the error path below report exactly the
            // first missing view.
            id = R.id.deleteButton;
            EenButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.dewarpImageView;
            EENDewarpImageView dewarpImageView = ViewBindings.findChildViewById(rootView, id);
            if (dewarpImageView == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so it has no missing-ID branch.
            ConstraintLayout motionLayout = (ConstraintLayout) rootView;

            id = R.id.nameTextField;
            EenTextField nameTextField = ViewBindings.findChildViewById(rootView, id);
            if (nameTextField == null) {
                break missingId;
            }

            id = R.id.notesRow;
            EenTextRow notesRow = ViewBindings.findChildViewById(rootView, id);
            if (notesRow == null) {
                break missingId;
            }

            id = R.id.scrollView;
            LockableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tagsRow;
            EenTextRow tagsRow = ViewBindings.findChildViewById(rootView, id);
            if (tagsRow == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewportRow;
            EenTextRow viewportRow = ViewBindings.findChildViewById(rootView, id);
            if (viewportRow == null) {
                break missingId;
            }

            id = R.id.vptzImageView;
            AppCompatImageView vptzImageView = ViewBindings.findChildViewById(rootView, id);
            if (vptzImageView == null) {
                break missingId;
            }

            // motionLayout fills both the rootView and the motionLayout parameters.
            return new FragmentCameraViewportEditBinding(
                    motionLayout,
                    deleteButton,
                    dewarpImageView,
                    motionLayout,
                    nameTextField,
                    notesRow,
                    scrollView,
                    tagsRow,
                    toolbar,
                    viewportRow,
                    vptzImageView);
        }
        // Builds the error text from the resource name of the last ID assigned, which is the one
        // whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
