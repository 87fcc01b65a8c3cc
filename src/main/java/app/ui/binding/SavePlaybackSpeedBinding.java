/*
 * Holds the views of the fragment_save_video_playback_speed layout: a ConstraintLayout holding a
 * RecyclerView and a toolbar. Both inflate overloads load the layout and pass its root to bind.
 * bind finds the list first and the toolbar second and throws if either is absent, so a binding
 * never carries a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

public final class SavePlaybackSpeedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EenToolbar toolbar;

    public SavePlaybackSpeedBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull EenToolbar toolbar) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.root;
    }

    @NonNull
    public static SavePlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static SavePlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here. A true attachToParent adds the root
        // afterwards and then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_save_video_playback_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SavePlaybackSpeedBinding bind(@NonNull View rootView) {
        // If the RecyclerView is missing, id still holds R.id.recycler_view and the message names
        // it. If only the toolbar is missing, id was moved to R.id.toolbar first.
        int id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView != null) {
            id = R.id.toolbar;
            EenToolbar toolbar = (EenToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar != null) {
                // Casting the root to ConstraintLayout assumes the layout's top view is one.
                return new SavePlaybackSpeedBinding((ConstraintLayout) rootView, recyclerView, toolbar);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
