/*
 * Binds the resource grant information layout, exposing its toolbar and one TextView beside the
 * ConstraintLayout root. inflate creates the layout and passes its root to bind. bind requires
 * both children and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ResourceGrantInformationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Filled from the view with id tv_admin_text; the field and the constructor parameter use other
   * names, so search the layout by that id.
   */
  @NonNull
  public final TextView adminText;

  public ResourceGrantInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenToolbar toolbar, @NonNull TextView tvAdminText) {
    this.root = rootView;
    this.toolbar = toolbar;
    this.adminText = tvAdminText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ResourceGrantInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourceGrantInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout root for bind; parent must be non-null
    // when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_resource_grant_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceGrantInformationBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // The toolbar is looked up first and id tracks the current lookup. If both views are absent,
    // only toolbar appears in the error message.
    missingId: {
      id = R.id.toolbar;
      EenToolbar toolbar = (EenToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_admin_text;
      TextView adminText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adminText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ResourceGrantInformationBinding((ConstraintLayout) rootView, toolbar, adminText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
