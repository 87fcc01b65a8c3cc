/*
 * Describes how one camera page behaves, as a Parcelable abstract base. Subclasses supply the
 * level, flags, click handling, empty-state reason, subtitle and the PagingSource that loads
 * FeedCamera items. The final methods combine those answers into range, selection and analytics
 * decisions.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras;

import android.os.Parcelable;
import android.view.View;

import androidx.paging.PagingSource;

import com.lornelix.core.api.feeds.FeedCamera;
import com.lornelix.core.api.feeds.FeedPagingApi;
import com.lornelix.core.component.EenEmptyState;
import com.lornelix.core.model.device.Camera;
import com.lornelix.core.model.user.User;

import java.util.List;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public abstract class CamerasPageSettings implements Parcelable {

    /**
     * Covers 1 to 2 inclusive while MAX_LEVEL is 2, and is shared by every subclass.
     */
    @org.jetbrains.annotations.NotNull
    public final IntRange levelRange = new IntRange(1, CameraLimits.MAX_LEVEL);

    /**
     * True only when the level lies between range.getFirst() and range.getLast() inclusive and loading is enabled.
     * levelRange is built from 1 and MAX_LEVEL.
     */
    public final boolean isLevelInRange() {
            IntProgression range = levelRange;
            int min = range.getFirst();
            int max = range.getLast();
            // Level 3 fails the upper check and gives false even with loading on; level 0 fails
            // the lower check.
            int level = getCameraLevel();
            return min <= level && level <= max && isLoadingEnabled();
        }

    /**
     * Always false, whatever isSelectable or isMultiSelect report.
     */
    public final boolean isSelectionAllowed() {
        return false;
    }
    @org.jetbrains.annotations.NotNull
    public abstract User.AnalyticsVisibilityInfo getAnalyticsVisibilityInfo();

    public abstract boolean isCompact();

    public abstract boolean isLoadingEnabled();

    public abstract boolean isRefreshable();

    public abstract boolean isSelectable();

    @org.jetbrains.annotations.NotNull
    public abstract View.OnClickListener getClickListener();

    @org.jetbrains.annotations.NotNull
    public abstract EenEmptyState.Reason getEmptyStateReason();


    @org.jetbrains.annotations.NotNull
    public abstract String getSubtitle();

    public abstract boolean isMultiSelect();


    public final boolean shouldShowAnalytics() {
        // Unlike isLevelInRange, this has no lower bound and no loading check, so level 0 with
        // analytics visible gives true.
        return getAnalyticsVisibilityInfo().getShowAnalytics() && getCameraLevel() <= CameraLimits.MAX_LEVEL;
    }

    public abstract int getCameraLevel();

    /**
     * Subclasses build the source from the given API, page size and list of Camera.Include
     * options.
     */
    @org.jetbrains.annotations.NotNull
    public abstract PagingSource<?, FeedCamera> createPagingSource(
            @org.jetbrains.annotations.NotNull FeedPagingApi api,
            int pageSize,
            @org.jetbrains.annotations.NotNull List<? extends Camera.Include> include);

}
