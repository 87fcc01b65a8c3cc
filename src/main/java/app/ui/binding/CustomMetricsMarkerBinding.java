/*
 * Binds the custom_metrics_marker layout, a LinearLayout holding a timestamp text and a value
 * text, to typed fields. Inflating always goes through bind, which looks both texts up by id and
 * fails with the resource name of whichever one is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class CustomMetricsMarkerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView metricTimestamp;

  @NonNull
  public final TextView metricValue;

  public CustomMetricsMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView metricTimestamp, @NonNull TextView metricValue) {
    this.rootView = rootView;
    this.metricTimestamp = metricTimestamp;
    this.metricValue = metricValue;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMetricsMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the root gets layout params from parent, then adds it by hand
   * only when asked.
   */
  @NonNull
  public static CustomMetricsMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_metrics_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMetricsMarkerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The timestamp is looked up before the value, so when both are missing the error names
    // metric_timestamp.
    missingId: {
      id = R.id.metric_timestamp;
      TextView metricTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (metricTimestamp == null) {
        break missingId;
      }

      id = R.id.metric_value;
      TextView metricValue = ViewBindings.findChildViewById(rootView, id);
      if (metricValue == null) {
        break missingId;
      }

      // Reached only once both lookups have returned views; the root must be a LinearLayout or the
      // cast throws.
      return new CustomMetricsMarkerBinding((LinearLayout) rootView, metricTimestamp, metricValue);
    }
    // getResourceName gives the id in its full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
