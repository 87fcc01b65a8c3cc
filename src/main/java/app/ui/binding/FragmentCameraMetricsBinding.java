/*
 * Binds the views of the camera metrics layout to typed final fields. inflate turns the layout
 * resource into a view tree, adds it to a parent if asked, and hands the root to bind. bind looks
 * up each required child by id and builds the holder only when all seven are found. Callers then
 * reach the bar chart, the two tab layouts, the progress view, the toolbar and the containers
 * through the fields. A missing child stops binding with a NullPointerException naming that
 * child's resource id, so no partly filled holder is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenTabLayout;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;
import com.github.mikephil.charting.charts.BarChart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCameraMetricsBinding implements ViewBinding {
    /**
     * Root of the inflated tree; bind casts the passed view to ConstraintLayout, so a layout whose
     * root is another type fails there with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BarChart chart;

    @NonNull
    public final ConstraintLayout chartLayout;

    @NonNull
    public final EenTabLayout periodSegmentControlLayout;

    @NonNull
    public final EenProgressView progressBar;

    @NonNull
    public final ConstraintLayout segmentHolder;

    @NonNull
    public final EenToolbar toolbar;

    @NonNull
    public final EenTabLayout typeSegmentControlLayout;

    public FragmentCameraMetricsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BarChart chart,
            @NonNull ConstraintLayout chartLayout,
            @NonNull EenTabLayout periodSegmentControlLayout,
            @NonNull EenProgressView progressBar,
            @NonNull ConstraintLayout segmentHolder,
            @NonNull EenToolbar toolbar,
            @NonNull EenTabLayout typeSegmentControlLayout
    ) {
        this.rootView = rootView;
        this.chart = chart;
        this.chartLayout = chartLayout;
        this.periodSegmentControlLayout = periodSegmentControlLayout;
        this.progressBar = progressBar;
        this.segmentHolder = segmentHolder;
        this.toolbar = toolbar;
        this.typeSegmentControlLayout = typeSegmentControlLayout;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers can use its layout
     * API without casting.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCameraMetricsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCameraMetricsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when the caller asked to; parent is still passed
        // so the root gets layout params generated from it, and attaching is done by the explicit
        // addView below.
        View root = inflater.inflate(R.layout.fragment_camera_metrics, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly; the one-argument inflate passes null together with false, so it never enters
        // this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCameraMetricsBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so on failure it still holds the id of the first child
        // that was not found, which the exception message reports. Example: if chart and
        // chartLayout resolve but periodSegmentControlLayout does not, id is left at
        // R.id.periodSegmentControlLayout.
        int id;
        missingId: {
            // Children are looked up in the same order as the constructor parameters; the first
            // null ends the search, so later ids are not checked.
            id = R.id.chart;
            BarChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart != null) {
                id = R.id.chartLayout;
                ConstraintLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
                if (chartLayout != null) {
                    id = R.id.periodSegmentControlLayout;
                    EenTabLayout periodSegmentControlLayout = ViewBindings.findChildViewById(rootView, id);
                    if (periodSegmentControlLayout != null) {
                        id = R.id.progressBar;
                        EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.segmentHolder;
                            ConstraintLayout segmentHolder = ViewBindings.findChildViewById(rootView, id);
                            if (segmentHolder != null) {
                                id = R.id.toolbar;
                                EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    id = R.id.typeSegmentControlLayout;
                                    EenTabLayout typeSegmentControlLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (typeSegmentControlLayout != null) {
                                        return new FragmentCameraMetricsBinding(
                                                (ConstraintLayout) rootView,
                                                chart, chartLayout,
                                                periodSegmentControlLayout,
                                                progressBar, segmentHolder,
                                                toolbar,
                                                typeSegmentControlLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; leaving the labelled block falls
            // through to the throw below.
            break missingId;
        }
        // getResourceName turns the integer id into its full resource name, so the message
        // identifies the missing view by its layout id rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
