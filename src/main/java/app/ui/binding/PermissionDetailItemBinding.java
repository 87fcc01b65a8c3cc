/*
 * Binds the permission_detail_item layout: a LinearLayout root that also serves as the content
 * field, plus one selection row found by id. Every inflate call ends in bind, which fails with the
 * row's resource name when the row is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.row.EenMultipleSelectionRow;
import com.lornelix.hanwha.android.R;

public final class PermissionDetailItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, taken from the root cast in bind rather than found by a lookup.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EenMultipleSelectionRow permissionRow;

  public PermissionDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull EenMultipleSelectionRow permissionRow) {
    this.rootView = rootView;
    this.content = content;
    this.permissionRow = permissionRow;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permission_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDetailItemBinding bind(@NonNull View rootView) {
    // The root doubles as content, so a root that is not a LinearLayout throws ClassCastException
    // before the row is looked up.
    LinearLayout content = (LinearLayout) rootView;

    // With only one child to find, the check is inline instead of the labeled block the other
    // bindings use.
    int id = R.id.permission_row;
    EenMultipleSelectionRow permissionRow = ViewBindings.findChildViewById(rootView, id);
    if (permissionRow == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PermissionDetailItemBinding((LinearLayout) rootView, content, permissionRow);
  }
}
