/*
 * Holds typed references to the direct add-camera screen: two buttons, two condition text fields,
 * a content container, a progress view, a scroll view and a toolbar. Either inflate overload loads
 * the screen layout and hands the root to bind, which looks up the eight children in a fixed
 * order. bind returns a filled holder only when all eight are found. Otherwise it throws, naming
 * the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.text_field.EenConditionTextField;
import com.lornelix.hanwha.android.R;

public final class AddCameraDirectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenButton addCamera;

  @NonNull
  public final EenConditionTextField cameraName;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final EenButton howToInstall;

  @NonNull
  public final EenConditionTextField macAddress;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Stores the references exactly as given and checks nothing; bind is the path that guarantees
   * that none of them is absent.
   */
  public AddCameraDirectBinding(@NonNull ConstraintLayout rootView, @NonNull EenButton addCamera,
      @NonNull EenConditionTextField cameraName, @NonNull LinearLayoutCompat content,
      @NonNull EenButton howToInstall, @NonNull EenConditionTextField macAddress,
      @NonNull EenProgressView progressBar, @NonNull ScrollView scrollView,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.addCamera = addCamera;
    this.cameraName = cameraName;
    this.content = content;
    this.howToInstall = howToInstall;
    this.macAddress = macAddress;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCameraDirectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCameraDirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here; the explicit addView below
    // does the attaching and needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_camera_direct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCameraDirectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run from add_camera to toolbar, and the first one that returns null ends the block
    // with id still holding that view's id.
    missingId: {
      // Assigning id before the lookup ties any failure to this view; if add_camera exists but
      // camera_name is missing, the message names camera_name and nothing after it is checked.
      id = R.id.add_camera;
      EenButton addCamera = ViewBindings.findChildViewById(rootView, id);
      if (addCamera == null) {
        break missingId;
      }

      id = R.id.camera_name;
      EenConditionTextField cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.how_to_install;
      EenButton howToInstall = ViewBindings.findChildViewById(rootView, id);
      if (howToInstall == null) {
        break missingId;
      }

      id = R.id.mac_address;
      EenConditionTextField macAddress = ViewBindings.findChildViewById(rootView, id);
      if (macAddress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new AddCameraDirectBinding((ConstraintLayout) rootView, addCamera, cameraName,
          content, howToInstall, macAddress, progressBar, scrollView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers of bind or inflate never receive a
    // holder with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
