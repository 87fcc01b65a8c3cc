package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.core.component.text_field.EenTextField;
import com.lornelix.hanwha.android.R;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Holds every id-bearing view of the profile layout. bind either fills every field or throws, so a
 * binding it returns never has a null view.
 */
public final class ProfileBinding implements c_2 {
  @n0_2
  public final CoordinatorLayout rootView;

  @n0_2
  public final EenTextRow accountSettingsSection;

  @n0_2
  public final EenTextRow alertSection;

  @n0_2
  public final EenTextRow alternateEmailRow;

  @n0_2
  public final TextView appVersionRow;

  @n0_2
  public final EenTextRow appearanceSection;

  @n0_2
  public final EenTextRow callSupportRow;

  @n0_2
  public final EenTextRow contactUsSection;

  @n0_2
  public final EenTextRow deviceSettingsRow;

  @n0_2
  public final EenTextRow deviceSettingsSection;

  /**
   * This is the same object as rootView. bind passes the root itself here instead of looking up a
   * child by id.
   */
  @n0_2
  public final CoordinatorLayout drawerLayout;

  @n0_2
  public final EenSwitchRow emailNotificationRow;

  @n0_2
  public final EenTextRow emailRow;

  @n0_2
  public final EenTextRow emailSupportRow;

  @n0_2
  public final EenTextField firstNameRow;

  @n0_2
  public final EenSwitchRow hoursInFormat24Row;

  @n0_2
  public final ScrollView itemsContainer;

  @n0_2
  public final EenTextField lastNameRow;

  @n0_2
  public final EenTextRow logInSection;

  @n0_2
  public final EenTextRow loginRow;

  @n0_2
  public final EenButton logoutRow;

  @n0_2
  public final EenSwitchRow millisecondsDisplayRow;

  @n0_2
  public final EenTextRow modeRow;

  @n0_2
  public final EenTextRow notifyOnAlertRow;

  @n0_2
  public final EenTextRow passwordRow;

  @n0_2
  public final EenTextRow previewRow;

  @n0_2
  public final EenTextRow previewSection;

  @n0_2
  public final EenProgressView progressBar;

  @n0_2
  public final EenSwitchRow pushNotificationRow;

  @n0_2
  public final EenSwitchRow responderActiveRow;

  @n0_2
  public final EenTextRow responderSection;

  @n0_2
  public final EenSwitchRow rolesRow;

  @n0_2
  public final EenTextRow sharingRow;

  @n0_2
  public final EenTextRow supportPinRow;

  @n0_2
  public final EenTextRow timeSection;

  @n0_2
  public final EenTextRow timeZoneRow;

  @n0_2
  public final EenToolbar toolbar;

  /**
   * Stores the views exactly as given and checks nothing. Direct callers must pass views taken
   * from one inflated tree.
   */
  public ProfileBinding(@n0_2 CoordinatorLayout rootView,
      @n0_2 EenTextRow accountSettingsSection, @n0_2 EenTextRow alertSection,
      @n0_2 EenTextRow alternateEmailRow, @n0_2 TextView appVersionRow,
      @n0_2 EenTextRow appearanceSection, @n0_2 EenTextRow callSupportRow,
      @n0_2 EenTextRow contactUsSection, @n0_2 EenTextRow deviceSettingsRow,
      @n0_2 EenTextRow deviceSettingsSection, @n0_2 CoordinatorLayout drawerLayout,
      @n0_2 EenSwitchRow emailNotificationRow, @n0_2 EenTextRow emailRow,
      @n0_2 EenTextRow emailSupportRow, @n0_2 EenTextField firstNameRow,
      @n0_2 EenSwitchRow hoursInFormat24Row, @n0_2 ScrollView itemsContainer,
      @n0_2 EenTextField lastNameRow, @n0_2 EenTextRow logInSection,
      @n0_2 EenTextRow loginRow, @n0_2 EenButton logoutRow,
      @n0_2 EenSwitchRow millisecondsDisplayRow, @n0_2 EenTextRow modeRow,
      @n0_2 EenTextRow notifyOnAlertRow, @n0_2 EenTextRow passwordRow,
      @n0_2 EenTextRow previewRow, @n0_2 EenTextRow previewSection,
      @n0_2 EenProgressView progressBar, @n0_2 EenSwitchRow pushNotificationRow,
      @n0_2 EenSwitchRow responderActiveRow, @n0_2 EenTextRow responderSection,
      @n0_2 EenSwitchRow rolesRow, @n0_2 EenTextRow sharingRow,
      @n0_2 EenTextRow supportPinRow, @n0_2 EenTextRow timeSection,
      @n0_2 EenTextRow timeZoneRow, @n0_2 EenToolbar toolbar) {
    this.rootView = rootView;
    this.accountSettingsSection = accountSettingsSection;
    this.alertSection = alertSection;
    this.alternateEmailRow = alternateEmailRow;
    this.appVersionRow = appVersionRow;
    this.appearanceSection = appearanceSection;
    this.callSupportRow = callSupportRow;
    this.contactUsSection = contactUsSection;
    this.deviceSettingsRow = deviceSettingsRow;
    this.deviceSettingsSection = deviceSettingsSection;
    this.drawerLayout = drawerLayout;
    this.emailNotificationRow = emailNotificationRow;
    this.emailRow = emailRow;
    this.emailSupportRow = emailSupportRow;
    this.firstNameRow = firstNameRow;
    this.hoursInFormat24Row = hoursInFormat24Row;
    this.itemsContainer = itemsContainer;
    this.lastNameRow = lastNameRow;
    this.logInSection = logInSection;
    this.loginRow = loginRow;
    this.logoutRow = logoutRow;
    this.millisecondsDisplayRow = millisecondsDisplayRow;
    this.modeRow = modeRow;
    this.notifyOnAlertRow = notifyOnAlertRow;
    this.passwordRow = passwordRow;
    this.previewRow = previewRow;
    this.previewSection = previewSection;
    this.progressBar = progressBar;
    this.pushNotificationRow = pushNotificationRow;
    this.responderActiveRow = responderActiveRow;
    this.responderSection = responderSection;
    this.rolesRow = rolesRow;
    this.sharingRow = sharingRow;
    this.supportPinRow = supportPinRow;
    this.timeSection = timeSection;
    this.timeZoneRow = timeZoneRow;
    this.toolbar = toolbar;
  }

  @Override
  @n0_2
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is attached nowhere.
   */
  @n0_2
  public static ProfileBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout's own root comes back, not parent, and bind
   * needs that root. Passing parent still lets the inflater build matching layout params. When
   * attachToParent is true, parent must be non-null or addView throws.
   */
  @n0_2
  public static ProfileBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout, or the cast throws a ClassCastException. Views are
   * looked up in field order, so when several are missing only the first is reported.
   */
  @n0_2
  public static ProfileBinding bind(@n0_2 View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks out of this block to the throw below. Only a complete set of views
    // reaches the return.
    missingId: {
      id = R.id.accountSettingsSection;
      EenTextRow accountSettingsSection = d_2.a(rootView, id);
      if (accountSettingsSection == null) {
        break missingId;
      }

      id = R.id.alertSection;
      EenTextRow alertSection = d_2.a(rootView, id);
      if (alertSection == null) {
        break missingId;
      }

      id = R.id.alternateEmailRow;
      EenTextRow alternateEmailRow = d_2.a(rootView, id);
      if (alternateEmailRow == null) {
        break missingId;
      }

      id = R.id.appVersionRow;
      TextView appVersionRow = d_2.a(rootView, id);
      if (appVersionRow == null) {
        break missingId;
      }

      id = R.id.appearanceSection;
      EenTextRow appearanceSection = d_2.a(rootView, id);
      if (appearanceSection == null) {
        break missingId;
      }

      id = R.id.callSupportRow;
      EenTextRow callSupportRow = d_2.a(rootView, id);
      if (callSupportRow == null) {
        break missingId;
      }

      id = R.id.contactUsSection;
      EenTextRow contactUsSection = d_2.a(rootView, id);
      if (contactUsSection == null) {
        break missingId;
      }

      id = R.id.deviceSettingsRow;
      EenTextRow deviceSettingsRow = d_2.a(rootView, id);
      if (deviceSettingsRow == null) {
        break missingId;
      }

      id = R.id.deviceSettingsSection;
      EenTextRow deviceSettingsSection = d_2.a(rootView, id);
      if (deviceSettingsSection == null) {
        break missingId;
      }

      // There is no lookup here: the root doubles as drawerLayout. This step cannot fail and
      // leaves id unchanged.
      CoordinatorLayout drawerLayout = (CoordinatorLayout) rootView;

      id = R.id.emailNotificationRow;
      EenSwitchRow emailNotificationRow = d_2.a(rootView, id);
      if (emailNotificationRow == null) {
        break missingId;
      }

      id = R.id.emailRow;
      EenTextRow emailRow = d_2.a(rootView, id);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.emailSupportRow;
      EenTextRow emailSupportRow = d_2.a(rootView, id);
      if (emailSupportRow == null) {
        break missingId;
      }

      id = R.id.firstNameRow;
      EenTextField firstNameRow = d_2.a(rootView, id);
      if (firstNameRow == null) {
        break missingId;
      }

      id = R.id.hoursInFormat24Row;
      EenSwitchRow hoursInFormat24Row = d_2.a(rootView, id);
      if (hoursInFormat24Row == null) {
        break missingId;
      }

      // The layout id is items_container, spelled differently from the field name.
      id = R.id.items_container;
      ScrollView itemsContainer = d_2.a(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.lastNameRow;
      EenTextField lastNameRow = d_2.a(rootView, id);
      if (lastNameRow == null) {
        break missingId;
      }

      id = R.id.logInSection;
      EenTextRow logInSection = d_2.a(rootView, id);
      if (logInSection == null) {
        break missingId;
      }

      id = R.id.loginRow;
      EenTextRow loginRow = d_2.a(rootView, id);
      if (loginRow == null) {
        break missingId;
      }

      id = R.id.logoutRow;
      EenButton logoutRow = d_2.a(rootView, id);
      if (logoutRow == null) {
        break missingId;
      }

      id = R.id.millisecondsDisplayRow;
      EenSwitchRow millisecondsDisplayRow = d_2.a(rootView, id);
      if (millisecondsDisplayRow == null) {
        break missingId;
      }

      id = R.id.modeRow;
      EenTextRow modeRow = d_2.a(rootView, id);
      if (modeRow == null) {
        break missingId;
      }

      id = R.id.notifyOnAlertRow;
      EenTextRow notifyOnAlertRow = d_2.a(rootView, id);
      if (notifyOnAlertRow == null) {
        break missingId;
      }

      id = R.id.passwordRow;
      EenTextRow passwordRow = d_2.a(rootView, id);
      if (passwordRow == null) {
        break missingId;
      }

      id = R.id.previewRow;
      EenTextRow previewRow = d_2.a(rootView, id);
      if (previewRow == null) {
        break missingId;
      }

      id = R.id.previewSection;
      EenTextRow previewSection = d_2.a(rootView, id);
      if (previewSection == null) {
        break missingId;
      }

      id = R.id.progressBar;
      EenProgressView progressBar = d_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pushNotificationRow;
      EenSwitchRow pushNotificationRow = d_2.a(rootView, id);
      if (pushNotificationRow == null) {
        break missingId;
      }

      id = R.id.responderActiveRow;
      EenSwitchRow responderActiveRow = d_2.a(rootView, id);
      if (responderActiveRow == null) {
        break missingId;
      }

      id = R.id.responderSection;
      EenTextRow responderSection = d_2.a(rootView, id);
      if (responderSection == null) {
        break missingId;
      }

      id = R.id.rolesRow;
      EenSwitchRow rolesRow = d_2.a(rootView, id);
      if (rolesRow == null) {
        break missingId;
      }

      id = R.id.sharingRow;
      EenTextRow sharingRow = d_2.a(rootView, id);
      if (sharingRow == null) {
        break missingId;
      }

      id = R.id.supportPinRow;
      EenTextRow supportPinRow = d_2.a(rootView, id);
      if (supportPinRow == null) {
        break missingId;
      }

      id = R.id.timeSection;
      EenTextRow timeSection = d_2.a(rootView, id);
      if (timeSection == null) {
        break missingId;
      }

      id = R.id.timeZoneRow;
      EenTextRow timeZoneRow = d_2.a(rootView, id);
      if (timeZoneRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = d_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only when every lookup returned a view. The root is cast again here and
      // also passed as drawerLayout.
      return new ProfileBinding((CoordinatorLayout) rootView, accountSettingsSection, alertSection,
          alternateEmailRow, appVersionRow, appearanceSection, callSupportRow, contactUsSection,
          deviceSettingsRow, deviceSettingsSection, drawerLayout, emailNotificationRow, emailRow,
          emailSupportRow, firstNameRow, hoursInFormat24Row, itemsContainer, lastNameRow,
          logInSection, loginRow, logoutRow, millisecondsDisplayRow, modeRow, notifyOnAlertRow,
          passwordRow, previewRow, previewSection, progressBar, pushNotificationRow,
          responderActiveRow, responderSection, rolesRow, sharingRow, supportPinRow, timeSection,
          timeZoneRow, toolbar);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing
    // view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
