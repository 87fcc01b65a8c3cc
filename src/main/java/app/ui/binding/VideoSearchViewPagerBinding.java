/*
 * Binds the item_video_search_view_pager layout, a ConstraintLayout root holding one EenThumbnail
 * with id preview. inflate creates the root and passes it to bind, which throws a
 * NullPointerException naming preview if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.thumbnail.EenThumbnail;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoSearchViewPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found among the root's children by id and cast to EenThumbnail; a view of another type with
   * this id throws ClassCastException in bind.
   */
  @NonNull
  public final EenThumbnail preview;

  public VideoSearchViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenThumbnail preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSearchViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added with addView after inflation, so the binding always wraps the new root;
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static VideoSearchViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_search_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSearchViewPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // With a single lookup, the block either returns or falls through to the error with id equal
    // to preview.
    missingId: {
      id = R.id.preview;
      EenThumbnail preview = (EenThumbnail) ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new VideoSearchViewPagerBinding((ConstraintLayout) rootView, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
