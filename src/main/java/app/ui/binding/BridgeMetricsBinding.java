/*
 * Binds the views of fragment_bridge_metrics (a bar chart, two EenTabLayouts, a progress view and
 * a toolbar) to final fields, so callers reach them without repeated lookups. inflate builds the
 * view tree and delegates to bind. bind looks up each required child by id in a fixed order and
 * returns a binding only when all five are found. getRoot hands the ConstraintLayout root to the
 * caller's hierarchy.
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

import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenTabLayout;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;
import com.github.mikephil.charting.charts.BarChart;

public final class BridgeMetricsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final EenTabLayout periodSegmentControlLayout;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final EenTabLayout typeSegmentControlLayout;

  public BridgeMetricsBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart chart,
      @NonNull EenTabLayout periodSegmentControlLayout, @NonNull EenProgressView progressBar,
      @NonNull EenToolbar toolbar, @NonNull EenTabLayout typeSegmentControlLayout) {
    this.rootView = rootView;
    this.chart = chart;
    this.periodSegmentControlLayout = periodSegmentControlLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.typeSegmentControlLayout = typeSegmentControlLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BridgeMetricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeMetricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, so attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_bridge_metrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeMetricsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id is assigned before each lookup so that, on a break, it still names the view that was not
    // found; for example, if chart and periodSegmentControlLayout resolve but progressBar does
    // not, id holds R.id.progressBar when control reaches the exception.
    missingId: {
      id = R.id.chart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.periodSegmentControlLayout;
      EenTabLayout periodSegmentControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (periodSegmentControlLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.typeSegmentControlLayout;
      EenTabLayout typeSegmentControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeSegmentControlLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new BridgeMetricsBinding((ConstraintLayout) rootView, chart,
          periodSegmentControlLayout, progressBar, toolbar, typeSegmentControlLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
