/*
 * Binds the search bar layout: a MaterialCardView root containing an edit field, a hint text and
 * an icon. inflate builds the tree and defers to bind. bind resolves the three children by id in a
 * fixed order and either returns a fully populated binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelix.hanwha.android.R;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView hint;

  /**
   * The name is kept as spelled because it matches the id magnifer_icon used in bind.
   */
  @NonNull
  public final ImageView magniferIcon;

  public SearchBarBinding(@NonNull MaterialCardView rootView, @NonNull EditText editText,
      @NonNull TextView hint, @NonNull ImageView magniferIcon) {
    this.rootView = rootView;
    this.editText = editText;
    this.hint = hint;
    this.magniferIcon = magniferIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout parameters only; the attach happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If hint and magnifer_icon are both absent, the break happens at hint, so only hint is
    // reported.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.magnifer_icon;
      ImageView magniferIcon = ViewBindings.findChildViewById(rootView, id);
      if (magniferIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a MaterialCardView.
      return new SearchBarBinding((MaterialCardView) rootView, editText, hint, magniferIcon);
    }
    // Turns the failed id into a name of the form package:id/hint for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
