/*
 * Binds the layout_video_search_cameras_content layout, a date picker text view, an empty-state
 * view, a filter chip group and a thumbnail grid under a root ConstraintLayout, to final fields.
 * Both inflate overloads end in bind, which resolves the four children in a fixed order. bind
 * throws a NullPointerException naming the first absent child, so a returned binding always holds
 * all four views. getRoot hands back the ConstraintLayout for placing on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.date.EenDatePickerTextView;
import com.lornelix.core.component.thumbnail.EenThumbnailGridRecyclerView;
import com.lornelix.core.component.video_search.EenVideoSearchFilterChipGroup;
import com.lornelix.hanwha.android.R;

public final class LayoutVideoSearchCamerasContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EenDatePickerTextView date;

  @NonNull
  public final EenEmptyState emptyState;

  @NonNull
  public final EenVideoSearchFilterChipGroup filterChipGroup;

  @NonNull
  public final EenThumbnailGridRecyclerView hits;

  public LayoutVideoSearchCamerasContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EenDatePickerTextView date, @NonNull EenEmptyState emptyState,
      @NonNull EenVideoSearchFilterChipGroup filterChipGroup,
      @NonNull EenThumbnailGridRecyclerView hits) {
    this.rootView = rootView;
    this.date = date;
    this.emptyState = emptyState;
    this.filterChipGroup = filterChipGroup;
    this.hits = hits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoSearchCamerasContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoSearchCamerasContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters. When attachToParent is true the root is added
    // manually, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_video_search_cameras_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoSearchCamerasContentBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.date;
      EenDatePickerTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // These ids are camelCase, unlike some other layouts, so the names looked up here must match
      // that spelling exactly.
      id = R.id.emptyState;
      EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.filterChipGroup;
      EenVideoSearchFilterChipGroup filterChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterChipGroup == null) {
        break missingId;
      }

      id = R.id.hits;
      // hits is the grid of search results. Its type must match the view declared under this id
      // for the assignment to succeed.
      EenThumbnailGridRecyclerView hits = ViewBindings.findChildViewById(rootView, id);
      if (hits == null) {
        break missingId;
      }

      // All four lookups succeeded. The root is cast, so it must be a ConstraintLayout.
      return new LayoutVideoSearchCamerasContentBinding((ConstraintLayout) rootView, date,
          emptyState, filterChipGroup, hits);
    }
    // For example, if date and emptyState are found but filterChipGroup is missing, id still holds
    // filterChipGroup, the message names it, and hits is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
