package zoom;

import androidx.room.Dao;
import androidx.room.Query;

import com.lornelix.core.db.GenericDao;
import com.lornelix.core.model.cache.ZoomCache;

import cache.ExpirableCache;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Zoom level (pane columns) remembered per layout id or tag name and user.
 */
@Dao
public interface ZoomCacheDao extends GenericDao<ZoomCache>, ExpirableCache {

    @Override
    @Query("DELETE FROM ZoomCache")
    void clear();

    /**
     * Every row stored for the id, whichever user wrote it.
     */
    @Query("SELECT * FROM ZoomCache WHERE id = :id")
    Object getZoomCache(@NotNull String id, @NotNull Continuation<? super List<ZoomCache>> continuation);
}
