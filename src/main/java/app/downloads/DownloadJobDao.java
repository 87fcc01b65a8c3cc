package app.downloads;

import androidx.room.Dao;
import androidx.room.Query;

import com.lornelix.core.db.GenericDao;
import com.lornelix.core.model.jobs.DownloadJob;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Local copy of the export/download jobs last fetched from the server.
 */
@Dao
public interface DownloadJobDao extends GenericDao<DownloadJob> {

    @Query("SELECT * FROM DownloadJob")
    @NotNull
    List<DownloadJob> getAll();

    /**
     * Removes the job's row by id; an unknown id changes nothing.
     */
    @Query("DELETE FROM DownloadJob WHERE id = :jobId")
    void delete(@NotNull String jobId);
}
