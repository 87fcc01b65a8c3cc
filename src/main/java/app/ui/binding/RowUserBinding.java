/*
 * Wraps the user row layout, whose only bound view is the root row itself. bind checks for null
 * and casts the view, with no child lookup, and inflate builds the row and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.row.EenUserRow;
import com.lornelix.hanwha.android.R;

/**
 * A view binding which provides convenient access to views described in the {@link R.layout#row_user} resource layout.
 */
public final class RowUserBinding implements ViewBinding {
  @NonNull public final EenUserRow root;

  /**
   * Stores the root unchecked; bind rejects null and views of the wrong type.
   */
  public RowUserBinding(@NonNull EenUserRow rootView) {
    this.root = rootView;
  }

  @NonNull
  public EenUserRow getRootView() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static RowUserBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a binding with a null root, so the view is rejected
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not the user row type throws ClassCastException.
    EenUserRow root = (EenUserRow) rootView;

    return new RowUserBinding(root);
  }

  @NonNull
  public static RowUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so bind receives the row itself.
    View view = inflater.inflate(R.layout.row_user, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }
}
