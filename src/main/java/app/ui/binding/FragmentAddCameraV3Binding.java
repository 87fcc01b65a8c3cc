/*
 * Binds the fragment_add_camera_v3 layout: a ConstraintLayout root holding a scroll view and
 * content container, three condition text fields for camera name, username and password, four text
 * rows, a progress view and a toolbar. The inflate overloads feed bind, which resolves the twelve
 * children by id in a fixed order. It constructs the binding only after every lookup succeeds and
 * throws at the first missing view. The final fields are assigned once in the constructor, so a
 * binding always refers to the views of the single root it was built from.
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

/**
 * Binding for fragment_add_camera_v3. All thirteen views are required.
 */
public final class FragmentAddCameraV3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenConditionTextField cameraName;

  @NonNull
  public final EenConditionTextField cameraPassword;

  @NonNull
  public final EenConditionTextField cameraUsername;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EenTextRow generalSectionTitle;

  @NonNull
  public final EenTextRow optionalSectionTitle;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final EenTextRow rowBridge;

  @NonNull
  public final EenTextRow rowCloudRetention;

  @NonNull
  public final EenTextRow rowTags;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Arguments are positional, and several neighbours share a type: three condition text fields and
   * four text rows. Swapping two of them compiles without error but wires the wrong view to a
   * field, so callers must keep this order.
   */
  public FragmentAddCameraV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull EenConditionTextField cameraName, @NonNull EenConditionTextField cameraPassword,
      @NonNull EenConditionTextField cameraUsername, @NonNull LinearLayout content,
      @NonNull EenTextRow generalSectionTitle, @NonNull EenTextRow optionalSectionTitle,
      @NonNull EenProgressView progressBar, @NonNull EenTextRow rowBridge,
      @NonNull EenTextRow rowCloudRetention, @NonNull EenTextRow rowTags,
      @NonNull ScrollView scrollView, @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.cameraName = cameraName;
    this.cameraPassword = cameraPassword;
    this.cameraUsername = cameraUsername;
    this.content = content;
    this.generalSectionTitle = generalSectionTitle;
    this.optionalSectionTitle = optionalSectionTitle;
    this.progressBar = progressBar;
    this.rowBridge = rowBridge;
    this.rowCloudRetention = rowCloudRetention;
    this.rowTags = rowTags;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    // Returns the same object as getRoot, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentAddCameraV3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container; the caller
    // supplies them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCameraV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root, not the parent.
    // Attaching, when asked, happens separately on the next lines.
    View root = inflater.inflate(R.layout.fragment_add_camera_v3, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCameraV3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.camera_name;
      // The lookup order decides which id is reported when several views are missing. If both
      // camera_name and toolbar are absent, only camera_name is reported because it is checked
      // first.
      EenConditionTextField cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.camera_password;
      EenConditionTextField cameraPassword = ViewBindings.findChildViewById(rootView, id);
      if (cameraPassword == null) {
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

      id = R.id.optional_section_title;
      EenTextRow optionalSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionalSectionTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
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

      id = R.id.row_tags;
      EenTextRow rowTags = ViewBindings.findChildViewById(rootView, id);
      if (rowTags == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The last required lookup; passing it means all twelve children exist, and the constructor
      // call below can no longer fail for a missing view.
      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws a ClassCastException. The
      // argument order here must match the constructor's parameter order exactly.
      return new FragmentAddCameraV3Binding((ConstraintLayout) rootView, cameraName, cameraPassword,
          cameraUsername, content, generalSectionTitle, optionalSectionTitle, progressBar,
          rowBridge, rowCloudRetention, rowTags, scrollView, toolbar);
    }
    // id still holds the id of the view that was not found. getResourceName turns it into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
