/*
 * Binds the fragment_video_search_key_images layout: a ConstraintLayout root with a title section,
 * two text views, a close image and two included sub-layouts. bind looks up six views in a fixed
 * order. The content and loading views are each passed to their own binding class's bind, so this
 * binding holds nested bindings for them rather than raw views. The first view not found stops the
 * lookup with a NullPointerException carrying its resource name.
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

public final class FragmentVideoSearchKeyImagesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled from the view with id close.
     */
    @NonNull
    public final ImageView closeButton;

    /**
     * A nested binding built from the view with id content; that view's children are reached
     * through it.
     */
    @NonNull
    public final VideoSearchKeyImagesBinding content;

    /**
     * A nested binding built from the view with id loading.
     */
    @NonNull
    public final VideoSearchKeyImagesLoadingBinding loading;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout titleSection;

    public FragmentVideoSearchKeyImagesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeButton, @NonNull VideoSearchKeyImagesBinding content,
            @NonNull VideoSearchKeyImagesLoadingBinding loading, @NonNull TextView subtitle,
            @NonNull TextView title, @NonNull ConstraintLayout titleSection) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.content = content;
        this.loading = loading;
        this.subtitle = subtitle;
        this.title = title;
        this.titleSection = titleSection;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoSearchKeyImagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only provides layout params to the inflater. With attachToParent true and a null
     * parent, addView throws NullPointerException.
     */
    @NonNull
    public static FragmentVideoSearchKeyImagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_search_key_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoSearchKeyImagesBinding bind(@NonNull View rootView) {
        // Any missing required view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.content;
            // Looked up as a plain View because only the nested binding needs its concrete type.
            // The nested bind is called only once the view is known to exist.
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            VideoSearchKeyImagesBinding contentBinding = VideoSearchKeyImagesBinding.bind(content);

            id = R.id.loading;
            View loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            // Follows the same pattern as content: the raw loading view is null-checked first,
            // then wrapped.
            VideoSearchKeyImagesLoadingBinding loadingBinding = VideoSearchKeyImagesLoadingBinding.bind(loading);

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // This fully qualified R is the same class as the imported R, so the id resolves the
            // same way as the others.
            id = com.lornelix.hanwha.android.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_section;
            ConstraintLayout titleSection = ViewBindings.findChildViewById(rootView, id);
            if (titleSection == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout. If either
            // nested bind call above throws, no binding is built.
            return new FragmentVideoSearchKeyImagesBinding((ConstraintLayout) rootView, closeButton,
                    contentBinding, loadingBinding, subtitle, title, titleSection);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
