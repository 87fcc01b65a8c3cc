/*
 * Binds the content viewer layout: an EenShimmer loader and a WebView inside a ConstraintLayout
 * root. inflate creates the tree and calls bind. bind needs the loader and then the WebView, and
 * throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.progress.EenShimmer;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewContentViewerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EenShimmer loader;

    @NonNull
    public final WebView webView;

    /**
     * Instances made through bind have both children confirmed non-null; direct callers must
     * supply them themselves.
     */
    public ViewContentViewerBinding(@NonNull ConstraintLayout rootView, @NonNull EenShimmer loader, @NonNull WebView webView) {
        this.rootView = rootView;
        this.loader = loader;
        this.webView = webView;
    }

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
    public static ViewContentViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewContentViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root take layout params from parent
        // without being added; the flag below decides the adding.
        View root = inflater.inflate(R.layout.view_content_viewer, parent, false);
        // parent must be non-null whenever this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewContentViewerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The loader is checked before the WebView, so if both are missing the message names
            // loader.
            id = R.id.loader;
            EenShimmer loader = ViewBindings.findChildViewById(rootView, id);
            if (loader != null) {
                id = R.id.web_view;
                WebView webView = ViewBindings.findChildViewById(rootView, id);
                if (webView != null) {
                    // Built only after both lookups succeed; the cast requires the root to be a
                    // ConstraintLayout.
                    return new ViewContentViewerBinding((ConstraintLayout) rootView, loader, webView);
                }
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
