/*
 * Wraps the single EenSingleSelectionRow that forms the root of the selectable item layout.
 * inflate builds the layout, and bind only casts the root, as there are no child views to find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.row.EenSingleSelectionRow;
import com.lornelix.hanwha.android.R;

public final class SingleSelectionItemBinding implements ViewBinding {
  @NonNull
  public final EenSingleSelectionRow rootView;

  public SingleSelectionItemBinding(@NonNull EenSingleSelectionRow rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EenSingleSelectionRow getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_selectable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectionItemBinding bind(@NonNull View rootView) {
    // Guards only against a null argument. A non-null view that is not an EenSingleSelectionRow
    // fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SingleSelectionItemBinding((EenSingleSelectionRow) rootView);
  }
}
