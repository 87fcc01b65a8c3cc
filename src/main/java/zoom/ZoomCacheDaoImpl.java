/*
 * Keeps one zoom level per id and user pair and reads back every pair stored for an id. The
 * constructor prepares the insert, delete and update adapters plus one reusable clear statement.
 * Each blocking write wraps a single statement in a transaction on the calling thread, and
 * getZoomCache is a suspending query. Delete and update match on both id and userId, while the
 * read matches on id alone.
 */
package zoom;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lornelix.core.model.cache.ZoomCache;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.coroutines.Continuation;
import java.util.concurrent.Callable;
import androidx.room.CoroutinesRoom;

/**
 * Each write runs in its own transaction and is rolled back if anything throws before
 * setTransactionSuccessful.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ZoomCacheDaoImpl implements ZoomCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ZoomCache> __insertionAdapterOfZoomCache;

  private final EntityDeletionOrUpdateAdapter<ZoomCache> __deletionAdapterOfZoomCache;

  private final EntityDeletionOrUpdateAdapter<ZoomCache> __updateAdapterOfZoomCache;

  // One statement object reused by every clear call; acquire and release hand it out and take it
  // back.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ZoomCacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZoomCache = new EntityInsertionAdapter<ZoomCache>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A second level for the same id and user replaces the first.
        return "INSERT OR REPLACE INTO `ZoomCache` (`id`,`userId`,`zoomLevel`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull ZoomCache entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUserId());
        statement.bindLong(3, entity.getZoomLevel());
      }
    };
    // Removes only the row for the item's id and user; other users' rows for the same id stay.
    this.__deletionAdapterOfZoomCache = new EntityDeletionOrUpdateAdapter<ZoomCache>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `ZoomCache` WHERE `id` = ? AND `userId` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull ZoomCache entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUserId());
      }
    };
    this.__updateAdapterOfZoomCache = new EntityDeletionOrUpdateAdapter<ZoomCache>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Without a row for the id and user nothing changes and no row is created.
        return "UPDATE OR ABORT `ZoomCache` SET `id` = ?,`userId` = ?,`zoomLevel` = ? WHERE `id` = ? AND `userId` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull ZoomCache entity) {
        // Both key columns are rewritten with the values they are matched on, so in effect only
        // zoomLevel changes; a constraint violation aborts the statement and rolls the transaction
        // back.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getUserId());
        statement.bindLong(3, entity.getZoomLevel());
        statement.bindString(4, entity.getId());
        statement.bindString(5, entity.getUserId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ZoomCache";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final ZoomCache obj) {
    // Throws if the calling thread is inside a suspending transaction, as each blocking write here
    // does.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfZoomCache.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ZoomCache obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped, so the caller cannot tell whether a row matched.
      __updateAdapterOfZoomCache.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final ZoomCache obj) {
    // Same REPLACE insert as insert(obj).
    insert(obj);
  }

  @Override
  public void insertAll(final ZoomCache... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item is written in one transaction; a failure on any keeps none.
      __insertionAdapterOfZoomCache.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ZoomCache obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The delete count is dropped too: a missing pair deletes nothing and reports nothing.
      __deletionAdapterOfZoomCache.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and given back after it ends, in the
    // finally, whether or not the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Removes every row for every user and id; the count it returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Object getZoomCache(@NonNull final String id,
      @NonNull final Continuation<? super List<ZoomCache>> continuation) {
    // With level 3 stored for user a and level 2 for user b under one id, both rows come back, and
    // with no ORDER BY their order is not defined.
    final String _sql = "SELECT * FROM ZoomCache WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Runs on Room's query dispatcher and resumes the caller with the rows.
    return CoroutinesRoom.execute(__db, false, new Callable<List<ZoomCache>>() {
      @Override
      @NonNull
      public List<ZoomCache> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name once; a missing column throws rather than reading a
          // wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfZoomLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "zoomLevel");
          final List<ZoomCache> _result = new ArrayList<ZoomCache>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new ZoomCache(_cursor.getString(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfUserId), _cursor.getInt(_cursorIndexOfZoomLevel)));
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement happen on every path, including a
          // failed read.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

}
