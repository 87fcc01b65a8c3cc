/*
 * Binds the view_thumbnail_view_pager layout, whose only view is a ViewPager2. The root is the
 * sole reference, so bind just checks it and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lornelix.hanwha.android.R;

public final class ThumbnailViewPagerBinding implements ViewBinding {
    @NonNull
    public final ViewPager2 rootView;

    public ThumbnailViewPagerBinding(@NonNull ViewPager2 rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public ViewPager2 getRootView() {
        return rootView;
    }

    @NonNull
    public static ThumbnailViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThumbnailViewPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only provides layout params. With attachToParent true and
        // a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.view_thumbnail_view_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThumbnailViewPagerBinding bind(@NonNull View rootView) {
        // A null root is rejected explicitly with the message rootView. A non-null root that is
        // not a ViewPager2 fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ThumbnailViewPagerBinding((ViewPager2) rootView);
    }
}
