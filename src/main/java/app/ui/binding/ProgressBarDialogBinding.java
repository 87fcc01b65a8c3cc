/*
 * Binds the progress_bar_dialog layout: a LinearLayout root with one required TextView,
 * progress_text. inflate builds the layout and passes its root to bind, which either wraps the
 * text view or throws, naming the missing ID.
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

public final class ProgressBarDialogBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView progressText;

    public ProgressBarDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView progressText) {
        this.rootView = rootView;
        this.progressText = progressText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressBarDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressBarDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the root's layout params. The add
        // below then happens only when asked for, and needs a non-null parent.
        View view = inflater.inflate(R.layout.progress_bar_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ProgressBarDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // There is only one lookup, so a failure always sets id to R.id.progress_text and the
            // message names that entry. A view found under this ID that is not a TextView fails
            // the cast instead.
            TextView progressText = ViewBindings.findChildViewById(rootView, R.id.progress_text);
            if (progressText != null) {
                // The root cast assumes the layout's top-level view is a LinearLayout; any other
                // root type throws ClassCastException.
                return new ProgressBarDialogBinding((LinearLayout) rootView, progressText);
            }
            id = R.id.progress_text;
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
