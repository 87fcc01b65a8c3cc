/*
 * Binds the video search activity layout, whose root is itself a FragmentContainerView. No child
 * lookup is done: rootView and navHostFragment both refer to that same root object. inflate
 * creates the tree, optionally attaches it, and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class VideoSearchActivityBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView rootView;

    @NonNull
    public final FragmentContainerView navHostFragment;

    public VideoSearchActivityBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
    }

    @NonNull
    public FragmentContainerView getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoSearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root is added to it below only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_video_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSearchActivityBinding bind(@NonNull View rootView) {
        // The null check throws a NullPointerException with the message rootView. A non-null view
        // that is not a FragmentContainerView fails the cast with ClassCastException.
        if (rootView != null) {
            FragmentContainerView provides = (FragmentContainerView) rootView;
            // The same instance fills both parameters because the container held as
            // navHostFragment is the layout root itself.
            return new VideoSearchActivityBinding(provides, provides);
        }
        throw new NullPointerException("rootView");
    }
}
