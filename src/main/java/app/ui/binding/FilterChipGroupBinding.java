/*
 * Binds the view_filter_chip_group layout: a HorizontalScrollView root with a ChipGroup and an
 * ImageView as its required children. Both inflate overloads end in bind, which returns a binding
 * only when both children exist and otherwise throws a NullPointerException with the resource name
 * of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;
import com.google.android.material.chip.ChipGroup;

public final class FilterChipGroupBinding implements ViewBinding {
    @NonNull
    public final HorizontalScrollView rootView;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final ImageView crossIcon;

    public FilterChipGroupBinding(@NonNull HorizontalScrollView rootView,
            @NonNull ChipGroup chipGroup, @NonNull ImageView crossIcon) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.crossIcon = crossIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the same object as getRoot, typed as HorizontalScrollView so callers can use its
     * scrolling methods without a cast.
     */
    @NonNull
    public HorizontalScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static FilterChipGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterChipGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only shapes the layout params. attachToParent true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.view_filter_chip_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterChipGroupBinding bind(@NonNull View rootView) {
        // Any missing required view breaks out with its id for the error message.
        int id;
        // chip_group is tried before cross_icon, so when both are absent the message names
        // chip_group.
        missingId: {
            id = R.id.chip_group;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.cross_icon;
            ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
            if (crossIcon == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a HorizontalScrollView.
            return new FilterChipGroupBinding((HorizontalScrollView) rootView, chipGroup,
                    crossIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
