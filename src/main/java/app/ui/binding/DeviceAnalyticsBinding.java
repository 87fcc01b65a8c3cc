/*
 * Exposes the view_device_analytics layout as typed fields: a LinearLayout root with count icons
 * and their value texts, plus a row of event icons. inflate builds the tree and passes its root to
 * bind, or bind can wrap a tree inflated elsewhere. bind first aliases the root as the analytics
 * container. It then resolves twelve children in a fixed order, stops at the first one absent and
 * throws a NullPointerException named after it, so a partly filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class DeviceAnalyticsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Same object as rootView, because bind passes the cast root into both parameters.
     */
    @NonNull
    public final LinearLayout analyticsContainer;

    @NonNull
    public final LinearLayout count;

    @NonNull
    public final ImageView countIn;

    @NonNull
    public final ImageView countOut;

    @NonNull
    public final ImageView delta;

    /**
     * Resolved by R.id.event_icons_container. The intrusion, lineCrossing, loitering and tampering
     * icons are looked up from the root by their own IDs, not through this container.
     */
    @NonNull
    public final LinearLayout eventIconsContainer;

    @NonNull
    public final ImageView intrusion;

    @NonNull
    public final ImageView lineCrossing;

    @NonNull
    public final ImageView loitering;

    @NonNull
    public final ImageView tampering;

    /**
     * valueDelta, valueIn and valueOut map to the IDs value_delta, value_in and value_out.
     * Renaming either side requires matching the other.
     */
    @NonNull
    public final TextView valueDelta;

    @NonNull
    public final TextView valueIn;

    @NonNull
    public final TextView valueOut;

    public DeviceAnalyticsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout analyticsContainer, @NonNull LinearLayout count,
            @NonNull ImageView countIn, @NonNull ImageView countOut, @NonNull ImageView delta,
            @NonNull LinearLayout eventIconsContainer, @NonNull ImageView intrusion,
            @NonNull ImageView lineCrossing, @NonNull ImageView loitering,
            @NonNull ImageView tampering, @NonNull TextView valueDelta, @NonNull TextView valueIn,
            @NonNull TextView valueOut) {
        this.rootView = rootView;
        this.analyticsContainer = analyticsContainer;
        this.count = count;
        this.countIn = countIn;
        this.countOut = countOut;
        this.delta = delta;
        this.eventIconsContainer = eventIconsContainer;
        this.intrusion = intrusion;
        this.lineCrossing = lineCrossing;
        this.loitering = loitering;
        this.tampering = tampering;
        this.valueDelta = valueDelta;
        this.valueIn = valueIn;
        this.valueOut = valueOut;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's attach flag stays false, so the parent only supplies layout params. The
        // addView below attaches when asked, and bind receives the same root either way.
        View root = inflater.inflate(R.layout.view_device_analytics, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceAnalyticsBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by resource name.
        int id;
        // Before each lookup, id is set to the ID being searched for. A break from this block
        // therefore leaves id on the first ID that was not found.
        missingId: {
            // The root view itself serves as the analytics container.
            LinearLayout analyticsContainer = (LinearLayout) rootView;

            // The cast above runs before any lookup. A root that is not a LinearLayout therefore
            // fails with ClassCastException before a missing child could be reported.
            id = R.id.count;
            LinearLayout count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.count_in;
            ImageView countIn = ViewBindings.findChildViewById(rootView, id);
            if (countIn == null) {
                break missingId;
            }

            id = R.id.count_out;
            ImageView countOut = ViewBindings.findChildViewById(rootView, id);
            if (countOut == null) {
                break missingId;
            }

            id = R.id.delta;
            ImageView delta = ViewBindings.findChildViewById(rootView, id);
            if (delta == null) {
                break missingId;
            }

            id = R.id.event_icons_container;
            LinearLayout eventIconsContainer = ViewBindings.findChildViewById(rootView, id);
            if (eventIconsContainer == null) {
                break missingId;
            }

            id = R.id.intrusion;
            ImageView intrusion = ViewBindings.findChildViewById(rootView, id);
            if (intrusion == null) {
                break missingId;
            }

            // This ID is camelCase while the IDs around it are snake_case. The layout entry must
            // keep exactly this spelling for the lookup to succeed.
            id = R.id.lineCrossing;
            ImageView lineCrossing = ViewBindings.findChildViewById(rootView, id);
            if (lineCrossing == null) {
                break missingId;
            }

            id = R.id.loitering;
            ImageView loitering = ViewBindings.findChildViewById(rootView, id);
            if (loitering == null) {
                break missingId;
            }

            id = R.id.tampering;
            ImageView tampering = ViewBindings.findChildViewById(rootView, id);
            if (tampering == null) {
                break missingId;
            }

            id = R.id.value_delta;
            TextView valueDelta = ViewBindings.findChildViewById(rootView, id);
            if (valueDelta == null) {
                break missingId;
            }

            id = R.id.value_in;
            TextView valueIn = ViewBindings.findChildViewById(rootView, id);
            if (valueIn == null) {
                break missingId;
            }

            id = R.id.value_out;
            TextView valueOut = ViewBindings.findChildViewById(rootView, id);
            if (valueOut == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as analyticsContainer, to match
            // the alias made at the top of the block.
            return new DeviceAnalyticsBinding((LinearLayout) rootView, analyticsContainer, count,
                    countIn, countOut, delta, eventIconsContainer, intrusion, lineCrossing,
                    loitering, tampering, valueDelta, valueIn, valueOut);
        }
        // Example: a layout missing only tampering passes the first eight lookups and breaks with
        // id = R.id.tampering, so the message names that ID. The three value lookups after it
        // never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
