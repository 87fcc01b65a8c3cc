package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Binding for the resource grant information screen: a toolbar and one admin text view under a
 * ConstraintLayout root.
 */
public final class ResourceGrantInformationBinding implements c_2 {
  @n0_2
  public final ConstraintLayout root;

  @n0_2
  public final EenToolbar toolbar;

  @n0_2
  public final TextView adminText;

  public ResourceGrantInformationBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 EenToolbar toolbar, @n0_2 TextView tvAdminText) {
    this.root = rootView;
    this.toolbar = toolbar;
    this.adminText = tvAdminText;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return root;
  }

  @n0_2
  public static ResourceGrantInformationBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so parent still supplies layout params; attachToParent with a null parent
   * throws in addView.
   */
  @n0_2
  public static ResourceGrantInformationBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_resource_grant_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static ResourceGrantInformationBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // The toolbar is checked first, so if both views are absent the message names only toolbar.
    missingId: {
      id = R.id.toolbar;
      EenToolbar toolbar = (EenToolbar) d_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_admin_text;
      TextView adminText = (TextView) d_2.a(rootView, id);
      if (adminText == null) {
        break missingId;
      }

      // A root of any other type than ConstraintLayout fails this cast with ClassCastException.
      return new ResourceGrantInformationBinding((ConstraintLayout) rootView, toolbar, adminText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
