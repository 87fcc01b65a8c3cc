/*
 * Backs the hits-page cache DAO with a RoomDatabase. Filters and the response are stored as JSON
 * text through converters, and SortType is stored as its constant name. The four columns filters,
 * pageToken, pageSize and sortType together form the key that delete, update and select match on.
 * Every write runs in its own transaction that commits only if the statement completes. clear and
 * removeOutdated reuse shared prepared statements, and select takes a pooled query, binds five
 * arguments in placeholder order and reads at most one row back into a HitsPageCache.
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
import com.lornelix.core.model.video_search.response.GroupsHitsResponse;
import com.lornelix.core.model.video_search.response.GroupsHitsResponseConverter;
import com.lornelix.core.model.video_search.response.HitsPageCache;
import com.lornelix.core.model.video_search.response.SortType;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HitsPageCacheDaoImpl implements HitsPageCacheDao {
  // The single database that all adapters and queries run against. Each query and write method
  // asserts it is not inside a suspending transaction before using it.
  private final RoomDatabase __db;

  // Backs insert, insertOrReplace and insertAll; because its statement is INSERT OR REPLACE, a
  // conflicting row is overwritten rather than rejected.
  private final EntityInsertionAdapter<HitsPageCache> __insertionAdapterOfHitsPageCache;

  private final EntityDeletionOrUpdateAdapter<HitsPageCache> __deletionAdapterOfHitsPageCache;

  private final EntityDeletionOrUpdateAdapter<HitsPageCache> __updateAdapterOfHitsPageCache;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfRemoveOutdated;

  // Serializes the key on write and on lookup, so a select matches only when its Filters converts
  // to exactly the stored text.
  private final FiltersConverter __filtersConverter = new FiltersConverter();

  private final GroupsHitsResponseConverter __groupsHitsResponseConverter = new GroupsHitsResponseConverter();

  public HitsPageCacheDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHitsPageCache = new EntityInsertionAdapter<HitsPageCache>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Columns bind at positions 1 to 6 in this order, and the bind method below must follow it
        // exactly.
        return "INSERT OR REPLACE INTO `HitsPageCache` (`filters`,`pageToken`,`pageSize`,`sortType`,`response`,`createTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull HitsPageCache entity) {
        final String _tmp;
        _tmp = __filtersConverter.fromItemToJson(entity.getFilters());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        // A null pageToken is stored as NULL, which the = comparisons in select, delete and update
        // never match.
        if (entity.getPageToken() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPageToken());
        }
        statement.bindLong(3, entity.getPageSize());
        if (entity.getSortType() == null) {
          statement.bindNull(4);
        } else {
          // The enum is stored as its constant name; for example, TimestampDescending becomes the
          // text "TimestampDescending".
          final String _tmp_1 = __sortTypeToString(entity.getSortType());
          statement.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __groupsHitsResponseConverter.fromItemToJson(entity.getResponse());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        statement.bindLong(6, entity.getCreateTime());
      }
    };
    this.__deletionAdapterOfHitsPageCache = new EntityDeletionOrUpdateAdapter<HitsPageCache>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The four key columns identify the row; response and createTime are ignored.
        return "DELETE FROM `HitsPageCache` WHERE `filters` = ? AND `pageToken` = ? AND `pageSize` = ? AND `sortType` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull HitsPageCache entity) {
        final String _tmp;
        _tmp = __filtersConverter.fromItemToJson(entity.getFilters());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (entity.getPageToken() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPageToken());
        }
        statement.bindLong(3, entity.getPageSize());
        if (entity.getSortType() == null) {
          statement.bindNull(4);
        } else {
          final String _tmp_1 = __sortTypeToString(entity.getSortType());
          statement.bindString(4, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfHitsPageCache = new EntityDeletionOrUpdateAdapter<HitsPageCache>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Takes ten arguments: positions 1 to 6 set every column and 7 to 10 repeat the key for
        // WHERE. All come from the same entity, so only response and createTime can actually
        // change.
        return "UPDATE OR ABORT `HitsPageCache` SET `filters` = ?,`pageToken` = ?,`pageSize` = ?,`sortType` = ?,`response` = ?,`createTime` = ? WHERE `filters` = ? AND `pageToken` = ? AND `pageSize` = ? AND `sortType` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull HitsPageCache entity) {
        final String _tmp;
        _tmp = __filtersConverter.fromItemToJson(entity.getFilters());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (entity.getPageToken() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPageToken());
        }
        statement.bindLong(3, entity.getPageSize());
        if (entity.getSortType() == null) {
          statement.bindNull(4);
        } else {
          final String _tmp_1 = __sortTypeToString(entity.getSortType());
          statement.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __groupsHitsResponseConverter.fromItemToJson(entity.getResponse());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        statement.bindLong(6, entity.getCreateTime());
        // A second copy of the key, bound into the WHERE clause starting at position 7.
        final String _tmp_3;
        _tmp_3 = __filtersConverter.fromItemToJson(entity.getFilters());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        if (entity.getPageToken() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPageToken());
        }
        statement.bindLong(9, entity.getPageSize());
        if (entity.getSortType() == null) {
          statement.bindNull(10);
        } else {
          final String _tmp_4 = __sortTypeToString(entity.getSortType());
          statement.bindString(10, _tmp_4);
        }
      }
    };
    // Compiled once and shared between calls; each user must acquire it and release it in finally.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM HitsPageCache";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveOutdated = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM HitsPageCache WHERE createTime < ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final HitsPageCache data) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the adapter returns, so an exception makes
    // endTransaction roll the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHitsPageCache.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final HitsPageCache data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same adapter as insert, so the two methods behave identically.
      __insertionAdapterOfHitsPageCache.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HitsPageCache data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so deleting a key that is not present is not an
      // error.
      __deletionAdapterOfHitsPageCache.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HitsPageCache data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHitsPageCache.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final HitsPageCache... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction, so if one fails, none of them are kept.
      __insertionAdapterOfHitsPageCache.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in finally, so the shared
    // statement is returned even when execution throws.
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
  public HitsPageCache select(@NonNull final Filters filters, @NonNull final String pageToken,
      final int pageSize, @NonNull final SortType sortType, final long expirationTime) {
    final String _sql = "SELECT * FROM HitsPageCache WHERE filters = ? AND pageToken = ? AND pageSize = ? AND sortType = ? AND createTime > ?";
    // The pooled query is sized for five arguments, which are bound in the order of the
    // placeholders and released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    final String _tmp;
    _tmp = __filtersConverter.fromItemToJson(filters);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (pageToken == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pageToken);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 4;
    // sortType is converted by __sortTypeToString, so an enum value it does not know throws here
    // before the query runs.
    if (sortType == null) {
      _statement.bindNull(_argIndex);
    } else {
      final String _tmp_1 = __sortTypeToString(sortType);
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, expirationTime);
    __db.assertNotSuspendingTransaction();
    // Passing false asks for no copied cursor, and null supplies no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name and throw if a column is missing from the result.
      final int _cursorIndexOfFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "filters");
      final int _cursorIndexOfPageToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pageToken");
      final int _cursorIndexOfPageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "pageSize");
      final int _cursorIndexOfSortType = CursorUtil.getColumnIndexOrThrow(_cursor, "sortType");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final HitsPageCache _result;
      // Only the first row is read; without an ORDER BY, nothing decides which of several matches
      // comes first.
      if (_cursor.moveToFirst()) {
        final Filters _tmpFilters;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFilters)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfFilters);
        }
        // A NULL column reaches the converter as null, and the converter decides what that yields.
        _tmpFilters = __filtersConverter.toItemFromJson(_tmp_2);
        final String _tmpPageToken;
        if (_cursor.isNull(_cursorIndexOfPageToken)) {
          _tmpPageToken = null;
        } else {
          _tmpPageToken = _cursor.getString(_cursorIndexOfPageToken);
        }
        final int _tmpPageSize;
        _tmpPageSize = _cursor.getInt(_cursorIndexOfPageSize);
        final SortType _tmpSortType;
        final String _tmp_3;
        // Read without a null check and mapped back by name; text other than the two known names
        // throws IllegalArgumentException instead of producing a result.
        _tmp_3 = _cursor.getString(_cursorIndexOfSortType);
        _tmpSortType = __stringToSortType(_tmp_3);
        final GroupsHitsResponse _tmpResponse;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfResponse)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfResponse);
        }
        _tmpResponse = __groupsHitsResponseConverter.toItemFromJson(_tmp_4);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result = new HitsPageCache(_tmpFilters,_tmpPageToken,_tmpPageSize,_tmpSortType,_tmpResponse,_tmpCreateTime);
      } else {
        _result = null;
      }
      // The result is null when no row matches all four keys with createTime after the cutoff.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps each SortType to its exact constant name. A constant added to SortType without a case
  // here reaches default and throws, which stops both writes and select binding for that value.
  private String __sortTypeToString(final SortType _value) {
    if (_value == null) {
      return null;
    }
    String _result = null;
    switch (_value) {
      case TimestampDescending: {
        _result = "TimestampDescending";
        break;
      }
      case TimestampAscending: {
        _result = "TimestampAscending";
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
    return _result;
  }

  // Reverses __sortTypeToString: "TimestampAscending" gives SortType.TimestampAscending. Matching
  // is case-sensitive, so "timestampascending" throws.
  private SortType __stringToSortType(final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "TimestampAscending": {
        return SortType.TimestampAscending;
      }
      case "TimestampDescending": {
        return SortType.TimestampDescending;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
