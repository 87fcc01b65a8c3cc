/*
 * Backs the aggregates cache DAO with a RoomDatabase. Filters and the response are stored as JSON
 * text through the two converters, and createTime is stored as a long. Every write runs in its own
 * transaction, which is marked successful only after the statement completes, so an exception
 * rolls it back. The serialized filters act as the key: delete and update match rows on them
 * alone. clear and removeOutdated reuse shared prepared statements, acquired and released around
 * each call, and select takes a pooled query and reads at most one row.
 */
package app.videosearch.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lornelix.core.model.video_search.request.Filters;
import com.lornelix.core.model.video_search.request.FiltersConverter;
import com.lornelix.core.model.video_search.response.AggregatesResponseCache;
import com.lornelix.core.model.video_search.response.GroupsAggregatesResponse;
import com.lornelix.core.model.video_search.response.GroupsAggregatesResponseConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AggregatesResponseCacheDaoImpl implements AggregatesResponseCacheDao {
  private final RoomDatabase __db;

  // Serves insert, insertOrReplace and insertAll alike. Its statement is INSERT OR REPLACE, so a
  // row that conflicts with a unique constraint is replaced rather than causing a failure.
  private final EntityInsertionAdapter<AggregatesResponseCache> __insertionAdapterOfAggregatesResponseCache;

  private final EntityDeletionOrUpdateAdapter<AggregatesResponseCache> __deletionAdapterOfAggregatesResponseCache;

  private final EntityDeletionOrUpdateAdapter<AggregatesResponseCache> __updateAdapterOfAggregatesResponseCache;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfRemoveOutdated;

  // Converts Filters to and from JSON text. The same instance serializes the key both on write and
  // in select, so a lookup matches only when a Filters converts to exactly the stored text.
  private final FiltersConverter __filtersConverter = new FiltersConverter();

  private final GroupsAggregatesResponseConverter __groupsAggregatesResponseConverter = new GroupsAggregatesResponseConverter();

  public AggregatesResponseCacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAggregatesResponseCache = new EntityInsertionAdapter<AggregatesResponseCache>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AggregatesResponseCache` (`filters`,`response`,`createTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull AggregatesResponseCache entity) {
        final String _tmp;
        _tmp = __filtersConverter.fromItemToJson(entity.getFilters());
        // A null JSON result is stored as SQL NULL rather than failing the insert.
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __groupsAggregatesResponseConverter.fromItemToJson(entity.getResponse());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        // createTime is written as-is, and the expiry queries compare it with cutoffs taken from
        // getMillis.
        statement.bindLong(3, entity.getCreateTime());
      }
    };
    this.__deletionAdapterOfAggregatesResponseCache = new EntityDeletionOrUpdateAdapter<AggregatesResponseCache>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched on the serialized filters alone; response and createTime play no part.
        return "DELETE FROM `AggregatesResponseCache` WHERE `filters` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull AggregatesResponseCache entity) {
        final String _tmp;
        _tmp = __filtersConverter.fromItemToJson(entity.getFilters());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfAggregatesResponseCache = new EntityDeletionOrUpdateAdapter<AggregatesResponseCache>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SET and WHERE both bind the entity's own filters, at positions 1 and 4. The update
        // therefore rewrites response and createTime of the row with that key, and changes nothing
        // if no such row exists.
        return "UPDATE OR ABORT `AggregatesResponseCache` SET `filters` = ?,`response` = ?,`createTime` = ? WHERE `filters` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull AggregatesResponseCache entity) {
        final String _tmp;
        _tmp = __filtersConverter.fromItemToJson(entity.getFilters());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __groupsAggregatesResponseConverter.fromItemToJson(entity.getResponse());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        statement.bindLong(3, entity.getCreateTime());
        final String _tmp_2;
        _tmp_2 = __filtersConverter.fromItemToJson(entity.getFilters());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
      }
    };
    // Prepared once and shared: acquire hands out the compiled statement and release returns it,
    // so every use must release it in a finally block.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM AggregatesResponseCache";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveOutdated = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM AggregatesResponseCache WHERE createTime < ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters have to be supplied to this DAO from outside.
    return Collections.emptyList();
  }

  @Override
  public void insert(final AggregatesResponseCache data) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the adapter returns, so an exception makes
    // endTransaction roll the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAggregatesResponseCache.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final AggregatesResponseCache data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same adapter as insert, so the two methods behave identically.
      __insertionAdapterOfAggregatesResponseCache.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AggregatesResponseCache data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of deleted rows, which is discarded here; deleting a key that is
      // not present is not an error.
      __deletionAdapterOfAggregatesResponseCache.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AggregatesResponseCache data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAggregatesResponseCache.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final AggregatesResponseCache... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are written in one transaction, so if one fails, none of them are kept.
      __insertionAdapterOfAggregatesResponseCache.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void removeOutdated(final long expirationTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveOutdated.acquire();
    int _argIndex = 1;
    // The cutoff is bound before the transaction begins, and rows with createTime below it are
    // deleted.
    _stmt.bindLong(_argIndex, expirationTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveOutdated.release(_stmt);
    }
  }

  @Nullable
  @Override
  public AggregatesResponseCache select(@NonNull final Filters filters, final long expirationTime) {
    final String _sql = "SELECT * FROM AggregatesResponseCache WHERE filters = ? AND createTime > ?";
    // The pooled query is sized for two arguments, and release in the finally block returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    // If the converter returns null, NULL is bound, which the = comparison never matches, so
    // select then returns null.
    _tmp = __filtersConverter.fromItemToJson(filters);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, expirationTime);
    __db.assertNotSuspendingTransaction();
    // Passing false asks for no copied cursor, and null supplies no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name and throw if a column is missing from the result.
      final int _cursorIndexOfFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "filters");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final AggregatesResponseCache _result;
      // Only the first row is read; with no ORDER BY, which row SQLite returns among several
      // matches is not defined.
      if (_cursor.moveToFirst()) {
        final Filters _tmpFilters;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFilters)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFilters);
        }
        // A NULL column reaches the converter as null, and what it returns for that is up to the
        // converter.
        _tmpFilters = __filtersConverter.toItemFromJson(_tmp_1);
        final GroupsAggregatesResponse _tmpResponse;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfResponse)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfResponse);
        }
        _tmpResponse = __groupsAggregatesResponseConverter.toItemFromJson(_tmp_2);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result = new AggregatesResponseCache(_tmpFilters, _tmpResponse, _tmpCreateTime);
      } else {
        // If no row for these filters is newer than the cutoff, the result is null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
