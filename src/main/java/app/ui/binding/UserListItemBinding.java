package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

import s4.ViewBinding;
import s4.ViewBindings;

/**
 * Binds one user list row; the root must be a ConstraintLayout and must contain the item view.
 */
public final class UserListItemBinding implements ViewBinding {
  @h.NonNull
  public final ConstraintLayout rootView;

  @h.NonNull
  public final EenTextRow item;

  @h.NonNull
  public final ConstraintLayout listItemLayout;

  public UserListItemBinding(@h.NonNull ConstraintLayout rootView,
      @h.NonNull EenTextRow item, @h.NonNull ConstraintLayout listItemLayout) {
    this.rootView = rootView;
    this.item = item;
    this.listItemLayout = listItemLayout;
  }

  @h.NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @h.NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @h.NonNull
  public static UserListItemBinding inflate(@h.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @h.NonNull
  public static UserListItemBinding inflate(@h.NonNull LayoutInflater inflater,
      @h.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params, while false keeps the returned view the row
    // itself, not the parent.
    View root = inflater.inflate(R.layout.user_list_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @h.NonNull
  public static UserListItemBinding bind(@h.NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.item;
      EenTextRow item = (EenTextRow) ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      // listItemLayout is the root itself, so both fields hold the same ConstraintLayout.
      ConstraintLayout listItemLayout = (ConstraintLayout) rootView;

      return new UserListItemBinding((ConstraintLayout) rootView, item, listItemLayout);
    }
    // Ids are checked in field order, so only the first missing one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
