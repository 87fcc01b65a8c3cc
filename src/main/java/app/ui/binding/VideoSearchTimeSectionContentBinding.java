/*
 * Binds one time section of the video search results: a ConstraintLayout root holding a date
 * TextView, an empty-state view, a filter chip group and a thumbnail grid of hits. inflate parses
 * the layout, attaches it only when asked and hands the root to bind. bind fetches the four
 * children in order and returns a binding only if all are found. Otherwise it throws a
 * NullPointerException naming the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.thumbnail.EenThumbnailGridRecyclerView;
import com.lornelix.core.component.video_search.EenVideoSearchFilterChipGroup;
import com.lornelix.hanwha.android.R;

public final class VideoSearchTimeSectionContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final EenEmptyState emptyState;

  @NonNull
  public final EenVideoSearchFilterChipGroup filterChipGroup;

  @NonNull
  public final EenThumbnailGridRecyclerView hits;

  public VideoSearchTimeSectionContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView date, @NonNull EenEmptyState emptyState,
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
  public static VideoSearchTimeSectionContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSearchTimeSectionContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attach stays false here, and the explicit
    // addView that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_video_search_time_section_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSearchTimeSectionContentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the failing id, skipping the
    // constructor and reaching the throw.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.empty_state;
      EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.filter_chip_group;
      // The generic lookup casts at this assignment, so a view with this id but a different class
      // throws ClassCastException instead of the missing-view error.
      EenVideoSearchFilterChipGroup filterChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterChipGroup == null) {
        break missingId;
      }

      id = R.id.hits;
      EenThumbnailGridRecyclerView hits = ViewBindings.findChildViewById(rootView, id);
      if (hits == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root is cast to ConstraintLayout here, so
      // another root type fails with ClassCastException.
      return new VideoSearchTimeSectionContentBinding((ConstraintLayout) rootView, date, emptyState,
          filterChipGroup, hits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
