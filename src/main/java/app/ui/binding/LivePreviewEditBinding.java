/*
 * Holds direct references to the three views of the item_live_preview_edit_mode layout: a
 * ConstraintLayout root, an AppCompatImageView delete button and an EenImageLivePreview. The
 * inflate methods build the view tree and pass its root to bind. bind resolves each child by id
 * and throws with the missing id's name if one is absent, so callers read the public final fields
 * instead of searching the tree again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.preview.EenImageLivePreview;
import com.lornelix.hanwha.android.R;

public final class LivePreviewEditBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView buttonDelete;

    @NonNull
    public final EenImageLivePreview preview;

    public LivePreviewEditBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView buttonDelete, @NonNull EenImageLivePreview preview) {
        this.rootView = rootView;
        this.buttonDelete = buttonDelete;
        this.preview = preview;
    }

    @NonNull
    public static LivePreviewEditBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the id of the first missing one is reported.
        int id = R.id.button_delete;
        // The search covers the root's children and their descendants, not the root view itself. A
        // view with this id that is not an AppCompatImageView fails the cast with
        // ClassCastException instead of reaching the missing-view message.
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (appCompatImageView != null) {
            // id is reassigned before the lookup so that, when only preview is absent, the message
            // below names preview rather than button_delete.
            id = R.id.preview;
            EenImageLivePreview eenImageLivePreview = (EenImageLivePreview) ViewBindings.findChildViewById(rootView, id);
            if (eenImageLivePreview != null) {
                // The root cast requires the layout's top element to be a ConstraintLayout.
                return new LivePreviewEditBinding((ConstraintLayout) rootView, appCompatImageView, eenImageLivePreview);
            }
        }
        // Reached only after a lookup returned null. getResourceName gives the package:type/entry
        // form, which is appended to the fixed prefix.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LivePreviewEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LivePreviewEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the parent only supplies layout params, so the view is attached at
        // most once, just below.
        View inflate = inflater.inflate(R.layout.item_live_preview_edit_mode, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same object as getRootLayout, typed as View to satisfy the ViewBinding
        // interface.
        return this.rootView;
    }
}
