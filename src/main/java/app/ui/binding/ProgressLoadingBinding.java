/*
 * Gives typed access to the views of a loading-placeholder layout built from
 * R.layout.layout_progress_loading, whose root is a LinearLayout. inflate creates the tree,
 * attaches it to a parent only when asked, and passes the root to bind. bind searches for seven
 * child IDs in turn and builds the binding once all are found. Otherwise it throws with the
 * resource name of the first missing ID, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.progress.EenShimmer;
import com.lornelix.hanwha.android.R;

public final class ProgressLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bottomFrame;

  /**
   * Five fields (cardView, endIcon, startIcon, statusText and title) are declared as EenShimmer.
   * The layout must use that type for those IDs, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final EenShimmer cardView;

  @NonNull
  public final EenShimmer endIcon;

  @NonNull
  public final EenShimmer startIcon;

  @NonNull
  public final EenShimmer statusText;

  @NonNull
  public final EenShimmer title;

  @NonNull
  public final LinearLayout topFrame;

  public ProgressLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bottomFrame, @NonNull EenShimmer cardView,
      @NonNull EenShimmer endIcon, @NonNull EenShimmer startIcon,
      @NonNull EenShimmer statusText, @NonNull EenShimmer title,
      @NonNull LinearLayout topFrame) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.cardView = cardView;
    this.endIcon = endIcon;
    this.startIcon = startIcon;
    this.statusText = statusText;
    this.title = title;
    this.topFrame = topFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this layout's root and not the parent. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_progress_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // The order here decides which ID is reported: if both cardView and topFrame are missing, the
    // message names cardView because its lookup breaks first.
    missingId: {
      id = R.id.bottomFrame;
      ConstraintLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.cardView;
      EenShimmer cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.endIcon;
      EenShimmer endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.startIcon;
      EenShimmer startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.statusText;
      EenShimmer statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The fully qualified name points to the same R class imported above.
      id = com.lornelix.hanwha.android.R.id.title;
      EenShimmer title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topFrame;
      LinearLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new ProgressLoadingBinding((LinearLayout) rootView, bottomFrame, cardView, endIcon,
          startIcon, statusText, title, topFrame);
    }
    // Converts the id left by the failed step into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
