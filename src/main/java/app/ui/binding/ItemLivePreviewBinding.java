/*
 * Wraps the item_live_preview layout, whose root view is itself an EenImageLivePreview. bind
 * performs no child lookup: it casts the root and stores it in both rootView and preview, so both
 * fields and getRoot refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.preview.EenImageLivePreview;
import com.lornelix.hanwha.android.R;

/**
 * The binding is based on the layout <code>item_live_preview.xml</code>.
 */
public final class ItemLivePreviewBinding implements ViewBinding {
  @NonNull
  public final EenImageLivePreview rootView;

  @NonNull
  public final EenImageLivePreview preview;

  public ItemLivePreviewBinding(@NonNull EenImageLivePreview rootView,
      @NonNull EenImageLivePreview preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public EenImageLivePreview getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching below needs it non-null.
    View root = inflater.inflate(R.layout.item_live_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivePreviewBinding bind(@NonNull View rootView) {
    // A null root throws with the message rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is of any other type.
    EenImageLivePreview preview = (EenImageLivePreview) rootView;
    return new ItemLivePreviewBinding((EenImageLivePreview) rootView,
         preview);
  }
}
