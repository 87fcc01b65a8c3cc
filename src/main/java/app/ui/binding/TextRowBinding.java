/*
 * Binds a row layout made of header, sub-header and value texts, three image views (end, header
 * and status icons) and a LinearLayout header container, under a ConstraintLayout root. inflate
 * creates the row and passes the root to bind. bind resolves seven children by id in a fixed order
 * and builds the binding only when all are present. The textRow field is not a child: it is the
 * root view again, so textRow and rootView always point to the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class TextRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final AppCompatImageView headerIcon;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final TextView subHeader;

  /**
   * Holds the same object as rootView. bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout textRow;

  @NonNull
  public final TextView value;

  public TextRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView endIcon,
      @NonNull TextView header, @NonNull LinearLayout headerContainer,
      @NonNull AppCompatImageView headerIcon, @NonNull AppCompatImageView statusIcon,
      @NonNull TextView subHeader, @NonNull ConstraintLayout textRow, @NonNull TextView value) {
    this.rootView = rootView;
    this.endIcon = endIcon;
    this.header = header;
    this.headerContainer = headerContainer;
    this.headerIcon = headerIcon;
    this.statusIcon = statusIcon;
    this.subHeader = subHeader;
    this.textRow = textRow;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row comes back detached and the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the row root rather than parent, which bind requires.
    // The addView call below does any attaching.
    View root = inflater.inflate(R.layout.view_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.end_icon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_icon;
      AppCompatImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.status_icon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.sub_header;
      TextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      // This cast happens before the value lookup. A root of the wrong type therefore throws
      // ClassCastException here, even if value would also be missing.
      ConstraintLayout textRow = (ConstraintLayout) rootView;
      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new TextRowBinding((ConstraintLayout) rootView, endIcon, header, headerContainer,
          headerIcon, statusIcon, subHeader, textRow, value);
    }
    // Example: if the first six lookups succeed and value fails, id still holds R.id.value and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
