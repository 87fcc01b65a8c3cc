/*
 * Gives typed access to the fragment_user_add_permissions layout: a ConstraintLayout root with an
 * admin switch row, a content LinearLayout, a loader and a toolbar. inflate creates the tree and
 * passes it to bind. bind looks up the four children in order and returns a fully populated
 * binding, or throws for the first id not found.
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
import com.lornelix.core.component.row.EenSwitchRow;
import com.lornelix.hanwha.android.R;

/**
 * The binding is based on the layout <code>fragment_user_add_permissions.xml</code>.
 */
public final class FragmentUserAddPermissionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenSwitchRow admin;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EenProgressView loader;

  @NonNull
  public final EenToolbar toolbar;

  public FragmentUserAddPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenSwitchRow admin, @NonNull LinearLayout content, @NonNull EenProgressView loader,
      @NonNull EenToolbar toolbar) {
    this.rootView = rootView;
    this.admin = admin;
    this.content = content;
    this.loader = loader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAddPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller is left to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAddPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_add_permissions, parent, false);
    // Attaching is done here instead of by the inflater. parent must be non-null in this branch or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAddPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: when admin is present but content is missing, the break leaves id at R.id.content,
    // loader and toolbar are not searched, and the message names content.
    missingId: {
      id = R.id.admin;
      EenSwitchRow admin = ViewBindings.findChildViewById(rootView, id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loader;
      EenProgressView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new FragmentUserAddPermissionsBinding((ConstraintLayout) rootView, admin, content,
          loader, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
