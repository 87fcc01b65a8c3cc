/*
 * Binds the layout_two_cameras_loading layout, a LinearLayoutCompat root holding two shimmer
 * placeholders. Both inflate overloads inflate without attaching and then call bind. bind looks up
 * firstPreview, then secondPreview, and builds the binding only when both are present. A missing
 * child throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.progress.EenShimmer;
import com.lornelix.hanwha.android.R;

public final class TwoCamerasLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final EenShimmer firstPreview;

  @NonNull
  public final EenShimmer secondPreview;

  /**
   * Both previews share a type, so passing them in swapped order compiles but exchanges which
   * field refers to which placeholder.
   */
  public TwoCamerasLoadingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EenShimmer firstPreview, @NonNull EenShimmer secondPreview) {
    this.rootView = rootView;
    this.firstPreview = firstPreview;
    this.secondPreview = secondPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayoutCompat getRootLayout() {
    // Returns the same object as getRoot, typed as LinearLayoutCompat.
    return rootView;
  }

  @NonNull
  public static TwoCamerasLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoCamerasLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the loading layout root rather than the parent
    // given.
    View root = inflater.inflate(R.layout.layout_two_cameras_loading, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoCamerasLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.firstPreview;
      EenShimmer firstPreview = ViewBindings.findChildViewById(rootView, id);
      if (firstPreview == null) {
        break missingId;
      }

      id = R.id.secondPreview;
      EenShimmer secondPreview = ViewBindings.findChildViewById(rootView, id);
      if (secondPreview == null) {
        break missingId;
      }

      // Unlike the other bindings here, the root must be a LinearLayoutCompat; a different root
      // type throws a ClassCastException.
      return new TwoCamerasLoadingBinding((LinearLayoutCompat) rootView, firstPreview,
          secondPreview);
    }
    // If firstPreview is found but secondPreview is not, id is R.id.secondPreview and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
