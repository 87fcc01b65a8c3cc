/*
 * Binds the tag item layout, whose root is itself an EenFilterChip, so the binding holds only that
 * one view and bind searches for no children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lornelix.core.component.chip.EenFilterChip;
import com.lornelix.hanwha.android.R;

public final class ItemTagBinding implements ViewBinding {
  @NonNull
  public final EenFilterChip rootView;

  public ItemTagBinding(@NonNull EenFilterChip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EenFilterChip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly despite the annotation. A non-null view that is not an
    // EenFilterChip then fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTagBinding((EenFilterChip) rootView);
  }
}
