/*
 * Gives typed access to the fragment_camera_io_settings layout: its ConstraintLayout root plus a
 * progress view, a RecyclerView and a toolbar. inflate builds the view tree and hands it to bind,
 * which resolves the three children by id in a fixed order. A binding is constructed only once all
 * three are found, so its fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

/**
 * The binding is based on the layout <code>fragment_camera_io_settings.xml</code>.
 */
public final class FragmentCameraIoSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final EenToolbar toolbar;

  public FragmentCameraIoSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenProgressView progressBar, @NonNull RecyclerView recycler,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraIoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraIoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is done by hand on the next
    // lines, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera_io_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraIoSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if progressBar and recycler are found but toolbar is not, the break leaves id at
    // R.id.toolbar and the exception names that view. Lookups stop at the first gap, so later ids
    // are never checked.
    missingId: {
      id = R.id.progressBar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind gets a root that is not a
      // ConstraintLayout.
      return new FragmentCameraIoSettingsBinding((ConstraintLayout) rootView, progressBar, recycler,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
