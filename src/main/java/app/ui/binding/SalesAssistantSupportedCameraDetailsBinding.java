/*
 * Binds the fragment_sales_assistant_supported_camera_details layout: a CoordinatorLayout root
 * with a toolbar, a progress image, two containers and eleven EenTextRow rows. bind looks up all
 * fifteen child views in alphabetical order of their ids and builds the binding only once every
 * one is found. The first absent id ends the search with a NullPointerException carrying its
 * resource name. Both inflate overloads route through bind, which also accepts a root inflated
 * elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.AnimatedImageView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

public final class SalesAssistantSupportedCameraDetailsBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final EenTextRow audioRow;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final EenTextRow firmwareRow;

    @NonNull
    public final EenTextRow knownIssuesRow;

    @NonNull
    public final EenTextRow makeRow;

    @NonNull
    public final EenTextRow modelRow;

    @NonNull
    public final EenTextRow notesRow;

    @NonNull
    public final EenTextRow previewRow;

    /**
     * Found by the camelCase id progressBar, unlike the snake_case ids used for the other views.
     */
    @NonNull
    public final AnimatedImageView progressBar;

    @NonNull
    public final EenTextRow specialFeaturesRow;

    @NonNull
    public final EenTextRow supportDateRow;

    @NonNull
    public final EenTextRow supportUrlRow;

    @NonNull
    public final EenToolbar toolbar;

    @NonNull
    public final EenTextRow videoRow;

    public SalesAssistantSupportedCameraDetailsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull EenTextRow audioRow, @NonNull LinearLayout container,
            @NonNull ConstraintLayout content, @NonNull EenTextRow firmwareRow,
            @NonNull EenTextRow knownIssuesRow, @NonNull EenTextRow makeRow,
            @NonNull EenTextRow modelRow, @NonNull EenTextRow notesRow,
            @NonNull EenTextRow previewRow, @NonNull AnimatedImageView progressBar,
            @NonNull EenTextRow specialFeaturesRow, @NonNull EenTextRow supportDateRow,
            @NonNull EenTextRow supportUrlRow, @NonNull EenToolbar toolbar,
            @NonNull EenTextRow videoRow) {
        this.rootView = rootView;
        this.audioRow = audioRow;
        this.container = container;
        this.content = content;
        this.firmwareRow = firmwareRow;
        this.knownIssuesRow = knownIssuesRow;
        this.makeRow = makeRow;
        this.modelRow = modelRow;
        this.notesRow = notesRow;
        this.previewRow = previewRow;
        this.progressBar = progressBar;
        this.specialFeaturesRow = specialFeaturesRow;
        this.supportDateRow = supportDateRow;
        this.supportUrlRow = supportUrlRow;
        this.toolbar = toolbar;
        this.videoRow = videoRow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same object as getRoot, typed as CoordinatorLayout.
     */
    @NonNull
    public CoordinatorLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static SalesAssistantSupportedCameraDetailsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SalesAssistantSupportedCameraDetailsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params, and the inflater never attaches the view.
        // addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_sales_assistant_supported_camera_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SalesAssistantSupportedCameraDetailsBinding bind(@NonNull View rootView) {
        // Any missing required view breaks out with its id for the error message.
        int id;
        // id is overwritten before each lookup, so after a break it names exactly the missing
        // view. For example, if make is absent, audio through known_issues were all found and the
        // message names make.
        missingId: {
            id = R.id.audio;
            // Each row field takes its id without the Row suffix, for example audioRow from audio
            // and videoRow from video.
            EenTextRow audioRow = ViewBindings.findChildViewById(rootView, id);
            if (audioRow == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.content;
            // content resolves to a ConstraintLayout, a different type from the LinearLayout found
            // as container.
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.firmware;
            EenTextRow firmwareRow = ViewBindings.findChildViewById(rootView, id);
            if (firmwareRow == null) {
                break missingId;
            }

            id = R.id.known_issues;
            EenTextRow knownIssuesRow = ViewBindings.findChildViewById(rootView, id);
            if (knownIssuesRow == null) {
                break missingId;
            }

            id = R.id.make;
            EenTextRow makeRow = ViewBindings.findChildViewById(rootView, id);
            if (makeRow == null) {
                break missingId;
            }

            id = R.id.model;
            EenTextRow modelRow = ViewBindings.findChildViewById(rootView, id);
            if (modelRow == null) {
                break missingId;
            }

            id = R.id.notes;
            EenTextRow notesRow = ViewBindings.findChildViewById(rootView, id);
            if (notesRow == null) {
                break missingId;
            }

            id = R.id.preview;
            EenTextRow previewRow = ViewBindings.findChildViewById(rootView, id);
            if (previewRow == null) {
                break missingId;
            }

            id = R.id.progressBar;
            AnimatedImageView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.special_features;
            EenTextRow specialFeaturesRow = ViewBindings.findChildViewById(rootView, id);
            if (specialFeaturesRow == null) {
                break missingId;
            }

            id = R.id.support_date;
            EenTextRow supportDateRow = ViewBindings.findChildViewById(rootView, id);
            if (supportDateRow == null) {
                break missingId;
            }

            id = R.id.support_url;
            EenTextRow supportUrlRow = ViewBindings.findChildViewById(rootView, id);
            if (supportUrlRow == null) {
                break missingId;
            }

            id = R.id.toolbar;
            EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.video;
            EenTextRow videoRow = ViewBindings.findChildViewById(rootView, id);
            if (videoRow == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if
            // the root is not a CoordinatorLayout.
            return new SalesAssistantSupportedCameraDetailsBinding((CoordinatorLayout) rootView,
                    audioRow, container, content, firmwareRow, knownIssuesRow, makeRow, modelRow,
                    notesRow, previewRow, progressBar, specialFeaturesRow, supportDateRow,
                    supportUrlRow, toolbar, videoRow);
        }
        // getResourceName gives the full resource name of the id rather than its number, so the
        // message identifies which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
