/*
 * Binds the fragment_profile_two_factor_authentication layout, giving typed access to eleven child
 * views of mixed layout, row, text field, progress and toolbar types under a ConstraintLayout
 * root. Both inflate overloads pass through bind, which looks the children up one after another.
 * It returns a binding only when all eleven are present and otherwise throws, naming the first
 * missing id.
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

import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenSingleSelectionRow;
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.core.component.text_field.EenTextField;
import com.lornelix.hanwha.android.R;

public final class ProfileTwoFactorAuthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EenTextRow countryRow;

  /**
   * enableEmailRow and enableSmsRow share the EenSingleSelectionRow type and differ only by the id
   * bind finds them under, so swapping those two ids in the layout would swap the fields without
   * any error.
   */
  @NonNull
  public final EenSingleSelectionRow enableEmailRow;

  @NonNull
  public final EenSingleSelectionRow enableSmsRow;

  @NonNull
  public final EenTextField phoneNumberRow;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final LinearLayout smsPhoneLinearLayout;

  @NonNull
  public final EenSwitchRow tfaRow;

  @NonNull
  public final EenTextRow tfaSectionTitle;

  @NonNull
  public final EenToolbar toolbar;

  @NonNull
  public final LinearLayout typeLinearLayout;

  /**
   * The constructor stores its arguments as given, without checks. The non-null guarantee comes
   * from bind, so a direct caller must supply all twelve views itself.
   */
  public ProfileTwoFactorAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull EenTextRow countryRow,
      @NonNull EenSingleSelectionRow enableEmailRow, @NonNull EenSingleSelectionRow enableSmsRow,
      @NonNull EenTextField phoneNumberRow, @NonNull EenProgressView progressBar,
      @NonNull LinearLayout smsPhoneLinearLayout, @NonNull EenSwitchRow tfaRow,
      @NonNull EenTextRow tfaSectionTitle, @NonNull EenToolbar toolbar,
      @NonNull LinearLayout typeLinearLayout) {
    this.rootView = rootView;
    this.container = container;
    this.countryRow = countryRow;
    this.enableEmailRow = enableEmailRow;
    this.enableSmsRow = enableSmsRow;
    this.phoneNumberRow = phoneNumberRow;
    this.progressBar = progressBar;
    this.smsPhoneLinearLayout = smsPhoneLinearLayout;
    this.tfaRow = tfaRow;
    this.tfaSectionTitle = tfaSectionTitle;
    this.toolbar = toolbar;
    this.typeLinearLayout = typeLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTwoFactorAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, lends layout parameters only. Passing attachToParent as true with a null
    // parent fails at addView before bind runs.
    View root = inflater.inflate(R.layout.fragment_profile_two_factor_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTwoFactorAuthBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the id that was looked up last.
    int id;
    // Lookups follow the field order, container first and typeLinearLayout last. For example, a
    // layout lacking only tfaRow finds the first seven views and stops at tfaRow. tfaSectionTitle,
    // toolbar and typeLinearLayout are never searched, and the message names tfaRow.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.countryRow;
      EenTextRow countryRow = ViewBindings.findChildViewById(rootView, id);
      if (countryRow == null) {
        break missingId;
      }

      id = R.id.enableEmailRow;
      EenSingleSelectionRow enableEmailRow = ViewBindings.findChildViewById(rootView, id);
      if (enableEmailRow == null) {
        break missingId;
      }

      id = R.id.enableSmsRow;
      EenSingleSelectionRow enableSmsRow = ViewBindings.findChildViewById(rootView, id);
      if (enableSmsRow == null) {
        break missingId;
      }

      id = R.id.phoneNumberRow;
      EenTextField phoneNumberRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberRow == null) {
        break missingId;
      }

      id = R.id.progressBar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.smsPhoneLinearLayout;
      LinearLayout smsPhoneLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsPhoneLinearLayout == null) {
        break missingId;
      }

      id = R.id.tfaRow;
      EenSwitchRow tfaRow = ViewBindings.findChildViewById(rootView, id);
      if (tfaRow == null) {
        break missingId;
      }

      id = R.id.tfaSectionTitle;
      EenTextRow tfaSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tfaSectionTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.typeLinearLayout;
      LinearLayout typeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLinearLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The two EenSingleSelectionRow
      // values and the three LinearLayout values share types, so misordering them still compiles.
      return new ProfileTwoFactorAuthBinding((ConstraintLayout) rootView, container, countryRow,
          enableEmailRow, enableSmsRow, phoneNumberRow, progressBar, smsPhoneLinearLayout, tfaRow,
          tfaSectionTitle, toolbar, typeLinearLayout);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
