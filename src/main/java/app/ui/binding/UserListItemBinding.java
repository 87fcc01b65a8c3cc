/*
 * Gives typed access to a list row layout whose root is a ConstraintLayout holding one text row.
 * bind looks up only that text row and exposes the root under two names. inflate builds the row
 * and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserListItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final EenTextRow item;

  /**
   * The same object as rootView, because the row's root itself fills this role.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout listItemLayout;

  public UserListItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull EenTextRow item, @androidx.annotation.NonNull ConstraintLayout listItemLayout) {
    this.rootView = rootView;
    this.item = item;
    this.listItemLayout = listItemLayout;
  }

  @androidx.annotation.NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @androidx.annotation.NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static UserListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static UserListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, such as a list container, only supplies layout params; with attachToParent true
    // it must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.user_list_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static UserListItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    // Only item is looked up, so R.id.item is the only id that can appear in the error below.
    missingId: {
      id = R.id.item;
      EenTextRow item = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      // No lookup here: the root is cast again, so a root of another class throws
      // ClassCastException.
      ConstraintLayout listItemLayout = (ConstraintLayout) rootView;

      return new UserListItemBinding((ConstraintLayout) rootView, item, listItemLayout);
    }
    // Reached only when the item row is missing from the inflated tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
