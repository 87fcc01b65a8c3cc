/*
 * Implements DownloadJobDao on a Room database, storing each DownloadJob as one row of twelve
 * columns. bindDownloadJob fills the column order shared by the REPLACE insert and the full-row
 * update, and getAll reads rows back in that same shape. The converter fields turn timestamps to
 * strings and the structured parts to JSON text, and back again. Jobs can be removed either by
 * entity or by a bare id string; both paths match rows by id alone.
 */
package app.downloads;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lornelix.core.db.DateTimeConverter;
import com.lornelix.core.model.jobs.DetailedState;
import com.lornelix.core.model.jobs.DetailedStateConverter;
import com.lornelix.core.model.jobs.DownloadJob;
import com.lornelix.core.model.jobs.DownloadJobArguments;
import com.lornelix.core.model.jobs.DownloadJobArgumentsConverter;
import com.lornelix.core.model.jobs.DownloadJobResult;
import com.lornelix.core.model.jobs.DownloadJobResultConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Each write runs in its own transaction and is rolled back if anything throws before
 * setTransactionSuccessful. Arguments, detailed state and result are stored as JSON text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDownloadJobDao implements DownloadJobDao {
  // Database that every statement and transaction below runs on.
  private final RoomDatabase __db;

  // REPLACE insert of a full row through bindDownloadJob; insert, insertOrReplace and insertAll
  // all use it.
  private final EntityInsertionAdapter<DownloadJob> __insertionAdapterOfDownloadJob;

  // Binds only the job's id, so the other fields of a stale copy do not matter.
  private final EntityDeletionOrUpdateAdapter<DownloadJob> __deletionAdapterOfDownloadJob;

  // Rewrites all twelve columns of the row with the job's id; used by update.
  private final EntityDeletionOrUpdateAdapter<DownloadJob> __updateAdapterOfDownloadJob;

  // Shared compiled delete behind delete(String), the id-only path that needs no DownloadJob
  // object.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Converts the three timestamps to and from their stored strings.
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  // This converter and the two below turn arguments, detailedState and result into JSON text and
  // back; there is one instance each per DAO.
  private final DownloadJobArgumentsConverter __downloadJobArgumentsConverter = new DownloadJobArgumentsConverter();

  private final DetailedStateConverter __detailedStateConverter = new DetailedStateConverter();

  private final DownloadJobResultConverter __downloadJobResultConverter = new DownloadJobResultConverter();

  // Only builds adapters and statements; no SQL runs until a method is called.
  public RoomDownloadJobDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadJob = new EntityInsertionAdapter<DownloadJob>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A job fetched again replaces its row with the server's latest state and progress.
        return "INSERT OR REPLACE INTO `DownloadJob` (`id`,`type`,`namespace`,`arguments`,`state`,`detailedState`,`result`,`progress`,`createTimestamp`,`updateTimestamp`,`expireTimestamp`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull DownloadJob entity) {
        bindDownloadJob(statement, entity);
      }
    };
    this.__deletionAdapterOfDownloadJob = new EntityDeletionOrUpdateAdapter<DownloadJob>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `DownloadJob` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull DownloadJob entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfDownloadJob = new EntityDeletionOrUpdateAdapter<DownloadJob>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Without a row for the id nothing changes and no row is created.
        return "UPDATE OR ABORT `DownloadJob` SET `id` = ?,`type` = ?,`namespace` = ?,`arguments` = ?,`state` = ?,`detailedState` = ?,`result` = ?,`progress` = ?,`createTimestamp` = ?,`updateTimestamp` = ?,`expireTimestamp` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull DownloadJob entity) {
        bindDownloadJob(statement, entity);
        // bindDownloadJob fills 1 to 12, so 13 is the WHERE id, and the row is found by the same
        // id it keeps.
        statement.bindString(13, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same SQL as the deletion adapter, but bound from a plain id string.
        final String _query = "DELETE FROM DownloadJob WHERE id = ?";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Reports no converters to be supplied from outside; the converter fields above are created by
    // this class.
    return Collections.emptyList();
  }

  @Override
  public void insert(final DownloadJob obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An existing row with the same id is replaced whole, including progress and all three
      // timestamps.
      __insertionAdapterOfDownloadJob.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DownloadJob obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id with no row updates nothing and raises no error; the changed-row count from handle
      // is dropped.
      __updateAdapterOfDownloadJob.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final DownloadJob obj) {
    // Same REPLACE insert as insert(obj).
    insert(obj);
  }

  @Override
  public void insertAll(final DownloadJob... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All jobs share one transaction, so a failure on any job also discards the jobs written
      // before it.
      __insertionAdapterOfDownloadJob.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DownloadJob obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches by id only; if no row has that id, the table stays as it was.
      __deletionAdapterOfDownloadJob.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(@NonNull final String jobId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, and the finally releases it after the transaction
    // ends, even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // Binding runs no SQL, so it can happen before the transaction begins.
    _stmt.bindString(1, jobId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Fills placeholders 1 to 12 in the column order shared by the INSERT and the UPDATE SET list.
  // Adding a column means changing both SQL strings, this method and getAll together.
  private void bindDownloadJob(@NonNull final SupportSQLiteStatement statement, @NonNull final DownloadJob entity) {
    // id, type, namespace, arguments, state and userId are bound without a null check; only
    // detailedState, result and the timestamps may be stored as NULL.
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getType());
    statement.bindString(3, entity.getNamespace());
    // arguments goes through its converter with no NULL branch, and getAll likewise reads it back
    // without an isNull check.
    statement.bindString(4, __downloadJobArgumentsConverter.fromItemToJson(entity.getArguments()));
    statement.bindString(5, entity.getState());
    if (entity.getDetailedState() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, __detailedStateConverter.fromItemToJson(entity.getDetailedState()));
    }
    if (entity.getResult() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, __downloadJobResultConverter.fromItemToJson(entity.getResult()));
    }
    // progress is a primitive double bound as REAL; getAll reads it back with getDouble.
    statement.bindDouble(8, entity.getProgress());
    // Each nullable timestamp is bound as SQL NULL when absent, so the converter only ever
    // receives a set value.
    if (entity.getCreateTimestamp() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, __dateTimeConverter.toDatabaseValue(entity.getCreateTimestamp()));
    }
    if (entity.getUpdateTimestamp() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, __dateTimeConverter.toDatabaseValue(entity.getUpdateTimestamp()));
    }
    if (entity.getExpireTimestamp() == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, __dateTimeConverter.toDatabaseValue(entity.getExpireTimestamp()));
    }
    statement.bindString(12, entity.getUserId());
  }

  @NonNull
  @Override
  public List<DownloadJob> getAll() {
    // With no WHERE or ORDER BY, every stored job is returned, in whatever order the database
    // yields.
    final String _sql = "SELECT * FROM DownloadJob";
    // Takes no arguments; acquire takes the query from Room's pool, and the release in the finally
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false reads the cursor in place without copying it; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by name before the loop, so the column order of SELECT * does
      // not matter; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNamespace = CursorUtil.getColumnIndexOrThrow(_cursor, "namespace");
      final int _cursorIndexOfArguments = CursorUtil.getColumnIndexOrThrow(_cursor, "arguments");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDetailedState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailedState");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimestamp");
      final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimestamp");
      final int _cursorIndexOfExpireTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimestamp");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      // Sized by the row count; an empty table gives an empty list, never null.
      final List<DownloadJob> _result = new ArrayList<DownloadJob>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpNamespace = _cursor.getString(_cursorIndexOfNamespace);
        // No isNull check here, matching bindDownloadJob, which has no NULL branch for arguments.
        final DownloadJobArguments _tmpArguments = __downloadJobArgumentsConverter.toItemFromJson(_cursor.getString(_cursorIndexOfArguments));
        final String _tmpState = _cursor.getString(_cursorIndexOfState);
        // Nullable columns are checked with isNull before parsing, so a stored NULL comes back as
        // null instead of reaching a converter.
        final DetailedState _tmpDetailedState = _cursor.isNull(_cursorIndexOfDetailedState) ? null : __detailedStateConverter.toItemFromJson(_cursor.getString(_cursorIndexOfDetailedState));
        final DownloadJobResult _tmpResult = _cursor.isNull(_cursorIndexOfResult) ? null : __downloadJobResultConverter.toItemFromJson(_cursor.getString(_cursorIndexOfResult));
        final double _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
        final DateTime _tmpCreateTimestamp = _cursor.isNull(_cursorIndexOfCreateTimestamp) ? null : __dateTimeConverter.fromDatabaseValue(_cursor.getString(_cursorIndexOfCreateTimestamp));
        final DateTime _tmpUpdateTimestamp = _cursor.isNull(_cursorIndexOfUpdateTimestamp) ? null : __dateTimeConverter.fromDatabaseValue(_cursor.getString(_cursorIndexOfUpdateTimestamp));
        final DateTime _tmpExpireTimestamp = _cursor.isNull(_cursorIndexOfExpireTimestamp) ? null : __dateTimeConverter.fromDatabaseValue(_cursor.getString(_cursorIndexOfExpireTimestamp));
        final String _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        // Argument order must follow the DownloadJob constructor, which is the same order as the
        // columns.
        _result.add(new DownloadJob(_tmpId, _tmpType, _tmpNamespace, _tmpArguments, _tmpState, _tmpDetailedState, _tmpResult, _tmpProgress, _tmpCreateTimestamp, _tmpUpdateTimestamp, _tmpExpireTimestamp, _tmpUserId));
      }
      return _result;
    } finally {
      // The cursor is closed before its query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
