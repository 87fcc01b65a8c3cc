/*
 * Holds the views of the view_video_search_item layout: a divider view, a Material Chip and an
 * image icon under a ConstraintLayout root. The inflate overloads load the layout and call bind.
 * bind resolves the divider, then the chip, then the icon, and returns a complete binding or
 * throws for the first view not found.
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

import com.lornelix.hanwha.android.R;
import com.google.android.material.chip.Chip;

public final class VideoSearchItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * Typed as plain View, so any view class with the bottom_divider id satisfies bind.
     */
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final Chip chip;
    @NonNull
    public final AppCompatImageView searchIcon;

    public VideoSearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider, @NonNull Chip chip, @NonNull AppCompatImageView searchIcon) {
        this.root = rootView;
        this.bottomDivider = bottomDivider;
        this.chip = chip;
        this.searchIcon = searchIcon;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.root;
    }

    @NonNull
    public static VideoSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static VideoSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent contributes layout parameters only. Adding to it happens below when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_video_search_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSearchItemBinding bind(@NonNull View rootView) {
        // id follows the current lookup. With the divider present and the chip absent, id is
        // R.id.chip at the throw, and the message names the chip even if the icon is also missing.
        int id = R.id.bottom_divider;
        // No cast here, because the field's type is View itself.
        View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottom_divider);
        if (bottomDivider != null) {
            id = R.id.chip;
            Chip chip = (Chip) ViewBindings.findChildViewById(rootView, R.id.chip);
            if (chip != null) {
                id = R.id.search_icon;
                AppCompatImageView searchIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.search_icon);
                if (searchIcon != null) {
                    return new VideoSearchItemBinding((ConstraintLayout) rootView, bottomDivider, chip, searchIcon);
                }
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
