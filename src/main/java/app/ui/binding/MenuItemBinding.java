/*
 * Binds the menu item layout, whose FrameLayout root is exposed twice, as rootView and as
 * itemMenu, next to a header TextView. inflate parses the layout and passes the root to bind,
 * which needs only one child lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final FrameLayout itemMenu;

  public MenuItemBinding(@NonNull FrameLayout rootView, @NonNull TextView header,
      @NonNull FrameLayout itemMenu) {
    this.rootView = rootView;
    this.header = header;
    this.itemMenu = itemMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only informs layout parameters here; a true attachToParent adds the view
    // afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root itself serves as itemMenu, so it is reused rather than searched for; rootView and
      // itemMenu always refer to the same FrameLayout object.
      FrameLayout itemMenu = (FrameLayout) rootView;

      return new MenuItemBinding((FrameLayout) rootView, header, itemMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
