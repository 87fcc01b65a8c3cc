/*
 * Wraps the item text row layout, whose root view is itself the text row. bind does no child
 * lookup: it casts the given view and stores it in both fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.row.EenSimpleTextRow;
import com.lornelix.hanwha.android.R;

/**
 * A view binding which provides convenient access to views described in the {@link R.layout#item_text_row} resource layout.
 */
public final class ItemTextRowBinding implements ViewBinding {
  @NonNull public final EenSimpleTextRow root;

  /**
   * Refers to the same object as root, because bind assigns both from rootView.
   */
  @NonNull public final EenSimpleTextRow textRow;

  public ItemTextRowBinding(@NonNull EenSimpleTextRow rootView, @NonNull EenSimpleTextRow textRow) {
    this.root = rootView;
    this.textRow = textRow;
  }

  @NonNull
  public EenSimpleTextRow getRootView() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemTextRowBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store null in both fields, so the view is rejected here, with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    EenSimpleTextRow root = (EenSimpleTextRow) rootView;
    EenSimpleTextRow textRow = (EenSimpleTextRow) rootView;

    return new ItemTextRowBinding(root, textRow);
  }

  @NonNull
  public static ItemTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches afterwards, so bind receives the row root
    // itself.
    View view = inflater.inflate(R.layout.item_text_row, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }
}
