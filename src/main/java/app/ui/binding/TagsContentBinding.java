/*
 * Binds the tags content layout: a ConstraintLayout root with a cross icon, a ViewPager2 and a
 * RecyclerView for tags. inflate creates the root and delegates to bind, which resolves the three
 * children by id. bind constructs the binding only when all three are present and throws
 * otherwise.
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

public final class TagsContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView crossIcon;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView tagsRecycler;

  public TagsContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView crossIcon,
      @NonNull ViewPager2 pager, @NonNull RecyclerView tagsRecycler) {
    this.rootView = rootView;
    this.crossIcon = crossIcon;
    this.pager = pager;
    this.tagsRecycler = tagsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached, so bind gets the new root.
    // Attaching is then explicit and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tags_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagsContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Search order is cross_icon, pager, tags_recycler, which decides which id the error reports
    // when several are missing.
    missingId: {
      id = R.id.cross_icon;
      ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tags_recycler;
      RecyclerView tagsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagsRecycler == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new TagsContentBinding((ConstraintLayout) rootView, crossIcon, pager, tagsRecycler);
    }
    // getResourceName turns the int id into a package:id/entry name for the message, for example
    // one ending in id/pager when the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
