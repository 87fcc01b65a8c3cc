/*
 * Holds the dewarp_image layout's root FrameLayout and its two required children, found by ID.
 * Each inflate call builds the layout without attaching it, adds it to the parent only when
 * attachToParent is true, and then hands the root to bind. bind looks the IDs up in a fixed order
 * and throws a NullPointerException naming the first one not found, so a binding is only created
 * with every view present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

/**
 * Holds the views of dewarp_image, the content of EENDewarpImageView: the background shown until
 * a bitmap arrives and the container the DewarpView goes into.
 */
public final class DewarpImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final FrameLayout container;

  private DewarpImageBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DewarpImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DewarpImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind expects, while the
    // parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.dewarp_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DewarpImageBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup the break leaves the block with id still holding that view's ID, so the
    // message below names it.
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // A layout whose root is not a FrameLayout fails this cast with a ClassCastException.
      return new DewarpImageBinding((FrameLayout) rootView, backgroundView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
