/*
 * Gives typed access to the fragment_dialog_long_press_preview layout: a ConstraintLayout root
 * holding a plain popup anchor view, an image live preview, and the FrameLayout that contains it.
 * inflate creates the tree and delegates to bind. bind resolves popupAnchor, preview and
 * previewContainer by id and throws a NullPointerException naming the first one it cannot find.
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

import com.lornelix.core.component.preview.EenImageLivePreview;
import com.lornelix.hanwha.android.R;

public final class DialogLongPressPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View popupAnchor;

  @NonNull
  public final EenImageLivePreview preview;

  @NonNull
  public final FrameLayout previewContainer;

  public DialogLongPressPreviewBinding(@NonNull ConstraintLayout root, @NonNull View popupAnchor,
      @NonNull EenImageLivePreview preview, @NonNull FrameLayout previewContainer) {
    this.root = root;
    this.popupAnchor = popupAnchor;
    this.preview = preview;
    this.previewContainer = previewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogLongPressPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLongPressPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_long_press_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLongPressPreviewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // Checks run in the order popupAnchor, preview, previewContainer. Because id is assigned
    // before each lookup, it identifies the first missing view when the block is left by break.
    missingId: {
      id = R.id.popupAnchor;
      View popupAnchor = ViewBindings.findChildViewById(rootView, id);
      if (popupAnchor == null) {
        break missingId;
      }

      id = R.id.preview;
      EenImageLivePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      // Reached only when all three children were found. A root that is not a ConstraintLayout
      // makes this cast throw.
      return new DialogLongPressPreviewBinding((ConstraintLayout) rootView, popupAnchor, preview,
          previewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
