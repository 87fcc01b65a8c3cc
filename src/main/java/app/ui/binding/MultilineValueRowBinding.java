/*
 * Binds the view_multiline_value_row layout, a ConstraintLayout root with a header text view and a
 * value text view. The inflate overloads inflate the row without attaching and pass the root to
 * bind. bind resolves header, then value, and builds the binding only when both exist. Otherwise
 * it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class MultilineValueRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView value;

  public MultilineValueRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView header,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.header = header;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    // Returns the same object as getRoot, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static MultilineValueRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultilineValueRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the row root; attaching to parent, if requested, is
    // done on the next lines.
    View root = inflater.inflate(R.layout.view_multiline_value_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultilineValueRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Succeeds only when the root is a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new MultilineValueRowBinding((ConstraintLayout) rootView, header, value);
    }
    // If header is found but value is not, id is R.id.value here and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
