/*
 * Turns the fragment_add_camera layout into a holder of final, typed references to its root
 * ConstraintLayout and 19 child views: condition text fields, text rows, linear sections, a scroll
 * view, a toolbar and a progress view. Callers can then reach these views without doing their own
 * lookups. Both inflate overloads build the view tree and end in bind. bind finds each child by id
 * in a fixed order and either returns a filled instance or throws. An instance keeps no other
 * state and only points into the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.core.component.text_field.EenConditionTextField;
import com.lornelix.hanwha.android.R;

public final class AddCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout availableSection;

  @NonNull
  public final EenConditionTextField cameraIpAddress;

  @NonNull
  public final EenConditionTextField cameraName;

  @NonNull
  public final EenConditionTextField cameraPassword;

  @NonNull
  public final EenConditionTextField cameraPort;

  @NonNull
  public final EenConditionTextField cameraUsername;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EenTextRow generalSectionTitle;

  @NonNull
  public final EenConditionTextField previewResourceUrl;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final EenTextRow rowBridge;

  @NonNull
  public final EenTextRow rowCloudRetention;

  @NonNull
  public final EenTextRow rowMaxPremiseRetention;

  @NonNull
  public final EenTextRow rowScene;

  @NonNull
  public final EenTextRow rowTags;

  @NonNull
  public final LinearLayout rtspSection;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final EenConditionTextField videoResourceUrl;

  /**
   * Stores the given views as they are, without checks. bind is the path that looks each one up
   * and never calls this with a missing view, so a direct caller must supply matching views
   * itself.
   */
  public AddCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout availableSection, @NonNull EenConditionTextField cameraIpAddress,
      @NonNull EenConditionTextField cameraName, @NonNull EenConditionTextField cameraPassword,
      @NonNull EenConditionTextField cameraPort, @NonNull EenConditionTextField cameraUsername,
      @NonNull LinearLayout content, @NonNull EenTextRow generalSectionTitle,
      @NonNull EenConditionTextField previewResourceUrl, @NonNull EenProgressView progressBar,
      @NonNull EenTextRow rowBridge, @NonNull EenTextRow rowCloudRetention,
      @NonNull EenTextRow rowMaxPremiseRetention, @NonNull EenTextRow rowScene,
      @NonNull EenTextRow rowTags, @NonNull LinearLayout rtspSection, @NonNull ScrollView scrollView,
      @NonNull EenToolbar toolbar, @NonNull EenConditionTextField videoResourceUrl) {
    this.root = rootView;
    this.availableSection = availableSection;
    this.cameraIpAddress = cameraIpAddress;
    this.cameraName = cameraName;
    this.cameraPassword = cameraPassword;
    this.cameraPort = cameraPort;
    this.cameraUsername = cameraUsername;
    this.content = content;
    this.generalSectionTitle = generalSectionTitle;
    this.previewResourceUrl = previewResourceUrl;
    this.progressBar = progressBar;
    this.rowBridge = rowBridge;
    this.rowCloudRetention = rowCloudRetention;
    this.rowMaxPremiseRetention = rowMaxPremiseRetention;
    this.rowScene = rowScene;
    this.rowTags = rowTags;
    this.rtspSection = rtspSection;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.videoResourceUrl = videoResourceUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed in as rootView, which is the top of the
    // inflated tree.
    return root;
  }

  @NonNull
  public static AddCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater cannot build layout params for the root from a container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the root still gets layout params suited to
    // the parent's type, while attaching stays a separate, explicit step below.
    View root = inflater.inflate(R.layout.fragment_add_camera, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a view whose children do not match the expected ids is
    // already inside parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static AddCameraBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, and a null result breaks out of this labelled block
    // with id still holding that view's id. Order decides only which id is reported: if
    // camera_name and toolbar are both absent, the message names camera_name because it is checked
    // first.
    missingId: {
      id = R.id.available_section;
      // findChildViewById is generic, so the result is cast to LinearLayout on assignment. A view
      // with this id but another type throws ClassCastException instead of breaking out.
      LinearLayout availableSection = ViewBindings.findChildViewById(rootView, id);
      if (availableSection == null) {
        break missingId;
      }

      id = R.id.camera_ip_address;
      EenConditionTextField cameraIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (cameraIpAddress == null) {
        break missingId;
      }

      id = R.id.camera_name;
      EenConditionTextField cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.camera_password;
      EenConditionTextField cameraPassword = ViewBindings.findChildViewById(rootView, id);
      if (cameraPassword == null) {
        break missingId;
      }

      id = R.id.camera_port;
      EenConditionTextField cameraPort = ViewBindings.findChildViewById(rootView, id);
      if (cameraPort == null) {
        break missingId;
      }

      id = R.id.camera_username;
      EenConditionTextField cameraUsername = ViewBindings.findChildViewById(rootView, id);
      if (cameraUsername == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.general_section_title;
      EenTextRow generalSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (generalSectionTitle == null) {
        break missingId;
      }

      id = R.id.preview_resource_url;
      EenConditionTextField previewResourceUrl = ViewBindings.findChildViewById(rootView, id);
      if (previewResourceUrl == null) {
        break missingId;
      }

      id = R.id.progressBar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.row_bridge;
      EenTextRow rowBridge = ViewBindings.findChildViewById(rootView, id);
      if (rowBridge == null) {
        break missingId;
      }

      id = R.id.row_cloud_retention;
      EenTextRow rowCloudRetention = ViewBindings.findChildViewById(rootView, id);
      if (rowCloudRetention == null) {
        break missingId;
      }

      id = R.id.row_max_premise_retention;
      EenTextRow rowMaxPremiseRetention = ViewBindings.findChildViewById(rootView, id);
      if (rowMaxPremiseRetention == null) {
        break missingId;
      }

      id = R.id.row_scene;
      EenTextRow rowScene = ViewBindings.findChildViewById(rootView, id);
      if (rowScene == null) {
        break missingId;
      }

      id = R.id.row_tags;
      EenTextRow rowTags = ViewBindings.findChildViewById(rootView, id);
      if (rowTags == null) {
        break missingId;
      }

      id = R.id.rtsp_section;
      LinearLayout rtspSection = ViewBindings.findChildViewById(rootView, id);
      if (rtspSection == null) {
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

      id = R.id.video_resource_url;
      EenConditionTextField videoResourceUrl = ViewBindings.findChildViewById(rootView, id);
      if (videoResourceUrl == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, only after all 19 child lookups have passed.
      return new AddCameraBinding((ConstraintLayout) rootView, availableSection, cameraIpAddress,
          cameraName, cameraPassword, cameraPort, cameraUsername, content, generalSectionTitle,
          previewResourceUrl, progressBar, rowBridge, rowCloudRetention, rowMaxPremiseRetention,
          rowScene, rowTags, rtspSection, scrollView, toolbar, videoResourceUrl);
    }
    // getResourceName maps the saved id to its full resource name for the message. The local
    // String may share the label's spelling because Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so callers see one
    // exception type for every missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
