/*
 * Builds typed view references for the image card layout. inflate creates the view tree detached,
 * adds it to the parent only when asked, and then calls bind. bind looks up the body, header and
 * image children and casts the root. A missing child stops binding with a NullPointerException
 * that names its resource. A layout edit that drops or renames one of those ids therefore fails
 * when the card is inflated, not later when a field is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lornelix.hanwha.android.R;

/**
 * Typed references to the views of image_card, the content ImageCardView inflates into itself.
 * The root is the card itself, so card and rootView are the same view.
 */
public final class ImageCardBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final TextView body;

    /**
     * Not looked up by id: bind stores the cast root here as well.
     */
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView header;

    @NonNull
    public final ImageView image;

    public ImageCardBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView body,
            @NonNull MaterialCardView card,
            @NonNull TextView header,
            @NonNull ImageView image) {
        this.rootView = rootView;
        this.body = body;
        this.card = card;
        this.header = header;
        this.image = image;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; when attachToParent is true, parent must not be null, since
        // addView is called on it directly.
        View root = inflater.inflate(R.layout.image_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by resource name.
        int id;
        // id always holds the last id tried, so a break leaves it naming the missing view. For
        // example, if the header is absent, body was already found and id is R.id.header.
        missingId: {
            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a MaterialCardView.
            MaterialCardView card = (MaterialCardView) rootView;

            return new ImageCardBinding((MaterialCardView) rootView, body, card, header, image);
        }
        // getResourceName gives the full package:type/entry name, which makes the exception
        // message point at the exact layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
