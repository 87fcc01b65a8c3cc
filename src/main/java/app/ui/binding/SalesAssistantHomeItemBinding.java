/*
 * Binds the item_sales_assistant_home layout, whose whole tree is one ImageCardView. The root is
 * the only reference kept, and no child lookup is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.sales_assistant.ImageCardView;
import com.lornelix.hanwha.android.R;

public final class SalesAssistantHomeItemBinding implements ViewBinding {
    @NonNull
    public final ImageCardView rootView;

    public SalesAssistantHomeItemBinding(@NonNull ImageCardView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public ImageCardView getRootView() {
        return rootView;
    }

    @NonNull
    public static SalesAssistantHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SalesAssistantHomeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. Attaching is done by addView, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_sales_assistant_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SalesAssistantHomeItemBinding bind(@NonNull View rootView) {
        // Despite the @NonNull annotation, a null root is checked here and rejected with a
        // NullPointerException whose message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root that is not an ImageCardView fails this cast with ClassCastException.
        return new SalesAssistantHomeItemBinding((ImageCardView) rootView);
    }
}
