package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.core.component.EenProgressView;
import com.lornelix.core.component.EenToolbar;
import com.lornelix.hanwha.android.R;

import h.n0_2;
import h.p0_2;
import s4.c_2;
import s4.d_2;

/**
 * Binding for the add permission group screen: a RecyclerView for content, a loader and a toolbar.
 */
public final class UserAddPermissionGroupBinding implements c_2 {
  @n0_2
  public final ConstraintLayout root;

  @n0_2
  public final RecyclerView content;

  @n0_2
  public final EenProgressView loader;

  @n0_2
  public final EenToolbar toolbar;

  public UserAddPermissionGroupBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 RecyclerView content, @n0_2 EenProgressView loader,
      @n0_2 EenToolbar toolbar) {
    this.root = rootView;
    this.content = content;
    this.loader = loader;
    this.toolbar = toolbar;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return root;
  }

  @n0_2
  public static UserAddPermissionGroupBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static UserAddPermissionGroupBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root still gets layout params from parent, then attaches only when
    // asked; attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_user_add_permission_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static UserAddPermissionGroupBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Checked in order content, loader, toolbar; only the first absent one appears in the error.
    missingId: {
      id = R.id.content;
      RecyclerView content = (RecyclerView) d_2.a(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loader;
      EenProgressView loader = (EenProgressView) d_2.a(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EenToolbar toolbar = (EenToolbar) d_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be the layout's ConstraintLayout, or this cast throws ClassCastException.
      return new UserAddPermissionGroupBinding((ConstraintLayout) rootView, content, loader,
          toolbar);
    }
    // The message carries the full resource name of the id that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
