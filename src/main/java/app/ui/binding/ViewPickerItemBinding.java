/*
 * Binds the view_picker_item layout, a single selection row inside a root ConstraintLayout, to
 * final fields. inflate creates the tree, optionally attaches it, and passes the root to bind.
 * bind finds the one required child and returns a binding, or throws a NullPointerException naming
 * selection_row if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.row.EenSingleSelectionRow;
import com.lornelix.hanwha.android.R;

public final class ViewPickerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenSingleSelectionRow selectionRow;

  public ViewPickerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenSingleSelectionRow selectionRow) {
    this.rootView = rootView;
    this.selectionRow = selectionRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only, and addView attaches the root afterwards. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPickerItemBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.selection_row;
      EenSingleSelectionRow selectionRow = ViewBindings.findChildViewById(rootView, id);
      if (selectionRow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewPickerItemBinding((ConstraintLayout) rootView, selectionRow);
    }
    // With a single lookup, id can only be selection_row here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
