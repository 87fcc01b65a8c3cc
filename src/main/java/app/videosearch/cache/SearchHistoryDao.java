/*
 * Looks up a user's search history: items whose title contains the query text, highest id first,
 * at most limit rows, delivered through a coroutine continuation.
 */
package app.videosearch.cache;

import androidx.room.Dao;
import androidx.room.Query;

import com.lornelix.core.db.GenericDao;
import com.lornelix.core.model.video_search.response.SearchHistoryItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface SearchHistoryDao extends GenericDao<SearchHistoryItem> {

    /**
     * Empty query text makes the pattern '%%', which matches every title of that user.
     */
    @Query("SELECT * FROM SearchHistoryItem WHERE userId = :userId AND title LIKE '%' || :query || '%' ORDER BY id DESC LIMIT :limit")
    @Nullable
    Object searchHistory(@NotNull String userId, @NotNull String query, int limit, @NotNull kotlin.coroutines.Continuation<? super List<SearchHistoryItem>> continuation);
}
