/*
 * Holds typed references to the views of the profile layout that are looked up by id, so screen
 * code reads fields instead of searching the hierarchy. Both inflate overloads inflate
 * fragment_profile and end in bind, and bind can also wrap a root inflated elsewhere. bind looks
 * the views up one by one in a fixed order and throws NullPointerException naming the first one
 * that is absent, so a binding it returns has every field filled. The root must be a
 * CoordinatorLayout, and it is stored twice, as rootView and as drawerLayout.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and public, and nothing here searches the hierarchy again, so the
 * references stay tied to the views that existed when bind ran.
 */
public final class ProfileBinding implements ViewBinding {
  /**
   * Top of the hierarchy and the value getRoot returns. bind produces it by casting the view it
   * was given, so a root that is not a CoordinatorLayout fails with ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EenTextRow accountSettingsSection;

  @NonNull
  public final EenTextRow alertSection;

  @NonNull
  public final EenTextRow alternateEmailRow;

  /**
   * A plain TextView, unlike the neighbouring rows, so only standard TextView methods are
   * reachable through it.
   */
  @NonNull
  public final TextView appVersionRow;

  @NonNull
  public final EenTextRow appearanceSection;

  @NonNull
  public final EenTextRow callSupportRow;

  @NonNull
  public final EenTextRow contactUsSection;

  @NonNull
  public final EenTextRow deviceSettingsRow;

  @NonNull
  public final EenTextRow deviceSettingsSection;

  /**
   * Same object as rootView when built by bind, which casts the root itself instead of searching
   * for a child view.
   */
  @NonNull
  public final CoordinatorLayout drawerLayout;

  @NonNull
  public final EenSwitchRow emailNotificationRow;

  @NonNull
  public final EenTextRow emailRow;

  @NonNull
  public final EenTextRow emailSupportRow;

  /**
   * firstNameRow and lastNameRow are the only EenTextField views; every other row is an EenTextRow
   * or an EenSwitchRow.
   */
  @NonNull
  public final EenTextField firstNameRow;

  @NonNull
  public final EenSwitchRow hoursInFormat24Row;

  /**
   * Found through R.id.items_container, the one id in this class whose snake-case name differs
   * from its field name.
   */
  @NonNull
  public final ScrollView itemsContainer;

  @NonNull
  public final EenTextField lastNameRow;

  @NonNull
  public final EenTextRow logInSection;

  @NonNull
  public final EenTextRow loginRow;

  /**
   * Typed as EenButton, the one button among these fields.
   */
  @NonNull
  public final EenButton logoutRow;

  @NonNull
  public final EenSwitchRow millisecondsDisplayRow;

  @NonNull
  public final EenTextRow modeRow;

  @NonNull
  public final EenTextRow notifyOnAlertRow;

  @NonNull
  public final EenTextRow passwordRow;

  @NonNull
  public final EenTextRow previewRow;

  @NonNull
  public final EenTextRow previewSection;

  @NonNull
  public final EenProgressView progressBar;

  @NonNull
  public final EenSwitchRow pushNotificationRow;

  @NonNull
  public final EenSwitchRow responderActiveRow;

  @NonNull
  public final EenTextRow responderSection;

  @NonNull
  public final EenSwitchRow rolesRow;

  @NonNull
  public final EenTextRow sharingRow;

  @NonNull
  public final EenTextRow supportPinRow;

  @NonNull
  public final EenTextRow timeSection;

  @NonNull
  public final EenTextRow timeZoneRow;

  /**
   * Looked up last, so if a layout lacks only this view, every other lookup still runs before bind
   * throws.
   */
  @NonNull
  public final EenToolbar toolbar;

  public ProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EenTextRow accountSettingsSection, @NonNull EenTextRow alertSection,
      @NonNull EenTextRow alternateEmailRow, @NonNull TextView appVersionRow,
      @NonNull EenTextRow appearanceSection, @NonNull EenTextRow callSupportRow,
      @NonNull EenTextRow contactUsSection, @NonNull EenTextRow deviceSettingsRow,
      @NonNull EenTextRow deviceSettingsSection, @NonNull CoordinatorLayout drawerLayout,
      @NonNull EenSwitchRow emailNotificationRow, @NonNull EenTextRow emailRow,
      @NonNull EenTextRow emailSupportRow, @NonNull EenTextField firstNameRow,
      @NonNull EenSwitchRow hoursInFormat24Row, @NonNull ScrollView itemsContainer,
      @NonNull EenTextField lastNameRow, @NonNull EenTextRow logInSection,
      @NonNull EenTextRow loginRow, @NonNull EenButton logoutRow,
      @NonNull EenSwitchRow millisecondsDisplayRow, @NonNull EenTextRow modeRow,
      @NonNull EenTextRow notifyOnAlertRow, @NonNull EenTextRow passwordRow,
      @NonNull EenTextRow previewRow, @NonNull EenTextRow previewSection,
      @NonNull EenProgressView progressBar, @NonNull EenSwitchRow pushNotificationRow,
      @NonNull EenSwitchRow responderActiveRow, @NonNull EenTextRow responderSection,
      @NonNull EenSwitchRow rolesRow, @NonNull EenTextRow sharingRow,
      @NonNull EenTextRow supportPinRow, @NonNull EenTextRow timeSection,
      @NonNull EenTextRow timeZoneRow, @NonNull EenToolbar toolbar) {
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

  /**
   * Narrows the View return type of ViewBinding.getRoot to CoordinatorLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot to a container
   * itself. With no parent, the inflater has nothing to build layout parameters against, so the
   * root's layout_ attributes from XML are not applied.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Hands parent to the inflater only so the root gets layout parameters suited to it, with attach
   * always false, and adds the root itself when attachToParent is set. If the inflater attached
   * the root, it would return parent instead of the layout's root, and bind would then treat
   * parent as the root. When attachToParent is true, parent must be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing, the root is already in
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Accepts any root whose hierarchy holds the required ids, such as one inflated elsewhere from
   * fragment_profile. It checks the ids in field order and returns only when all of them are
   * present.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor call and landing
    // on the error path after it. The block cannot end normally because its last statement
    // returns.
    missingId: {
      // Example: if accountSettingsSection is found but alertSection is not, id is
      // R.id.alertSection when the break runs, the message names alertSection, and the remaining
      // lookups never happen.
      id = R.id.accountSettingsSection;
      EenTextRow accountSettingsSection = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsSection == null) {
        break missingId;
      }

      id = R.id.alertSection;
      EenTextRow alertSection = ViewBindings.findChildViewById(rootView, id);
      if (alertSection == null) {
        break missingId;
      }

      id = R.id.alternateEmailRow;
      EenTextRow alternateEmailRow = ViewBindings.findChildViewById(rootView, id);
      if (alternateEmailRow == null) {
        break missingId;
      }

      id = R.id.appVersionRow;
      TextView appVersionRow = ViewBindings.findChildViewById(rootView, id);
      if (appVersionRow == null) {
        break missingId;
      }

      id = R.id.appearanceSection;
      EenTextRow appearanceSection = ViewBindings.findChildViewById(rootView, id);
      if (appearanceSection == null) {
        break missingId;
      }

      id = R.id.callSupportRow;
      EenTextRow callSupportRow = ViewBindings.findChildViewById(rootView, id);
      if (callSupportRow == null) {
        break missingId;
      }

      id = R.id.contactUsSection;
      EenTextRow contactUsSection = ViewBindings.findChildViewById(rootView, id);
      if (contactUsSection == null) {
        break missingId;
      }

      id = R.id.deviceSettingsRow;
      EenTextRow deviceSettingsRow = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsRow == null) {
        break missingId;
      }

      id = R.id.deviceSettingsSection;
      EenTextRow deviceSettingsSection = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsSection == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so id is not updated here. If the nine earlier
      // views are present, a root of another type throws ClassCastException at this point instead
      // of the missing-view error.
      CoordinatorLayout drawerLayout = (CoordinatorLayout) rootView;

      id = R.id.emailNotificationRow;
      EenSwitchRow emailNotificationRow = ViewBindings.findChildViewById(rootView, id);
      if (emailNotificationRow == null) {
        break missingId;
      }

      id = R.id.emailRow;
      EenTextRow emailRow = ViewBindings.findChildViewById(rootView, id);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.emailSupportRow;
      EenTextRow emailSupportRow = ViewBindings.findChildViewById(rootView, id);
      if (emailSupportRow == null) {
        break missingId;
      }

      id = R.id.firstNameRow;
      EenTextField firstNameRow = ViewBindings.findChildViewById(rootView, id);
      if (firstNameRow == null) {
        break missingId;
      }

      id = R.id.hoursInFormat24Row;
      EenSwitchRow hoursInFormat24Row = ViewBindings.findChildViewById(rootView, id);
      if (hoursInFormat24Row == null) {
        break missingId;
      }

      id = R.id.items_container;
      ScrollView itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.lastNameRow;
      EenTextField lastNameRow = ViewBindings.findChildViewById(rootView, id);
      if (lastNameRow == null) {
        break missingId;
      }

      id = R.id.logInSection;
      EenTextRow logInSection = ViewBindings.findChildViewById(rootView, id);
      if (logInSection == null) {
        break missingId;
      }

      id = R.id.loginRow;
      EenTextRow loginRow = ViewBindings.findChildViewById(rootView, id);
      if (loginRow == null) {
        break missingId;
      }

      id = R.id.logoutRow;
      EenButton logoutRow = ViewBindings.findChildViewById(rootView, id);
      if (logoutRow == null) {
        break missingId;
      }

      id = R.id.millisecondsDisplayRow;
      EenSwitchRow millisecondsDisplayRow = ViewBindings.findChildViewById(rootView, id);
      if (millisecondsDisplayRow == null) {
        break missingId;
      }

      id = R.id.modeRow;
      EenTextRow modeRow = ViewBindings.findChildViewById(rootView, id);
      if (modeRow == null) {
        break missingId;
      }

      id = R.id.notifyOnAlertRow;
      EenTextRow notifyOnAlertRow = ViewBindings.findChildViewById(rootView, id);
      if (notifyOnAlertRow == null) {
        break missingId;
      }

      id = R.id.passwordRow;
      EenTextRow passwordRow = ViewBindings.findChildViewById(rootView, id);
      if (passwordRow == null) {
        break missingId;
      }

      id = R.id.previewRow;
      EenTextRow previewRow = ViewBindings.findChildViewById(rootView, id);
      if (previewRow == null) {
        break missingId;
      }

      id = R.id.previewSection;
      EenTextRow previewSection = ViewBindings.findChildViewById(rootView, id);
      if (previewSection == null) {
        break missingId;
      }

      id = R.id.progressBar;
      EenProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pushNotificationRow;
      EenSwitchRow pushNotificationRow = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationRow == null) {
        break missingId;
      }

      id = R.id.responderActiveRow;
      EenSwitchRow responderActiveRow = ViewBindings.findChildViewById(rootView, id);
      if (responderActiveRow == null) {
        break missingId;
      }

      id = R.id.responderSection;
      EenTextRow responderSection = ViewBindings.findChildViewById(rootView, id);
      if (responderSection == null) {
        break missingId;
      }

      id = R.id.rolesRow;
      EenSwitchRow rolesRow = ViewBindings.findChildViewById(rootView, id);
      if (rolesRow == null) {
        break missingId;
      }

      id = R.id.sharingRow;
      EenTextRow sharingRow = ViewBindings.findChildViewById(rootView, id);
      if (sharingRow == null) {
        break missingId;
      }

      id = R.id.supportPinRow;
      EenTextRow supportPinRow = ViewBindings.findChildViewById(rootView, id);
      if (supportPinRow == null) {
        break missingId;
      }

      id = R.id.timeSection;
      EenTextRow timeSection = ViewBindings.findChildViewById(rootView, id);
      if (timeSection == null) {
        break missingId;
      }

      id = R.id.timeZoneRow;
      EenTextRow timeZoneRow = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the same cast already succeeded for
      // drawerLayout.
      return new ProfileBinding((CoordinatorLayout) rootView, accountSettingsSection, alertSection,
          alternateEmailRow, appVersionRow, appearanceSection, callSupportRow, contactUsSection,
          deviceSettingsRow, deviceSettingsSection, drawerLayout, emailNotificationRow, emailRow,
          emailSupportRow, firstNameRow, hoursInFormat24Row, itemsContainer, lastNameRow,
          logInSection, loginRow, logoutRow, millisecondsDisplayRow, modeRow, notifyOnAlertRow,
          passwordRow, previewRow, previewSection, progressBar, pushNotificationRow,
          responderActiveRow, responderSection, rolesRow, sharingRow, supportPinRow, timeSection,
          timeZoneRow, toolbar);
    }
    // getResourceName returns the fully qualified package:type/entry form, so the message
    // identifies both the resource type and the entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at inflate or bind time, rather
    // than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
