/*
 * Binds the long-press preview layout. A preview view, two frames and an anchor view are resolved
 * by id once and held in final fields next to the ConstraintLayout root, so callers can show the
 * preview without repeated lookups. Inflation and binding of an existing root both go through
 * bind, which fails as soon as one required child is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenDevicePreviewView;
import com.lornelix.hanwha.android.R;

public final class LongPressPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A plain View, so only the existence of the popupAnchor id below the root is checked, not the
     * view's class.
     */
    @NonNull
    public final View popupAnchor;

    /**
     * If a view of a different class is registered under the preview id, bind fails at the
     * assignment with ClassCastException rather than seeing null.
     */
    @NonNull
    public final EenDevicePreviewView preview;

    @NonNull
    public final FrameLayout previewContainer;

    /**
     * previewContainerBackground is a separate id from previewContainer, and both frames must be
     * present for bind to succeed.
     */
    @NonNull
    public final FrameLayout previewContainerBackground;

    public LongPressPreviewBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull View popupAnchor,
        @NonNull EenDevicePreviewView preview,
        @NonNull FrameLayout previewContainer,
        @NonNull FrameLayout previewContainerBackground
    ) {
        this.rootView = rootView;
        this.popupAnchor = popupAnchor;
        this.preview = preview;
        this.previewContainer = previewContainer;
        this.previewContainerBackground = previewContainerBackground;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
      return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static LongPressPreviewBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static LongPressPreviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot false so bind receives the layout's own root even when a parent
      // is given for layout params.
      View root = inflater.inflate(R.layout.fragment_long_press_preview, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LongPressPreviewBinding bind(@NonNull View rootView) {
      // Looks up each required child; the first missing one is reported by its resource name.
      int id;
      missingId: {
        // Order matters only for the error message. If both previewContainer and
        // previewContainerBackground are missing, the exception names previewContainer, because it
        // is checked first.
        id = R.id.popupAnchor;
        View popupAnchor = ViewBindings.findChildViewById(rootView, id);
        if (popupAnchor == null) {
          break missingId;
        }

        id = R.id.preview;
        EenDevicePreviewView preview = ViewBindings.findChildViewById(rootView, id);
        if (preview == null) {
          break missingId;
        }

        id = R.id.previewContainer;
        FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
        if (previewContainer == null) {
          break missingId;
        }

        id = R.id.previewContainerBackground;
        FrameLayout previewContainerBackground = ViewBindings.findChildViewById(rootView, id);
        if (previewContainerBackground == null) {
          break missingId;
        }

        return new LongPressPreviewBinding((ConstraintLayout) rootView, popupAnchor, preview,
            previewContainer, previewContainerBackground);
      }
      // The failing id is turned into its full resource name so the message points at the layout
      // element.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
