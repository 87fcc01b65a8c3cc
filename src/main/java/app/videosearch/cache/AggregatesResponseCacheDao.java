/*
 * Stores and looks up cached aggregate search responses, keyed by their Filters and aged by
 * createTime in milliseconds. select returns a row only if it is newer than a cutoff, and
 * removeOutdated deletes rows older than that cutoff. The overloads without a cutoff go through
 * DefaultImpls, which use the current UTC time minus DEFAULT_EXPIRY_DAYS. The write operations
 * come from GenericDao.
 */
package app.videosearch.cache;

import androidx.room.Dao;
import androidx.room.Query;

import com.lornelix.core.db.GenericDao;
import com.lornelix.core.model.video_search.request.Filters;
import com.lornelix.core.model.video_search.response.AggregatesResponseCache;

import app.ui.DateTimeUtil;

import cache.ExpirableCache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface AggregatesResponseCacheDao extends GenericDao<AggregatesResponseCache>, ExpirableCache {

    @Override
    @Query("DELETE FROM AggregatesResponseCache")
    void clear();

    /**
     * Uses strict less-than, so a row created exactly at the cutoff is kept here, even though
     * select, which needs greater-than, will not return it.
     */
    @Query("DELETE FROM AggregatesResponseCache WHERE createTime < :expirationTime")
    void removeOutdated(long expirationTime);

    @Query("SELECT * FROM AggregatesResponseCache WHERE filters = :filters AND createTime > :expirationTime")
    @Nullable
    AggregatesResponseCache select(@NotNull Filters filters, long expirationTime);

    // The calls with the expiration time left out (Kotlin callers cannot use DefaultImpls)
    default void removeOutdated() {
        // Mask bit 1 marks expirationTime as omitted, so the 0L placeholder is never used.
        DefaultImpls.removeOutdated$default(this, 0L, 1, null);
    }

    @Nullable
    default AggregatesResponseCache select(@NotNull Filters filters) {
        // Mask value 2 is the bit for the second parameter, expirationTime, so here too the 0L is
        // replaced.
        return DefaultImpls.select$default(this, filters, 0L, 2, null);
    }

    @NotNull
    public static final Defaults defaults = Defaults.instance;

    public static final class Defaults {
        public static final int DEFAULT_EXPIRY_DAYS = 5;

        @NotNull
        public static final Defaults instance = new Defaults();
    }

    // Default-argument helpers: an omitted expiration time means "now minus DEFAULT_EXPIRY_DAYS"
    public static final class DefaultImpls {
        public static void removeOutdated$default(AggregatesResponseCacheDao dao, long expirationTime, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: removeOutdated");
            }
            // For example, if nowUtc is T ms, the cutoff is T minus 5 × 86,400,000, which is T −
            // 432,000,000.
            dao.removeOutdated((mask & 1) != 0
                    ? DateTimeUtil.INSTANCE.nowUtc().minusDays(Defaults.DEFAULT_EXPIRY_DAYS).getMillis()
                    : expirationTime);
        }

        public static AggregatesResponseCache select$default(AggregatesResponseCacheDao dao, Filters filters, long expirationTime, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: select");
            }
            return dao.select(filters, (mask & 2) != 0
                    ? DateTimeUtil.INSTANCE.nowUtc().minusDays(Defaults.DEFAULT_EXPIRY_DAYS).getMillis()
                    : expirationTime);
        }
    }
}
