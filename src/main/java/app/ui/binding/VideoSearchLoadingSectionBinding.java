/*
 * Binds the layout_video_search_main_loading_section layout, a ConstraintLayout root with one
 * required shimmer child, title_loading. inflate builds the tree and passes the root to bind. bind
 * finds that child by id and throws a NullPointerException with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.progress.EenShimmer;
import com.lornelix.hanwha.android.R;

public final class VideoSearchLoadingSectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EenShimmer titleLoading;

  public VideoSearchLoadingSectionBinding(@NonNull ConstraintLayout root,
      @NonNull EenShimmer titleLoading) {
    this.root = root;
    this.titleLoading = titleLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoSearchLoadingSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSearchLoadingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only provides layout params. The manual addView that
    // follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_video_search_main_loading_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSearchLoadingSectionBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // title_loading is the only required child. If it is absent the block is left with id still
    // set to it, and the message names title_loading.
    missingId: {
      id = R.id.title_loading;
      EenShimmer titleLoading = ViewBindings.findChildViewById(rootView, id);
      if (titleLoading == null) {
        break missingId;
      }

      // Reached only after the lookup succeeded. The cast throws if the layout root is not a
      // ConstraintLayout.
      return new VideoSearchLoadingSectionBinding((ConstraintLayout) rootView, titleLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
