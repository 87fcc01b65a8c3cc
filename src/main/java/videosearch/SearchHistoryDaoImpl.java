/*
 * Stores a user's search history rows and reads them back newest first. The constructor prepares
 * one insert, one delete and one update adapter against the database. Each write method wraps one
 * adapter call in a transaction on the calling thread, while searchHistory is a suspending query
 * that filters by user and title substring. insertOrReplace shares insert's statement, so a
 * repeated title moves to the top of the history.
 */
package videosearch;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.videosearch.cache.SearchHistoryDao;

import com.lornelix.core.model.video_search.response.SearchHistoryItem;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Each write runs in its own transaction and is rolled back if anything throws before
 * setTransactionSuccessful.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistoryItem> __insertionAdapterOfSearchHistoryItem;

  private final EntityDeletionOrUpdateAdapter<SearchHistoryItem> __deletionAdapterOfSearchHistoryItem;

  private final EntityDeletionOrUpdateAdapter<SearchHistoryItem> __updateAdapterOfSearchHistoryItem;

  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryItem = new EntityInsertionAdapter<SearchHistoryItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite hands out the next AUTOINCREMENT id. A title the user
        // already has hits the unique (userId, title) index; REPLACE drops the old row, so the
        // repeated search comes back with a new, highest id.
        return "INSERT OR REPLACE INTO `SearchHistoryItem` (`id`,`userId`,`title`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull SearchHistoryItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getUserId());
        statement.bindString(3, entity.getTitle());
      }
    };
    // Deletes by id alone; the userId and title of the passed item are ignored, and an id with no
    // row deletes nothing.
    this.__deletionAdapterOfSearchHistoryItem = new EntityDeletionOrUpdateAdapter<SearchHistoryItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `SearchHistoryItem` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull SearchHistoryItem entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfSearchHistoryItem = new EntityDeletionOrUpdateAdapter<SearchHistoryItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Every column is rewritten from the item, matched on its id; if the new values break a
        // constraint, OR ABORT fails the statement and the exception ends the transaction without
        // committing.
        return "UPDATE OR ABORT `SearchHistoryItem` SET `id` = ?,`userId` = ?,`title` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull SearchHistoryItem entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getUserId());
        statement.bindString(3, entity.getTitle());
        // The WHERE binds the same id as the SET, so an update never moves a row to another id.
        statement.bindLong(4, entity.getId());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column binds as a long or a string.
    return Collections.emptyList();
  }

  @Override
  public void insert(final SearchHistoryItem obj) {
    // Throws if the calling thread is inside a suspending transaction, where these blocking writes
    // are not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistoryItem.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SearchHistoryItem obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed; it is dropped, so updating an item with no
      // matching row succeeds silently.
      __updateAdapterOfSearchHistoryItem.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final SearchHistoryItem obj) {
    // Same REPLACE insert as insert(obj).
    insert(obj);
  }

  @Override
  public void insertAll(final SearchHistoryItem... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in under one transaction, so a failure on any of them keeps none.
      __insertionAdapterOfSearchHistoryItem.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SearchHistoryItem obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSearchHistoryItem.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Nullable
  @Override
  public Object searchHistory(@NonNull final String userId, @NonNull final String query,
      final int limit, @NonNull final Continuation<? super List<SearchHistoryItem>> continuation) {
    // LIKE with % on both sides matches the query anywhere in the title, and an empty query
    // matches every title; a % or _ in the query acts as a wildcard. Rows come newest first by id:
    // with titles red car (id 4) and car (id 7), query car and limit 1 return only car.
    final String _sql = "SELECT * FROM SearchHistoryItem WHERE userId = ? AND title LIKE '%' || ? || '%' ORDER BY id DESC LIMIT ?";
    // The pooled statement holds three bound arguments and goes back to the pool in the finally
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindString(1, userId);
    _statement.bindString(2, query);
    _statement.bindLong(3, limit);
    // Runs on Room's query dispatcher and resumes the caller with the rows.
    return CoroutinesRoom.execute(__db, false, new Callable<List<SearchHistoryItem>>() {
      @Override
      @NonNull
      public List<SearchHistoryItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once before the loop; a missing column throws instead of
          // reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final List<SearchHistoryItem> _result = new ArrayList<SearchHistoryItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new SearchHistoryItem(_cursor.getInt(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfTitle)));
          }
          return _result;
        } finally {
          // Both run even when reading throws, so the cursor is closed and the statement returned
          // to the pool on every path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
