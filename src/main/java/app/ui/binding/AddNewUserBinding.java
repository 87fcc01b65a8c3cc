/*
 * Binds the views of the fragment_add_new_user layout to typed, final fields, so callers reach
 * each row, text field, button and toolbar without repeated lookups. A caller either inflates the
 * layout through an inflate method, which passes the new root to bind, or passes an already
 * inflated root straight to bind. bind looks up every required child by id in a fixed sequence and
 * builds the binding only if all are present. The first absent child ends the lookups and raises a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.AnimatedImageView;
import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.core.component.text_field.EenConditionTextField;
import com.lornelix.core.component.text_field.EenTextField;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per required view plus the layout root. The constructor sets them and
 * nothing reassigns them, so a binding stays tied to the hierarchy it was bound from.
 */
public final class AddNewUserBinding implements ViewBinding {
  /**
   * getRootView and getRoot both return this same object, one typed as ConstraintLayout and one as
   * View for the ViewBinding interface.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenTextRow accessHeader;

  @NonNull
  public final EenTextRow accessPeriod;

  @NonNull
  public final EenTextRow accounts;

  @NonNull
  public final EenTextRow accountsHeader;

  @NonNull
  public final EenTextRow cameraAccessHeader;

  @NonNull
  public final EenTextRow cameras;

  /**
   * Found under id delete, so a search of the layout for this field name will not find it.
   */
  @NonNull
  public final EenButton deleteButton;

  @NonNull
  public final EenTextRow deleteHeader;

  @NonNull
  public final EenSwitchRow disableUser;

  /**
   * Found under edit_employee_id and typed EenTextField, unlike employeeId, which is an
   * EenConditionTextField under its own id; the two are separate views.
   */
  @NonNull
  public final EenTextField editEmployeeId;

  @NonNull
  public final EenConditionTextField email;

  @NonNull
  public final EenConditionTextField employeeId;

  @NonNull
  public final EenConditionTextField firstName;

  @NonNull
  public final EenConditionTextField lastName;

  @NonNull
  public final EenTextRow layouts;

  @NonNull
  public final EenTextRow layoutsHeader;

  @NonNull
  public final AnimatedImageView loading;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final EenTextRow permissions;

  @NonNull
  public final EenTextRow permissionsHeader;

  @NonNull
  public final EenToolbar toolbar;

  public AddNewUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenTextRow accessHeader, @NonNull EenTextRow accessPeriod,
      @NonNull EenTextRow accounts, @NonNull EenTextRow accountsHeader,
      @NonNull EenTextRow cameraAccessHeader, @NonNull EenTextRow cameras,
      @NonNull EenButton deleteButton, @NonNull EenTextRow deleteHeader,
      @NonNull EenSwitchRow disableUser, @NonNull EenTextField editEmployeeId,
      @NonNull EenConditionTextField email, @NonNull EenConditionTextField employeeId,
      @NonNull EenConditionTextField firstName, @NonNull EenConditionTextField lastName,
      @NonNull EenTextRow layouts, @NonNull EenTextRow layoutsHeader,
      @NonNull AnimatedImageView loading, @NonNull View loadingBackground,
      @NonNull EenTextRow permissions, @NonNull EenTextRow permissionsHeader,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.accessHeader = accessHeader;
    this.accessPeriod = accessPeriod;
    this.accounts = accounts;
    this.accountsHeader = accountsHeader;
    this.cameraAccessHeader = cameraAccessHeader;
    this.cameras = cameras;
    this.deleteButton = deleteButton;
    this.deleteHeader = deleteHeader;
    this.disableUser = disableUser;
    this.editEmployeeId = editEmployeeId;
    this.email = email;
    this.employeeId = employeeId;
    this.firstName = firstName;
    this.lastName = lastName;
    this.layouts = layouts;
    this.layoutsHeader = layoutsHeader;
    this.loading = loading;
    this.loadingBackground = loadingBackground;
    this.permissions = permissions;
    this.permissionsHeader = permissionsHeader;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build the root's layout
    // params from parent while returning the inflated root instead of parent, and bind needs that
    // root as its starting view.
    View root = inflater.inflate(R.layout.fragment_add_new_user, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // root is added before bind runs, so it stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break leaves this labeled block on the first lookup that returns null, skipping the return
    // and reaching the throw with id still set. Example: if access_header is found but
    // access_period is not, id holds R.id.access_period, the message names that resource, and
    // later views are never searched.
    missingId: {
      id = R.id.access_header;
      // findChildViewById returns null when no child of rootView carries the id. A child of
      // another type under this id raises ClassCastException on this assignment instead.
      EenTextRow accessHeader = ViewBindings.findChildViewById(rootView, id);
      if (accessHeader == null) {
        break missingId;
      }

      id = R.id.access_period;
      EenTextRow accessPeriod = ViewBindings.findChildViewById(rootView, id);
      if (accessPeriod == null) {
        break missingId;
      }

      id = R.id.accounts;
      EenTextRow accounts = ViewBindings.findChildViewById(rootView, id);
      if (accounts == null) {
        break missingId;
      }

      id = R.id.accounts_header;
      EenTextRow accountsHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountsHeader == null) {
        break missingId;
      }

      id = R.id.camera_access_header;
      EenTextRow cameraAccessHeader = ViewBindings.findChildViewById(rootView, id);
      if (cameraAccessHeader == null) {
        break missingId;
      }

      id = R.id.cameras;
      EenTextRow cameras = ViewBindings.findChildViewById(rootView, id);
      if (cameras == null) {
        break missingId;
      }

      id = R.id.delete;
      EenButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_header;
      EenTextRow deleteHeader = ViewBindings.findChildViewById(rootView, id);
      if (deleteHeader == null) {
        break missingId;
      }

      id = R.id.disable_user;
      EenSwitchRow disableUser = ViewBindings.findChildViewById(rootView, id);
      if (disableUser == null) {
        break missingId;
      }

      id = R.id.edit_employee_id;
      EenTextField editEmployeeId = ViewBindings.findChildViewById(rootView, id);
      if (editEmployeeId == null) {
        break missingId;
      }

      id = R.id.email;
      EenConditionTextField email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.employee_id;
      EenConditionTextField employeeId = ViewBindings.findChildViewById(rootView, id);
      if (employeeId == null) {
        break missingId;
      }

      id = R.id.first_name;
      EenConditionTextField firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EenConditionTextField lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.layouts;
      EenTextRow layouts = ViewBindings.findChildViewById(rootView, id);
      if (layouts == null) {
        break missingId;
      }

      id = R.id.layouts_header;
      EenTextRow layoutsHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutsHeader == null) {
        break missingId;
      }

      id = R.id.loading;
      AnimatedImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_background;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.permissions;
      EenTextRow permissions = ViewBindings.findChildViewById(rootView, id);
      if (permissions == null) {
        break missingId;
      }

      id = R.id.permissions_header;
      EenTextRow permissionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (permissionsHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView happens here, so a root
      // that is not a ConstraintLayout throws ClassCastException after all children were found.
      return new AddNewUserBinding((ConstraintLayout) rootView, accessHeader, accessPeriod,
          accounts, accountsHeader, cameraAccessHeader, cameras, deleteButton, deleteHeader,
          disableUser, editEmployeeId, email, employeeId, firstName, lastName, layouts,
          layoutsHeader, loading, loadingBackground, permissions, permissionsHeader, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows which view was absent instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
