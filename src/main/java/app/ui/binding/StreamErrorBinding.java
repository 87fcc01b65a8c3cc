/*
 * Exposes the stream error layout, a ConstraintLayout root with a close icon, a header text and a
 * reconnect text, as typed fields. inflate builds the tree from view_stream_error and passes the
 * root to bind, or bind wraps an existing tree. bind resolves the three children in order and
 * throws a NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class StreamErrorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView header;

    @NonNull
    public final TextView reconnect;

    public StreamErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
            @NonNull TextView header, @NonNull TextView reconnect) {
        this.rootView = rootView;
        this.close = close;
        this.header = header;
        this.reconnect = reconnect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StreamErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StreamErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's attach flag stays false, so the parent only provides layout params.
        // addView below does the attaching if asked, and bind receives the same root either way.
        View root = inflater.inflate(R.layout.view_stream_error, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StreamErrorBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by resource name.
        int id;
        // Before each search, id is set to the ID being looked up, so a break leaves it on the
        // first child that is absent.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.reconnect;
            TextView reconnect = ViewBindings.findChildViewById(rootView, id);
            if (reconnect == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new StreamErrorBinding((ConstraintLayout) rootView, close, header, reconnect);
        }
        // Example: with close and header present but reconnect missing, id is R.id.reconnect, and
        // the message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
