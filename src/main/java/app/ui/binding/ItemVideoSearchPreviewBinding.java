/*
 * Binds the item_video_search_preview layout, whose root is itself the EenThumbnail view with no
 * children to look up. bind therefore only checks for null and casts the root, and getRoot and
 * rootView return that same thumbnail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.thumbnail.EenThumbnail;
import com.lornelix.hanwha.android.R;

public final class ItemVideoSearchPreviewBinding implements ViewBinding {
  @NonNull
  public final EenThumbnail rootView;

  public ItemVideoSearchPreviewBinding(@NonNull EenThumbnail rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EenThumbnail getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoSearchPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSearchPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_search_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSearchPreviewBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message rootView before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast requires the layout's root to be an EenThumbnail; any other root type throws a
    // ClassCastException.
    return new ItemVideoSearchPreviewBinding((EenThumbnail) rootView);
  }
}
