/*
 * Binds the fragment_layout_settings layout: a root ConstraintLayout holding a content container,
 * a delete button, a progress view, a toolbar and five setting rows. The inflate overloads inflate
 * the layout and hand the root to bind. bind looks up the nine required children one by one and
 * builds the binding only when all are found. If any child is absent, bind throws a
 * NullPointerException naming that child's resource, and no binding exists. The fields are final
 * and public, so callers read and configure the views through them directly.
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

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.core.component.text_field.EenTextField;
import com.lornelix.hanwha.android.R;

public final class FragmentLayoutSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EenButton deleteButton;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final EenTextRow rowAddCameras;

  @NonNull
  public final EenTextRow rowAspectRatio;

  @NonNull
  public final EenTextRow rowMaxCameras;

  @NonNull
  public final EenTextField rowName;

  @NonNull
  public final EenSwitchRow rowShowCamerasTitle;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * The parameter is named delete after its view id, but it is stored in deleteButton. Callers
   * pass children in declaration order, with the root first.
   */
  public FragmentLayoutSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull EenButton delete,
      @NonNull EenProgressView progressBar, @NonNull EenTextRow rowAddCameras,
      @NonNull EenTextRow rowAspectRatio, @NonNull EenTextRow rowMaxCameras,
      @NonNull EenTextField rowName, @NonNull EenSwitchRow rowShowCamerasTitle,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.deleteButton = delete;
    this.progressBar = progressBar;
    this.rowAddCameras = rowAddCameras;
    this.rowAspectRatio = rowAspectRatio;
    this.rowMaxCameras = rowMaxCameras;
    this.rowName = rowName;
    this.rowShowCamerasTitle = rowShowCamerasTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so inflate always returns the layout's
    // own root rather than the parent. The manual addView then attaches it when asked, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_layout_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutSettingsBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The id is named delete while the field is deleteButton; a missing view reports the delete
      // resource name.
      id = R.id.delete;
      EenButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.row_add_cameras;
      EenTextRow rowAddCameras = ViewBindings.findChildViewById(rootView, id);
      if (rowAddCameras == null) {
        break missingId;
      }

      id = R.id.row_aspect_ratio;
      EenTextRow rowAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (rowAspectRatio == null) {
        break missingId;
      }

      id = R.id.row_max_cameras;
      EenTextRow rowMaxCameras = ViewBindings.findChildViewById(rootView, id);
      if (rowMaxCameras == null) {
        break missingId;
      }

      // rowName is a text field rather than a row type, so the layout must declare this id on that
      // widget type. A view of another type under this id would fail at the assignment's implicit
      // cast.
      id = R.id.row_name;
      EenTextField rowName = ViewBindings.findChildViewById(rootView, id);
      if (rowName == null) {
        break missingId;
      }

      id = R.id.row_show_cameras_title;
      EenSwitchRow rowShowCamerasTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowShowCamerasTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's top element must be a ConstraintLayout.
      return new FragmentLayoutSettingsBinding((ConstraintLayout) rootView, content, deleteButton,
          progressBar, rowAddCameras, rowAspectRatio, rowMaxCameras, rowName, rowShowCamerasTitle,
          toolbar);
    }
    // id keeps the last value assigned before the break. For example, if every child up to
    // row_show_cameras_title is found but toolbar is missing, the exception names the toolbar
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
