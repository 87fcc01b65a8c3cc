/*
 * Inflates layout_test_history_browser and binds its root plus twenty required descendants:
 * fourteen TextViews and six ConstraintLayouts. bind looks them up in alphabetical order of id
 * name, which is also the order of the fields and of the constructor parameters. It stops with an
 * exception at the first absent id. This class only finds and holds the views; it reads and writes
 * none of their content, so any text or listener is set through the public fields by the caller.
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

import com.lornelix.hanwha.android.R;

/**
 * Twenty-one final fields point into one inflated hierarchy. While a binding is referenced it
 * keeps every one of these views reachable, so keeping it after its view is gone also keeps that
 * view tree in memory.
 */
public final class TestHistoryBrowserBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Fourteen of the child fields are TextViews. The field order here matches the constructor and
     * bind, so adding a view means inserting it at the same place in all three for the positional
     * call in bind to stay correct.
     */
    @NonNull
    public final TextView archiverNextTimestampTextView;

    @NonNull
    public final TextView archiverPrevTimestampTextView;

    @NonNull
    public final TextView archiverTimestampTextView;

    @NonNull
    public final TextView cameraIdTextView;

    @NonNull
    public final TextView compositeTextView;

    @NonNull
    public final TextView fragmentsTextView;

    @NonNull
    public final TextView itemsCountTextView;

    /**
     * Child layouts are typed as ConstraintLayout rather than View, so changing one of them in the
     * XML to another ViewGroup makes bind throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout leftConstraintLayout;

    @NonNull
    public final ConstraintLayout playConstraintLayout;

    @NonNull
    public final TextView positionTextView;

    @NonNull
    public final TextView preTextView;

    @NonNull
    public final TextView progressTextView;

    @NonNull
    public final TextView queueTextView;

    @NonNull
    public final ConstraintLayout rightConstraintLayout;

    @NonNull
    public final ConstraintLayout stopConstraintLayout;

    @NonNull
    public final ConstraintLayout test1ConstraintLayout;

    @NonNull
    public final ConstraintLayout tutorialConstraintLayout;

    @NonNull
    public final TextView videoAvailableTextView;

    @NonNull
    public final TextView videoRequestedTextView;

    @NonNull
    public final TextView viewportsTextView;

    /**
     * Takes twenty-one parameters, with many sharing a type: fourteen TextViews and seven
     * ConstraintLayouts, counting the root. The order must match bind's call exactly, because
     * swapping two arguments of the same type compiles and silently binds the wrong views.
     */
    public TestHistoryBrowserBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView archiverNextTimestampTextView,
            @NonNull TextView archiverPrevTimestampTextView,
            @NonNull TextView archiverTimestampTextView, @NonNull TextView cameraIdTextView,
            @NonNull TextView compositeTextView, @NonNull TextView fragmentsTextView,
            @NonNull TextView itemsCountTextView, @NonNull ConstraintLayout leftConstraintLayout,
            @NonNull ConstraintLayout playConstraintLayout, @NonNull TextView positionTextView,
            @NonNull TextView preTextView, @NonNull TextView progressTextView,
            @NonNull TextView queueTextView, @NonNull ConstraintLayout rightConstraintLayout,
            @NonNull ConstraintLayout stopConstraintLayout,
            @NonNull ConstraintLayout test1ConstraintLayout,
            @NonNull ConstraintLayout tutorialConstraintLayout,
            @NonNull TextView videoAvailableTextView, @NonNull TextView videoRequestedTextView,
            @NonNull TextView viewportsTextView) {
        this.rootView = rootView;
        this.archiverNextTimestampTextView = archiverNextTimestampTextView;
        this.archiverPrevTimestampTextView = archiverPrevTimestampTextView;
        this.archiverTimestampTextView = archiverTimestampTextView;
        this.cameraIdTextView = cameraIdTextView;
        this.compositeTextView = compositeTextView;
        this.fragmentsTextView = fragmentsTextView;
        this.itemsCountTextView = itemsCountTextView;
        this.leftConstraintLayout = leftConstraintLayout;
        this.playConstraintLayout = playConstraintLayout;
        this.positionTextView = positionTextView;
        this.preTextView = preTextView;
        this.progressTextView = progressTextView;
        this.queueTextView = queueTextView;
        this.rightConstraintLayout = rightConstraintLayout;
        this.stopConstraintLayout = stopConstraintLayout;
        this.test1ConstraintLayout = test1ConstraintLayout;
        this.tutorialConstraintLayout = tutorialConstraintLayout;
        this.videoAvailableTextView = videoAvailableTextView;
        this.videoRequestedTextView = videoRequestedTextView;
        this.viewportsTextView = viewportsTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the object bind cast and stored, not the result of a search.
        return rootView;
    }

    @NonNull
    public static TestHistoryBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, layout_ attributes on the XML root are ignored and the view stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestHistoryBrowserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the layout root even when a parent is given; parent
        // contributes only layout params.
        View root = inflater.inflate(R.layout.layout_test_history_browser, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestHistoryBrowserBinding bind(@NonNull View rootView) {
        // Looks up each required child; on the first missing one, breaks out with its id.
        int id;
        missingId: {
            // Only the earliest missing id is reported. If both queueTextView and
            // viewportsTextView are absent, the message names queueTextView; once that one is
            // restored, the next run reports viewportsTextView.
            id = R.id.archiverNextTimestampTextView;
            TextView archiverNextTimestampTextView = ViewBindings.findChildViewById(rootView, id);
            if (archiverNextTimestampTextView == null) {
                break missingId;
            }

            // Each findChildViewById call searches the hierarchy again, so a successful bind makes
            // twenty separate searches; keeping the binding instead of calling bind again avoids
            // repeating them.
            id = R.id.archiverPrevTimestampTextView;
            TextView archiverPrevTimestampTextView = ViewBindings.findChildViewById(rootView, id);
            if (archiverPrevTimestampTextView == null) {
                break missingId;
            }

            id = R.id.archiverTimestampTextView;
            TextView archiverTimestampTextView = ViewBindings.findChildViewById(rootView, id);
            if (archiverTimestampTextView == null) {
                break missingId;
            }

            id = R.id.cameraIdTextView;
            TextView cameraIdTextView = ViewBindings.findChildViewById(rootView, id);
            if (cameraIdTextView == null) {
                break missingId;
            }

            id = R.id.compositeTextView;
            TextView compositeTextView = ViewBindings.findChildViewById(rootView, id);
            if (compositeTextView == null) {
                break missingId;
            }

            id = R.id.fragmentsTextView;
            TextView fragmentsTextView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentsTextView == null) {
                break missingId;
            }

            id = R.id.itemsCountTextView;
            TextView itemsCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemsCountTextView == null) {
                break missingId;
            }

            id = R.id.leftConstraintLayout;
            // The generic assignment also checks the view's class: a view with this id that is not
            // a ConstraintLayout throws ClassCastException here instead of the missing-view
            // exception.
            ConstraintLayout leftConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftConstraintLayout == null) {
                break missingId;
            }

            id = R.id.playConstraintLayout;
            ConstraintLayout playConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (playConstraintLayout == null) {
                break missingId;
            }

            id = R.id.positionTextView;
            TextView positionTextView = ViewBindings.findChildViewById(rootView, id);
            if (positionTextView == null) {
                break missingId;
            }

            id = R.id.preTextView;
            TextView preTextView = ViewBindings.findChildViewById(rootView, id);
            if (preTextView == null) {
                break missingId;
            }

            id = R.id.progressTextView;
            TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
            if (progressTextView == null) {
                break missingId;
            }

            id = R.id.queueTextView;
            TextView queueTextView = ViewBindings.findChildViewById(rootView, id);
            if (queueTextView == null) {
                break missingId;
            }

            id = R.id.rightConstraintLayout;
            ConstraintLayout rightConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightConstraintLayout == null) {
                break missingId;
            }

            id = R.id.stopConstraintLayout;
            ConstraintLayout stopConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (stopConstraintLayout == null) {
                break missingId;
            }

            id = R.id.test1ConstraintLayout;
            // None of the twenty views is optional; the absence of any one of them,
            // test1ConstraintLayout included, ends the whole bind.
            ConstraintLayout test1ConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (test1ConstraintLayout == null) {
                break missingId;
            }

            id = R.id.tutorialConstraintLayout;
            ConstraintLayout tutorialConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (tutorialConstraintLayout == null) {
                break missingId;
            }

            id = R.id.videoAvailableTextView;
            TextView videoAvailableTextView = ViewBindings.findChildViewById(rootView, id);
            if (videoAvailableTextView == null) {
                break missingId;
            }

            id = R.id.videoRequestedTextView;
            TextView videoRequestedTextView = ViewBindings.findChildViewById(rootView, id);
            if (videoRequestedTextView == null) {
                break missingId;
            }

            // This is the last of the twenty checks; getting past it means every lookup returned
            // non-null.
            id = R.id.viewportsTextView;
            TextView viewportsTextView = ViewBindings.findChildViewById(rootView, id);
            if (viewportsTextView == null) {
                break missingId;
            }

            // The root cast happens only here, so a root of another class is reported only when
            // every child exists.
            return new TestHistoryBrowserBinding((ConstraintLayout) rootView,
                    archiverNextTimestampTextView, archiverPrevTimestampTextView,
                    archiverTimestampTextView, cameraIdTextView, compositeTextView,
                    fragmentsTextView, itemsCountTextView, leftConstraintLayout,
                    playConstraintLayout, positionTextView, preTextView, progressTextView,
                    queueTextView, rightConstraintLayout, stopConstraintLayout,
                    test1ConstraintLayout, tutorialConstraintLayout, videoAvailableTextView,
                    videoRequestedTextView, viewportsTextView);
        }
        // id is reassigned before each check and not after a failure, so it names exactly the view
        // that failed; getResourceName gives the package:id/entry form, for example
        // ...:id/stopConstraintLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
