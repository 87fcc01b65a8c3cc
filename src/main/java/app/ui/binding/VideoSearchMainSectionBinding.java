/*
 * Binds layout_video_search_main_section: two TextViews and a RecyclerView under a
 * ConstraintLayout root. inflate produces a detached tree, attaches it to the parent on request,
 * then calls bind. bind resolves header, items and view_all in that order, returning a full
 * binding or throwing with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.hanwha.android.R;

public final class VideoSearchMainSectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final TextView viewAll;

  public VideoSearchMainSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView header, @NonNull RecyclerView items, @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.header = header;
    this.items = items;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSearchMainSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root whose layout_ attributes were not turned into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSearchMainSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent must be non-null whenever attachToParent is true, since addView is called on it
    // after inflation.
    View root = inflater.inflate(R.layout.layout_video_search_main_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSearchMainSectionBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the id that was looked up last.
    int id;
    // Example: if header is missing, the first check breaks out with id still R.id.header. items
    // and view_all are not searched, and the message names header.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // Every field is non-null at this point. The root must be a ConstraintLayout for the cast to
      // succeed.
      return new VideoSearchMainSectionBinding((ConstraintLayout) rootView, header, items, viewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
