/*
 * Wraps item_layout, whose root is itself an EenFilterChip with no child views to look up, so bind
 * only checks for null and casts. inflate creates the chip detached, optionally adds it to the
 * parent, then binds it.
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

public final class ItemFilterChipBinding implements ViewBinding {
  @NonNull
  public final EenFilterChip rootView;

  public ItemFilterChipBinding(@NonNull EenFilterChip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EenFilterChip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterChipBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message "rootView", despite the
    // non-null annotation. A root of any other type fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFilterChipBinding((EenFilterChip) rootView);
  }
}
