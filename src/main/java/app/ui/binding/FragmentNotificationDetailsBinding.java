/*
 * Holds typed references to the fragment_notification_details views: the detail rows, the preview
 * with its error and retry views, the button and the toolbar. Callers get an instance from
 * inflate, which inflates the layout and hands the root to bind, or call bind on an existing root.
 * bind looks up eleven children in a fixed order; if any is absent it throws a
 * NullPointerException naming the first absent ID, so no partly bound instance is ever created.
 * Unlike the other bindings here, the root type is LinearLayoutCompat.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.preview.EenPreviewView;
import com.lornelix.core.component.row.EenMultilineValueRow;
import com.lornelix.hanwha.android.R;

/**
 * Binding class for details page of notification.
 * Binding for fragment_notification_details layout.
 */
public final class FragmentNotificationDetailsBinding implements ViewBinding {

    /**
     * Layout root; bind casts the inflated root to LinearLayoutCompat, so a root of another type
     * fails with ClassCastException.
     */
    @NonNull
    public final LinearLayoutCompat rootView;

    /**
     * The four detail rows share one type and differ only in the ID each was bound from.
     */
    @NonNull
    public final EenMultilineValueRow description;

    @NonNull
    public final EenButton goToButton;

    @NonNull
    public final EenMultilineValueRow name;

    @NonNull
    public final EenPreviewView preview;

    /**
     * The preview, its container and the error views are located separately, so callers can show
     * or hide each one on its own.
     */
    @NonNull
    public final CardView previewContainer;

    @NonNull
    public final ConstraintLayout previewErrorContainer;

    @NonNull
    public final LinearLayoutCompat previewErrorContent;

    @NonNull
    public final ImageView retryPreview;

    @NonNull
    public final EenMultilineValueRow status;

    @NonNull
    public final EenMultilineValueRow timestamp;

    @NonNull
    public final EenToolbar toolbar;

    /**
     * Assigns fields without checks; only views found by bind are guaranteed to match this layout.
     */
    public FragmentNotificationDetailsBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull EenMultilineValueRow description,
            @NonNull EenButton goToButton,
            @NonNull EenMultilineValueRow name,
            @NonNull EenPreviewView preview,
            @NonNull CardView previewContainer,
            @NonNull ConstraintLayout previewErrorContainer,
            @NonNull LinearLayoutCompat previewErrorContent,
            @NonNull ImageView retryPreview,
            @NonNull EenMultilineValueRow status,
            @NonNull EenMultilineValueRow timestamp,
            @NonNull EenToolbar toolbar
    ) {
        this.rootView = rootView;
        this.description = description;
        this.goToButton = goToButton;
        this.name = name;
        this.preview = preview;
        this.previewContainer = previewContainer;
        this.previewErrorContainer = previewErrorContainer;
        this.previewErrorContent = previewErrorContent;
        this.retryPreview = retryPreview;
        this.status = status;
        this.timestamp = timestamp;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayoutCompat getRootView() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationDetailsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so that inflate returns the layout root itself; passing parent
        // still lets its layout params be applied.
        View root = inflater.inflate(R.layout.fragment_notification_details, parent, false);
        if (attachToParent) {
            // parent is dereferenced only here; a null parent with attachToParent true throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationDetailsBinding bind(@NonNull View rootView) {
        // On the first missing child view, fall through and report its ID.
        int id;
        missingId:
        {
            // Each lookup first stores its ID, so a break leaves id naming the view that was not
            // found.
            id = R.id.description;
            EenMultilineValueRow description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.go_to_button;
            EenButton goToButton = ViewBindings.findChildViewById(rootView, id);
            if (goToButton == null) {
                break missingId;
            }

            id = R.id.name;
            EenMultilineValueRow name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // Checked before preview_container even if it sits inside it, so a missing preview is
            // reported first.
            id = R.id.preview;
            EenPreviewView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.preview_container;
            CardView previewContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewContainer == null) {
                break missingId;
            }

            id = R.id.preview_error_container;
            ConstraintLayout previewErrorContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewErrorContainer == null) {
                break missingId;
            }

            id = R.id.preview_error_content;
            LinearLayoutCompat previewErrorContent = ViewBindings.findChildViewById(rootView, id);
            if (previewErrorContent == null) {
                break missingId;
            }

            id = R.id.retry_preview;
            ImageView retryPreview = ViewBindings.findChildViewById(rootView, id);
            if (retryPreview == null) {
                break missingId;
            }

            id = R.id.status;
            EenMultilineValueRow status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.timestamp;
            EenMultilineValueRow timestamp = ViewBindings.findChildViewById(rootView, id);
            if (timestamp == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; the root cast happens here, after the
            // children.
            return new FragmentNotificationDetailsBinding(
                    (LinearLayoutCompat) rootView,
                    description,
                    goToButton,
                    name,
                    preview,
					previewContainer,
                    previewErrorContainer,
					previewErrorContent,
                    retryPreview,
					status,
                    timestamp,
					toolbar);
        }

        // Turns the failing numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
