/*
 * Binds the snackbar_een layout to a root ConstraintLayout and its button text, icon and message
 * text. bind looks up button, icon and text by id and throws for the first one missing. The
 * snackbar field is the root itself rather than a separate child. Both inflate overloads end in
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class SnackbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView button;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Set by bind to the same object as root.
   */
  @NonNull
  public final ConstraintLayout snackbar;

  @NonNull
  public final TextView text;

  public SnackbarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout snackbarEen,
      @NonNull TextView text) {
    this.root = rootView;
    this.button = button;
    this.icon = icon;
    this.snackbar = snackbarEen;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snackbar_een, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = com.lornelix.hanwha.android.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is taken as snackbar directly, because findChildViewById searches only beneath
      // rootView and would not return the root. id is left at icon here, which does no harm
      // because text sets its own id before its lookup.
      ConstraintLayout snackbar = (ConstraintLayout) rootView;

      id = com.lornelix.hanwha.android.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SnackbarBinding((ConstraintLayout) rootView, button, icon, snackbar, text);
    }
    // id here is button, icon or text, the only three views bind searches for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
