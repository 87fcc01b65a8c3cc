/*
 * Wraps the single EenFileRow that forms the root of the file-row layout. inflate builds the
 * layout, and bind only casts its root, since there are no child views to look up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.row.EenFileRow;
import com.lornelix.hanwha.android.R;

public final class FileRowBinding implements ViewBinding {
  @NonNull
  public final EenFileRow rootView;

  public FileRowBinding(@NonNull EenFileRow rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EenFileRow getRoot() {
    return rootView;
  }

  @NonNull
  public static FileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root itself is an EenFileRow.
    return new FileRowBinding((EenFileRow) rootView);
  }
}
