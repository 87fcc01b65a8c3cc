package app.camera.data;

import androidx.room.Dao;
import androidx.room.Query;

import com.lornelix.core.db.GenericDao;
import com.lornelix.core.model.device.Camera;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Cache of cameras shown in layout panes. A row counts as fresh for CACHE_EXPIRY_MILLIS after its
 * lastFetchTime.
 */
@Dao
public interface CameraDao extends GenericDao<Camera> {

    /**
     * Ten minutes, in the same millisecond units as lastFetchTime.
     */
    long CACHE_EXPIRY_MILLIS = 10 * 60 * 1000L;

    /**
     * Fresh rows among the ids; an id with no fresh row is simply missing from the result.
     */
    @Query("SELECT * FROM Camera WHERE id IN (:ids) AND lastFetchTime > :currentTime - " + CACHE_EXPIRY_MILLIS)
    @NotNull
    List<Camera> getCachedCameras(@NotNull List<String> ids, long currentTime);

    @Query("DELETE FROM Camera WHERE lastFetchTime <= :currentTime - " + CACHE_EXPIRY_MILLIS)
    void deleteExpired(long currentTime);

    /**
     * Marks the cameras as expired, so the next lookup fetches them again from the network.
     */
    @Query("UPDATE Camera SET lastFetchTime = 0 WHERE id IN (:ids)")
    void updateCameras(@NotNull List<String> ids);

    @Query("DELETE FROM Camera WHERE bridgeId = :bridgeId")
    void deleteCamerasForBridge(@NotNull String bridgeId);
}
