/*
 * Binds a layout section made of a header TextView, a RecyclerView of items and a view-all
 * TextView inside a ConstraintLayout. inflate creates the layout and passes its root to bind. bind
 * requires all three children and throws a NullPointerException naming the first one it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoSearchMainSubSectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView items;

  /**
   * Filled from the view with id view_all; the field name drops the underscore.
   */
  @NonNull
  public final TextView viewAll;

  public VideoSearchMainSubSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView header, @NonNull RecyclerView items, @NonNull TextView viewAll) {
    this.root = rootView;
    this.header = header;
    this.items = items;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoSearchMainSubSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the section root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSearchMainSubSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the section root rather than the parent, which bind needs; parent must
    // be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_video_search_main_sub_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSearchMainSubSectionBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Lookups run in the order header, items, view_all, and id is updated before each one, so the
    // error names the first missing view in that order.
    missingId: {
      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      return new VideoSearchMainSubSectionBinding((ConstraintLayout) rootView, header, items,
          viewAll);
    }
    // Example: if header and items are found but view_all is absent, id holds R.id.view_all and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
