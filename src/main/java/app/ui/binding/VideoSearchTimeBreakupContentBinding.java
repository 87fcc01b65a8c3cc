/*
 * Binds the layout_video_search_time_breakup_content layout to typed fields: a thumbnail recycler
 * for aggregates, a date picker text view, an empty state, a filter chip group, left and right
 * arrow images and a search history list, all under a ConstraintLayout root. inflate builds the
 * tree, optionally attaches it, and hands it to bind. bind resolves the seven children in a fixed
 * order and builds the holder only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.component.date.EenDatePickerTextView;
import com.lornelix.core.component.thumbnail.EenThumbnailRecyclerView;
import com.lornelix.core.component.video_search.EenSearchHistoryRecyclerView;
import com.lornelix.core.component.video_search.EenVideoSearchFilterChipGroup;
import com.lornelix.hanwha.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoSearchTimeBreakupContentBinding implements ViewBinding {

    /**
     * bind casts the passed root to ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EenThumbnailRecyclerView aggregates;

    @NonNull
    public final EenDatePickerTextView date;

    @NonNull
    public final EenEmptyState emptyState;

    @NonNull
    public final EenVideoSearchFilterChipGroup filterChipGroup;

    @NonNull
    public final ImageView leftArrow;

    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final EenSearchHistoryRecyclerView searchHistory;

    /**
     * The arguments follow the order in which bind resolves the children. leftArrow and rightArrow
     * share the ImageView type, so swapping them still compiles but mixes up the arrows.
     */
    public VideoSearchTimeBreakupContentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull EenThumbnailRecyclerView aggregates,
            @NonNull EenDatePickerTextView date,
            @NonNull EenEmptyState emptyState,
            @NonNull EenVideoSearchFilterChipGroup filterChipGroup,
            @NonNull ImageView leftArrow,
            @NonNull ImageView rightArrow,
            @NonNull EenSearchHistoryRecyclerView searchHistory
    ) {
        this.rootView = rootView;
        this.aggregates = aggregates;
        this.date = date;
        this.emptyState = emptyState;
        this.filterChipGroup = filterChipGroup;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.searchHistory = searchHistory;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoSearchTimeBreakupContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoSearchTimeBreakupContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false; the parent, when given, only supplies layout params,
        // and attaching is left to the flag below.
        View root = inflater.inflate(R.layout.layout_video_search_time_breakup_content, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSearchTimeBreakupContentBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so after a failure it holds exactly the id that
        // was not found.
        int id;
        missingId: {
            id = R.id.aggregates;
            EenThumbnailRecyclerView aggregates = ViewBindings.findChildViewById(rootView, id);
            if (aggregates != null) {
                id = R.id.date;
                EenDatePickerTextView date = ViewBindings.findChildViewById(rootView, id);
                if (date != null) {
                    // From here on the resource ids are snake_case (empty_state,
                    // filter_chip_group, left_arrow, right_arrow, search_history) while the fields
                    // are camelCase; each id must keep matching the layout XML.
                    id = R.id.empty_state;
                    EenEmptyState emptyState = ViewBindings.findChildViewById(rootView, id);
                    if (emptyState != null) {
                        id = R.id.filter_chip_group;
                        EenVideoSearchFilterChipGroup filterChipGroup = ViewBindings.findChildViewById(rootView, id);
                        if (filterChipGroup != null) {
                            id = R.id.left_arrow;
                            ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
                            if (leftArrow != null) {
                                id = R.id.right_arrow;
                                ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
                                if (rightArrow != null) {
                                    id = R.id.search_history;
                                    EenSearchHistoryRecyclerView searchHistory = ViewBindings.findChildViewById(rootView, id);
                                    if (searchHistory != null) {
                                        return new VideoSearchTimeBreakupContentBinding(
                                                (ConstraintLayout) rootView,
                                                aggregates, date, emptyState,
                                                filterChipGroup, leftArrow,
                                                rightArrow, searchHistory);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only reached after a null lookup, which skips the return and falls out of the block
            // to the throw.
            break missingId;
        }
        // Example: if aggregates, date and empty_state resolve but filter_chip_group does not, id
        // holds R.id.filter_chip_group, and the message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
