/*
 * Wraps the views of the fragment_camera_viewports layout in one object, so callers get the list
 * and the toolbar as typed fields. Either inflate overload creates the layout and passes its root
 * to bind. bind looks up each required child by id and builds the binding only when every lookup
 * succeeds; otherwise it throws with the name of the first missing id. getRoot returns the root
 * for the caller to show.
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

import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

public final class CameraViewportsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerSettingViewports;

  @NonNull
  public final EenToolbar toolbar;

  public CameraViewportsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerSettingViewports, @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerSettingViewports = recyclerSettingViewports;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraViewportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraViewportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the new root rather than the parent, while parent can
    // still supply the root's layout params. The root is added to parent below only when
    // attachToParent is set, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_camera_viewports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraViewportsBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.recyclerSettingViewports;
      RecyclerView recyclerSettingViewports = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSettingViewports == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type fails here
      // with ClassCastException instead of the missing-view message.
      return new CameraViewportsBinding((ConstraintLayout) rootView, recyclerSettingViewports,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
