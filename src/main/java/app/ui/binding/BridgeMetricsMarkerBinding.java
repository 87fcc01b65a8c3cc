/*
 * Gives typed access to the marker layout's root LinearLayout and its timestamp and value
 * TextViews, so callers read fields instead of repeating view lookups. Both inflate methods build
 * the tree from custom_bridge_metrics_marker and pass its root to bind. Callers can also call bind
 * directly on a tree inflated elsewhere, and both paths end in the same checks. bind resolves the
 * two children in a fixed order and throws on the first one it cannot find, so a returned instance
 * has every field set.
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

public final class BridgeMetricsMarkerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView metricTimestamp;

    @NonNull
    public final TextView metricValue;

    public BridgeMetricsMarkerBinding(@NonNull LinearLayout rootView,
            @NonNull TextView metricTimestamp, @NonNull TextView metricValue) {
        this.rootView = rootView;
        this.metricTimestamp = metricTimestamp;
        this.metricValue = metricValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BridgeMetricsMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BridgeMetricsMarkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's attach flag is fixed at false, so the parent only supplies layout params
        // here. Attaching happens through addView below, and bind runs on the same root either
        // way.
        View root = inflater.inflate(R.layout.custom_bridge_metrics_marker, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BridgeMetricsMarkerBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by resource name.
        int id;
        // id always holds the ID of the lookup in progress. When a lookup fails and breaks out of
        // this block, the code after the block can name exactly that view.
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

            // The cast throws ClassCastException if the root is not a LinearLayout, even when both
            // children were found.
            return new BridgeMetricsMarkerBinding((LinearLayout) rootView, metricTimestamp,
                    metricValue);
        }
        // Example: if metric_timestamp exists but metric_value does not, id still holds
        // R.id.metric_value and the message ends with a name such as "…:id/metric_value".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
