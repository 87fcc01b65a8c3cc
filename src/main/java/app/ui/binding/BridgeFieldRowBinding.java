/*
 * Holds the views of the row_menu_bridge_field layout: three ImageViews and two TextViews under a
 * ConstraintLayout root. The inflate overloads load the row and pass its root to bind. bind
 * resolves the five children in a fixed order and returns a fully populated binding, or throws for
 * the first child it cannot find.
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

public final class BridgeFieldRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView itemCheck;
    @NonNull
    public final ImageView itemOptions;
    @NonNull
    public final ImageView itemTextIcon;
    @NonNull
    public final TextView itemTextName;
    @NonNull
    public final TextView itemTextValue;

    /**
     * Stores the views as given, without any checks; only bind guarantees that none of them is
     * null.
     */
    public BridgeFieldRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemCheck, @NonNull ImageView ivItemOptions, @NonNull ImageView ivItemTextIcon, @NonNull TextView textItemTextName, @NonNull TextView textItemTextValue) {
        this.root = rootView;
        this.itemCheck = ivItemCheck;
        this.itemOptions = ivItemOptions;
        this.itemTextIcon = ivItemTextIcon;
        this.itemTextName = textItemTextName;
        this.itemTextValue = textItemTextValue;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.root;
    }

    @NonNull
    public static BridgeFieldRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static BridgeFieldRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, the inflater uses it only to compute the root's layout
        // parameters. The root is added to the parent afterwards, and only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.row_menu_bridge_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BridgeFieldRowBinding bind(@NonNull View rootView) {
        // Lookups run in the order check, options, icon, name, value. id is reassigned before each
        // one, so a row lacking both the name and the value text reports only the name.
        int id = R.id.iv_item_check;
        ImageView ivItemCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_item_check);
        if (ivItemCheck != null) {
            id = R.id.iv_item_options;
            ImageView ivItemOptions = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_item_options);
            if (ivItemOptions != null) {
                id = R.id.iv_item_text_icon;
                ImageView ivItemTextIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_item_text_icon);
                if (ivItemTextIcon != null) {
                    id = R.id.text_item_text_name;
                    TextView textItemTextName = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_item_text_name);
                    if (textItemTextName != null) {
                        id = R.id.text_item_text_value;
                        TextView textItemTextValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_item_text_value);
                        if (textItemTextValue != null) {
                            // The root is cast to ConstraintLayout, so a layout whose top view is
                            // another type fails here with a ClassCastException.
                            return new BridgeFieldRowBinding((ConstraintLayout) rootView, ivItemCheck, ivItemOptions, ivItemTextIcon, textItemTextName, textItemTextValue);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
