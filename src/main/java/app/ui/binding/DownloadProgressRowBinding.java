/*
 * Binds the row_download_progress layout: a ConstraintLayout root holding one
 * EenDownloadProgressRow, reachable through progressRow. Both inflate overloads end in bind, which
 * throws a NullPointerException naming the id when that row view is absent.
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

import com.lornelix.core.component.files.progress.EenDownloadProgressRow;
import com.lornelix.hanwha.android.R;

public final class DownloadProgressRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EenDownloadProgressRow progressRow;

    public DownloadProgressRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull EenDownloadProgressRow progressRow) {
        this.rootView = rootView;
        this.progressRow = progressRow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static DownloadProgressRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadProgressRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. With attachToParent true and a null parent,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.row_download_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadProgressRowBinding bind(@NonNull View rootView) {
        // The progressRow field is filled from the view with id item, not from an id matching the
        // field name.
        EenDownloadProgressRow progressRow = ViewBindings.findChildViewById(rootView, R.id.item);
        if (progressRow == null) {
            String missingId =
                    rootView.getResources().getResourceName(R.id.item);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the root to be a ConstraintLayout and throws ClassCastException
        // otherwise.
        return new DownloadProgressRowBinding((ConstraintLayout) rootView, progressRow);
    }
}
