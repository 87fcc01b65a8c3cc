/*
 * Binds the text row layout, whose root is an EenTextRow. bind casts that root and stores it in
 * both fields, so rootView and root always refer to the same object, and getRoot returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.row.EenTextRow;
import com.lornelix.hanwha.android.R;

public final class RowTextBinding implements ViewBinding {
  @NonNull
  public final EenTextRow rootView;

  @NonNull
  public final EenTextRow root;

  public RowTextBinding(@NonNull EenTextRow rootView, @NonNull EenTextRow root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public EenTextRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTextBinding bind(@NonNull View rootView) {
    // The explicit null check raises a NullPointerException naming rootView. A view of another
    // type fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EenTextRow root = (EenTextRow) rootView;

    return new RowTextBinding((EenTextRow) rootView, root);
  }
}
