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

import wn.j_2;
import wn.l_2;

/**
 * Subclasses supply the flags and the level. The final methods combine them with levelRange and
 * CameraLimits.MAX_LEVEL.
 */
public abstract class CamerasPageSettings implements Parcelable {

    @kz.d_2
    public final l_2 levelRange = new l_2(1, CameraLimits.MAX_LEVEL);

    /**
     * True only when the level lies between range.a and range.b inclusive and loading is enabled.
     * levelRange is built from 1 and MAX_LEVEL.
     */
    public final boolean isLevelInRange() {
            j_2 range = levelRange;
            int min = range.a;
            int max = range.b;
            int level = getCameraLevel();
            return min <= level && level <= max && isLoadingEnabled();
        }

    public final boolean isSelectionAllowed() {
        return false;
    }
    @kz.d_2
    public abstract User.AnalyticsVisibilityInfo getAnalyticsVisibilityInfo();

    public abstract boolean isCompact();

    public abstract boolean isLoadingEnabled();

    public abstract boolean isRefreshable();

    public abstract boolean isSelectable();

    @kz.d_2
    public abstract View.OnClickListener getClickListener();

    @kz.d_2
    public abstract EenEmptyState.Reason getEmptyStateReason();


    @kz.d_2
    public abstract String getSubtitle();

    public abstract boolean isMultiSelect();


    public final boolean shouldShowAnalytics() {
        // Only the upper bound is checked here, so a level of 0 or below still passes when
        // analytics visibility allows it.
        return getAnalyticsVisibilityInfo().getShowAnalytics() && getCameraLevel() <= CameraLimits.MAX_LEVEL;
    }

    public abstract int getCameraLevel();

    @kz.d_2
    public abstract PagingSource<?, FeedCamera> createPagingSource(
            @kz.d_2 FeedPagingApi api,
            int pageSize,
            @kz.d_2 List<? extends Camera.Include> include);

}
