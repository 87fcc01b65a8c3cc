/*
 * Binds the add-permission-group layout, exposing a RecyclerView, a progress view and a toolbar
 * beside the ConstraintLayout root. inflate creates the layout and passes its root to bind. bind
 * looks up the three children in the order content, loader, toolbar. It throws a
 * NullPointerException naming the first one absent, and constructs the binding only when all three
 * are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserAddPermissionGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final EenProgressView loader;

  @NonNull
  public final EenToolbar toolbar;

  /**
   * Assigns the views without checks; bind reaches this constructor only after every lookup has
   * returned a view.
   */
  public UserAddPermissionGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView content, @NonNull EenProgressView loader,
      @NonNull EenToolbar toolbar) {
    this.root = rootView;
    this.content = content;
    this.loader = loader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserAddPermissionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAddPermissionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root itself, while a given parent still shapes
    // its layout params. When attachToParent is true, parent must be non-null for the addView
    // call.
    View root = inflater.inflate(R.layout.fragment_user_add_permission_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAddPermissionGroupBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // id is written before each lookup so a break leaves it naming the missing view. A view with
    // the expected id but another type fails at its cast with a ClassCastException instead.
    missingId: {
      id = R.id.content;
      RecyclerView content = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loader;
      EenProgressView loader = (EenProgressView) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = (EenToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new UserAddPermissionGroupBinding((ConstraintLayout) rootView, content, loader,
          toolbar);
    }
    // Example: if content is found but loader is not, id holds R.id.loader and the message ends
    // with that id's resource name; toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
