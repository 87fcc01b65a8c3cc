/*
 * Stores and looks up cached pages of search hits, keyed by filters, page token, page size and
 * sort type, and aged by createTime in milliseconds. select returns a page only when all four key
 * fields match and the row is newer than the cutoff, and removeOutdated deletes rows older than
 * it. The overloads without a cutoff go through DefaultImpls, which substitute the current UTC
 * time minus DEFAULT_EXPIRY_DAYS for the omitted value. The write operations come from GenericDao.
 */
package app.videosearch.cache;

import androidx.room.Dao;
import androidx.room.Query;

import com.lornelix.core.db.GenericDao;
import com.lornelix.core.model.video_search.request.Filters;
import com.lornelix.core.model.video_search.response.HitsPageCache;
import com.lornelix.core.model.video_search.response.SortType;

import app.ui.DateTimeUtil;

import cache.ExpirableCache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface HitsPageCacheDao extends GenericDao<HitsPageCache>, ExpirableCache {

    @Override
    @Query("DELETE FROM HitsPageCache")
    void clear();

    /**
     * Uses strict less-than, so a row created exactly at the cutoff survives here, but select,
     * which needs greater-than, does not return it either.
     */
    @Query("DELETE FROM HitsPageCache WHERE createTime < :expirationTime")
    void removeOutdated(long expirationTime);

    /**
     * All four key columns must match exactly and the row must be newer than the cutoff. pageToken
     * is compared as text, and sortType by its stored name.
     */
    @Query("SELECT * FROM HitsPageCache WHERE filters = :filters AND pageToken = :pageToken AND pageSize = :pageSize AND sortType = :sortType AND createTime > :expirationTime")
    @Nullable
    HitsPageCache select(@NotNull Filters filters, @NotNull String pageToken, int pageSize, @NotNull SortType sortType, long expirationTime);

    // The calls with the expiration time left out (Kotlin callers cannot use DefaultImpls)
    default void removeOutdated() {
        DefaultImpls.removeOutdated$default(this, 0L, 1, null);
    }

    @Nullable
    default HitsPageCache select(@NotNull Filters filters, @NotNull String pageToken, int pageSize, @NotNull SortType sortType) {
        // Mask 0x10 is bit 4, the fifth parameter. Bits 1, 2, 4 and 8 stand for filters,
        // pageToken, pageSize and sortType, so only expirationTime is replaced.
        return DefaultImpls.select$default(this, filters, pageToken, pageSize, sortType, 0L, 0x10, null);
    }

    @NotNull
    public static final Defaults defaults = Defaults.instance;

    public static final class Defaults {
        /**
         * Declared separately from the aggregates cache's value, so each of the two windows can be
         * changed without affecting the other.
         */
        public static final int DEFAULT_EXPIRY_DAYS = 5;

        @NotNull
        public static final Defaults instance = new Defaults();
    }

    // Default-argument helpers: an omitted expiration time means "now minus DEFAULT_EXPIRY_DAYS"
    public static final class DefaultImpls {
        public static void removeOutdated$default(HitsPageCacheDao dao, long expirationTime, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: removeOutdated");
            }
            // For example, at T ms the cutoff is T − 432,000,000, which is five days of 86,400,000
            // ms.
            dao.removeOutdated((mask & 1) != 0
                    ? DateTimeUtil.INSTANCE.nowUtc().minusDays(Defaults.DEFAULT_EXPIRY_DAYS).getMillis()
                    : expirationTime);
        }

        public static HitsPageCache select$default(HitsPageCacheDao dao, Filters filters, String pageToken, int pageSize, SortType sortType, long expirationTime, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: select");
            }
            return dao.select(filters, pageToken, pageSize, sortType, (mask & 0x10) != 0
                    ? DateTimeUtil.INSTANCE.nowUtc().minusDays(Defaults.DEFAULT_EXPIRY_DAYS).getMillis()
                    : expirationTime);
        }
    }
}
