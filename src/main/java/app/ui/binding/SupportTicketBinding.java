/*
 * Binds the fragment_support_ticket layout, turning its form fields, privacy policy row, progress
 * view, submit button and toolbar into final fields on one object. The inflate methods inflate the
 * layout and pass its root to bind. bind looks up each child by id in a fixed sequence and builds
 * the binding only when all are present; otherwise it throws a NullPointerException naming the
 * first missing resource. The binding keeps view references and no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenButton;
import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.core.component.row.EenMultipleSelectionRow;
import com.lornelix.core.component.text_field.EenConditionTextField;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SupportTicketBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The Field, Row, View and Button suffixes appear only in the field names. The layout ids lack
   * them, e.g. companyField is under company, submitButton under submit and privacyPolicyRow under
   * privacy_policy.
   */
  @NonNull
  public final EenConditionTextField companyField;

  @NonNull
  public final EenConditionTextField contactMethodField;

  @NonNull
  public final EenConditionTextField countryField;

  @NonNull
  public final EenConditionTextField issueField;

  @NonNull
  public final EenConditionTextField phoneField;

  /**
   * The only EenMultipleSelectionRow in this binding; every text input, including
   * contactMethodField, is an EenConditionTextField.
   */
  @NonNull
  public final EenMultipleSelectionRow privacyPolicyRow;

  @NonNull
  public final EenConditionTextField productField;

  @NonNull
  public final EenProgressView progressView;

  @NonNull
  public final EenButton submitButton;

  @NonNull
  public final EenToolbar toolbar;

  public SupportTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenConditionTextField companyField, @NonNull EenConditionTextField contactMethodField,
      @NonNull EenConditionTextField countryField, @NonNull EenConditionTextField issueField,
      @NonNull EenConditionTextField phoneField, @NonNull EenMultipleSelectionRow privacyPolicyRow,
      @NonNull EenConditionTextField productField, @NonNull EenProgressView progressView,
      @NonNull EenButton submitButton, @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.companyField = companyField;
    this.contactMethodField = contactMethodField;
    this.countryField = countryField;
    this.issueField = issueField;
    this.phoneField = phoneField;
    this.privacyPolicyRow = privacyPolicyRow;
    this.productField = productField;
    this.progressView = progressView;
    this.submitButton = submitButton;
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
  public static SupportTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false yields the layout's own root, with layout
    // params built from parent, which bind needs. Any attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_support_ticket, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportTicketBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break skips the return and reaches the throw with id still naming the lookup that failed.
    // Example: if company and contact_method exist but country does not, the message names
    // country, and issue and the later ids are never searched.
    missingId: {
      id = R.id.company;
      EenConditionTextField companyField = ViewBindings.findChildViewById(rootView, id);
      if (companyField == null) {
        break missingId;
      }

      id = R.id.contact_method;
      EenConditionTextField contactMethodField = ViewBindings.findChildViewById(rootView, id);
      if (contactMethodField == null) {
        break missingId;
      }

      id = R.id.country;
      EenConditionTextField countryField = ViewBindings.findChildViewById(rootView, id);
      if (countryField == null) {
        break missingId;
      }

      id = R.id.issue;
      EenConditionTextField issueField = ViewBindings.findChildViewById(rootView, id);
      if (issueField == null) {
        break missingId;
      }

      id = R.id.phone;
      EenConditionTextField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      // A child of a different type under this id raises ClassCastException on this assignment
      // instead of yielding null.
      EenMultipleSelectionRow privacyPolicyRow = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyRow == null) {
        break missingId;
      }

      id = R.id.product;
      EenConditionTextField productField = ViewBindings.findChildViewById(rootView, id);
      if (productField == null) {
        break missingId;
      }

      id = R.id.progress_view;
      EenProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.submit;
      EenButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every child was found.
      return new SupportTicketBinding((ConstraintLayout) rootView, companyField,
          contactMethodField, countryField, issueField, phoneField, privacyPolicyRow, productField,
          progressView, submitButton, toolbar);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
