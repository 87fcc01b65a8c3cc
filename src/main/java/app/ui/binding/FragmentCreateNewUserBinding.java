/*
 * Gives callers typed references to every row, text field, progress view and toolbar of one form
 * layout. Both inflate overloads build the view tree and pass its root to bind. bind resolves
 * twenty required children by id in alphabetical order of their id names and throws at the first
 * one missing. If all are found, it hands them to the constructor in the same order as the fields.
 * Callers can also call bind directly on a view tree they inflated themselves, and the same checks
 * apply.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * A view binding for the fragment R.layout.fragment_create_new_user.
 */
public final class FragmentCreateNewUserBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the inflated root, which must therefore be a
   * ConstraintLayout or a ClassCastException is thrown.
   */
  @NonNull
  public final ConstraintLayout root;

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

  @NonNull
  public final EenConditionTextField email;

  @NonNull
  public final EenConditionTextField firstName;

  @NonNull
  public final EenTextRow generalHeader;

  @NonNull
  public final EenConditionTextField lastName;

  @NonNull
  public final EenTextRow layouts;

  @NonNull
  public final EenTextRow layoutsHeader;

  @NonNull
  public final EenTextRow locations;

  @NonNull
  public final EenTextRow locationsHeader;

  @NonNull
  public final EenTextRow permissions;

  @NonNull
  public final EenTextRow permissionsHeader;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final EenTextRow roles;

  @NonNull
  public final EenTextRow rolesHeader;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Arguments are positional and sixteen of them are EenTextRow. Swapping two of them still
   * compiles but binds each field to the wrong row, so a new argument must keep field order and
   * the order used at the call in bind.
   */
  public FragmentCreateNewUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenTextRow accessHeader, @NonNull EenTextRow accessPeriod,
      @NonNull EenTextRow accounts, @NonNull EenTextRow accountsHeader,
      @NonNull EenTextRow cameraAccessHeader, @NonNull EenTextRow cameras,
      @NonNull EenConditionTextField email, @NonNull EenConditionTextField firstName,
      @NonNull EenTextRow generalHeader, @NonNull EenConditionTextField lastName,
      @NonNull EenTextRow layouts, @NonNull EenTextRow layoutsHeader,
      @NonNull EenTextRow locations, @NonNull EenTextRow locationsHeader,
      @NonNull EenTextRow permissions, @NonNull EenTextRow permissionsHeader,
      @NonNull EenProgressView progressBar, @NonNull EenTextRow roles,
      @NonNull EenTextRow rolesHeader, @NonNull EenToolbar toolbar) {
    this.root = rootView;
    this.accessHeader = accessHeader;
    this.accessPeriod = accessPeriod;
    this.accounts = accounts;
    this.accountsHeader = accountsHeader;
    this.cameraAccessHeader = cameraAccessHeader;
    this.cameras = cameras;
    this.email = email;
    this.firstName = firstName;
    this.generalHeader = generalHeader;
    this.lastName = lastName;
    this.layouts = layouts;
    this.layoutsHeader = layoutsHeader;
    this.locations = locations;
    this.locationsHeader = locationsHeader;
    this.permissions = permissions;
    this.permissionsHeader = permissionsHeader;
    this.progressBar = progressBar;
    this.roles = roles;
    this.rolesHeader = rolesHeader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCreateNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching. The
    // returned root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater only uses parent for layout params; the addView
    // below does the attaching. attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_create_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateNewUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Breaking out of this label skips every remaining lookup and falls through to the throw with
    // id set to the last one tried. Because the lookups run alphabetically by id name, when for
    // example both layouts and email are missing, only email is reported.
    missingId: {
      id = R.id.access_header;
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

      // The element type comes from the declared local, so if the view with this id is not an
      // EenConditionTextField, the assignment throws ClassCastException rather than yielding null.
      // The same holds for first_name and last_name.
      id = R.id.email;
      EenConditionTextField email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first_name;
      EenConditionTextField firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.general_header;
      EenTextRow generalHeader = ViewBindings.findChildViewById(rootView, id);
      if (generalHeader == null) {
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

      id = R.id.locations;
      EenTextRow locations = ViewBindings.findChildViewById(rootView, id);
      if (locations == null) {
        break missingId;
      }

      id = R.id.locations_header;
      EenTextRow locationsHeader = ViewBindings.findChildViewById(rootView, id);
      if (locationsHeader == null) {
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

      // progress_bar and toolbar are also looked up by the other bindings in this document. Each
      // binding resolves them only within its own rootView, so the shared names do not collide.
      id = R.id.progress_bar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.roles;
      EenTextRow roles = ViewBindings.findChildViewById(rootView, id);
      if (roles == null) {
        break missingId;
      }

      id = R.id.roles_header;
      EenTextRow rolesHeader = ViewBindings.findChildViewById(rootView, id);
      if (rolesHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, which makes every stored field
      // non-null for an instance built here.
      return new FragmentCreateNewUserBinding((ConstraintLayout) rootView, accessHeader,
          accessPeriod, accounts, accountsHeader, cameraAccessHeader, cameras, email, firstName,
          generalHeader, lastName, layouts, layoutsHeader, locations, locationsHeader, permissions,
          permissionsHeader, progressBar, roles, rolesHeader, toolbar);
    }
    // Converts the id of the failed lookup into its package:type/entry name for the message, for
    // example <package>:id/roles_header. An id that the resources cannot resolve makes this call
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
