/*
 * Holds the views of layout_layouts_content: an ImageView, a RecyclerView and a ViewPager2 under a
 * ConstraintLayout root. Callers either inflate the layout through this class or pass an already
 * inflated tree to bind. Both routes end in bind, which resolves cross_icon, layouts_recycler and
 * pager in that order and throws on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lornelix.hanwha.android.R;

public final class LayoutsContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView crossIcon;

  @NonNull
  public final RecyclerView layoutsRecycler;

  @NonNull
  public final ViewPager2 pager;

  public LayoutsContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView crossIcon,
      @NonNull RecyclerView layoutsRecycler, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.crossIcon = crossIcon;
    this.layoutsRecycler = layoutsRecycler;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The view is added to the parent below only on request, and bind
    // then runs on the root whether it is attached or not.
    View root = inflater.inflate(R.layout.layout_layouts_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutsContentBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the id that was looked up last.
    int id;
    missingId: {
      id = R.id.cross_icon;
      ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.layouts_recycler;
      RecyclerView layoutsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (layoutsRecycler == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null, so every field of the new binding is
      // set. The cast requires the root to be a ConstraintLayout.
      return new LayoutsContentBinding((ConstraintLayout) rootView, crossIcon, layoutsRecycler,
          pager);
    }
    // getResourceName yields the qualified name of whichever id failed, for example the pager id
    // when only that lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
