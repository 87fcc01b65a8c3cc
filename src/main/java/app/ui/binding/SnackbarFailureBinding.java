/*
 * Binds the snackbar_failure layout, a ConstraintLayout root holding an icon image view and a text
 * view. The inflate overloads inflate the layout without attaching and call bind. bind resolves
 * failed_icon, then text, and constructs the binding only when both exist. A missing child ends in
 * a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class SnackbarFailureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView failedIcon;

  @NonNull
  public final TextView text;

  public SnackbarFailureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView failedIcon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.failedIcon = failedIcon;
    this.text = text;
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
  public static SnackbarFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the snackbar layout root, which bind expects.
    View root = inflater.inflate(R.layout.snackbar_failure, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarFailureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.failed_icon;
      ImageView failedIcon = ViewBindings.findChildViewById(rootView, id);
      if (failedIcon == null) {
        break missingId;
      }

      // The fully qualified R names the same class imported above, so this id comes from the same
      // R.id set as failed_icon.
      id = com.lornelix.hanwha.android.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new SnackbarFailureBinding((ConstraintLayout) rootView, failedIcon, text);
    }
    // If failed_icon is found but text is not, id holds the text id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
