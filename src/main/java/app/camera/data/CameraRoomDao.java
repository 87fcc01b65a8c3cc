/*
 * Implements CameraDao on a Room database, storing each Camera as one row of twenty columns. Ids,
 * names and lastFetchTime are bound directly, and the structured parts go through the converter
 * fields. bindCamera and __entityCursorConverter_Camera share one column order, used by the
 * insert, the full-row update and reads. Freshness rests on lastFetchTime alone: getCachedCameras
 * keeps rows newer than currentTime minus CACHE_EXPIRY_MILLIS, deleteExpired removes the rest, and
 * updateCameras pushes rows into the expired set by zeroing that time. The SQL for the id-list
 * methods is built at call time because the number of ids varies.
 */
package app.camera.data;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.lornelix.core.db.DateTimeConverter;
import com.lornelix.core.model.device.Camera;
import com.lornelix.core.model.device.CameraCapabilities;
import com.lornelix.core.model.device.CameraCapabilitiesConverter;
import com.lornelix.core.model.device.CameraDeviceInfo;
import com.lornelix.core.model.device.CameraDeviceInfoConverter;
import com.lornelix.core.model.device.CameraDevicePosition;
import com.lornelix.core.model.device.CameraDevicePositionConverter;
import com.lornelix.core.model.device.CameraDewarpConfigConverter;
import com.lornelix.core.model.device.CameraEffectivePermissions;
import com.lornelix.core.model.device.CameraEffectivePermissionsConverter;
import com.lornelix.core.model.device.CameraNetworkInfo;
import com.lornelix.core.model.device.CameraNetworkInfoConverter;
import com.lornelix.core.model.device.CameraShareDetails;
import com.lornelix.core.model.device.CameraShareDetailsConverter;
import com.lornelix.core.model.device.CameraStatus;
import com.lornelix.core.model.device.CameraStatusConverter;
import com.lornelix.core.model.device.DataViewportConverter;
import com.lornelix.core.model.device.DewarpConfig;
import com.lornelix.core.model.device.TimeZone;
import com.lornelix.core.model.device.TimeZoneConverter;
import com.lornelix.player_sdk.model.DataViewport;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Each write runs in its own transaction and is rolled back if anything throws before
 * setTransactionSuccessful. The optional camera data is stored as JSON text, null as SQL NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CameraRoomDao implements CameraDao {
  // Database that every adapter, shared statement and transaction of this class is bound to.
  private final RoomDatabase __db;

  // REPLACE insert of a full row through bindCamera; insert, insertOrReplace and insertAll all use
  // it.
  private final EntityInsertionAdapter<Camera> __insertionAdapterOfCamera;

  // Deletes by primary key, so only the id of the Camera passed in matters.
  private final EntityDeletionOrUpdateAdapter<Camera> __deletionAdapterOfCamera;

  // Rewrites all twenty columns of the row whose id matches; used by update.
  private final EntityDeletionOrUpdateAdapter<Camera> __updateAdapterOfCamera;

  // Compiled once and reused by deleteExpired: acquire, bind, run, then release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  // Reused compiled delete for deleteCamerasForBridge, following the same acquire and release
  // pattern.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCamerasForBridge;

  // Turns createTimestamp into its stored string and back when a row is read.
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  // Each converter from here down turns one optional part of a Camera into JSON text for binding,
  // and back when a row is read. There is one instance per DAO.
  private final CameraStatusConverter __cameraStatusConverter = new CameraStatusConverter();

  private final CameraDeviceInfoConverter __cameraDeviceInfoConverter = new CameraDeviceInfoConverter();

  private final CameraCapabilitiesConverter __cameraCapabilitiesConverter = new CameraCapabilitiesConverter();

  private final CameraEffectivePermissionsConverter __cameraEffectivePermissionsConverter = new CameraEffectivePermissionsConverter();

  private final CameraShareDetailsConverter __cameraShareDetailsConverter = new CameraShareDetailsConverter();

  private final CameraDevicePositionConverter __cameraDevicePositionConverter = new CameraDevicePositionConverter();

  private final CameraNetworkInfoConverter __cameraNetworkInfoConverter = new CameraNetworkInfoConverter();

  private final CameraDewarpConfigConverter __cameraDewarpConfigConverter = new CameraDewarpConfigConverter();

  private final TimeZoneConverter __timeZoneConverter = new TimeZoneConverter();

  // Works on a whole list: all viewports of a camera are stored together as one text value.
  private final DataViewportConverter __dataViewportConverter = new DataViewportConverter();

  // Only builds the adapters and statements; no SQL runs until a DAO method is called.
  public CameraRoomDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCamera = new EntityInsertionAdapter<Camera>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A camera fetched again replaces its row, which also renews its lastFetchTime.
        return "INSERT OR REPLACE INTO `Camera` (`id`,`accountId`,`name`,`createTimestamp`,`viewportId`,`lastFetchTime`,`bridgeId`,`locationId`,`speakerId`,`multiCameraId`,`status`,`deviceInfo`,`capabilities`,`effectivePermissions`,`shareDetails`,`devicePosition`,`networkInfo`,`dewarpConfig`,`timeZone`,`viewports`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull Camera entity) {
        bindCamera(statement, entity);
      }
    };
    this.__deletionAdapterOfCamera = new EntityDeletionOrUpdateAdapter<Camera>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A stale copy of a camera still deletes the right row, since its id alone picks it.
        return "DELETE FROM `Camera` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull Camera entity) {
        // Only placeholder of the delete; no other field is bound.
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfCamera = new EntityDeletionOrUpdateAdapter<Camera>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Without a row for the id nothing changes and no row is created.
        return "UPDATE OR ABORT `Camera` SET `id` = ?,`accountId` = ?,`name` = ?,`createTimestamp` = ?,`viewportId` = ?,`lastFetchTime` = ?,`bridgeId` = ?,`locationId` = ?,`speakerId` = ?,`multiCameraId` = ?,`status` = ?,`deviceInfo` = ?,`capabilities` = ?,`effectivePermissions` = ?,`shareDetails` = ?,`devicePosition` = ?,`networkInfo` = ?,`dewarpConfig` = ?,`timeZone` = ?,`viewports` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement statement, @NonNull Camera entity) {
        bindCamera(statement, entity);
        // bindCamera filled 1 to 20, so 21 is the WHERE id; the row keeps its id and is found by
        // that same id.
        statement.bindString(21, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The cutoff uses <= here and > in getCachedCameras, so for one currentTime each row is
        // either returned as fresh or deleted as expired, never both.
        final String _query = "DELETE FROM Camera WHERE lastFetchTime <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCamerasForBridge = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every cached camera of the bridge whatever its freshness; rows with a NULL
        // bridgeId never match.
        final String _query = "DELETE FROM Camera WHERE bridgeId = ?";
        return _query;
      }
    };
  }

  // Reports no converters to be supplied from outside; the converter fields above are created by
  // this class itself.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Camera obj) {
    // Throws if called from inside a suspending (coroutine) transaction, which this blocking call
    // must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With REPLACE, a row with the same id is removed and the new one written in its place; rows
      // with other ids are left alone.
      __insertionAdapterOfCamera.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Camera obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, which is dropped here; an id with no row
      // changes nothing and raises no error.
      __updateAdapterOfCamera.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final Camera obj) {
    // Same REPLACE insert as insert(obj).
    insert(obj);
  }

  // An empty array writes nothing but still opens and commits a transaction.
  @Override
  public void insertAll(final Camera... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array goes in one transaction, so either every camera is written or none is.
      __insertionAdapterOfCamera.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Camera obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row with the camera's id; if there is none, the table is left as it was.
      __deletionAdapterOfCamera.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteExpired(final long currentTime) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and the finally below returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
    // The cutoff is worked out here and bound as one value.
    _stmt.bindLong(1, currentTime - CACHE_EXPIRY_MILLIS);
    __db.beginTransaction();
    try {
      // Example: currentTime 1,000,000 gives a cutoff of 400,000, so a row fetched at 400,000 or
      // earlier is deleted and one fetched at 400,001 is kept.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement goes back for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteExpired.release(_stmt);
    }
  }

  @Override
  public void deleteCamerasForBridge(@NonNull final String bridgeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCamerasForBridge.acquire();
    // Binding happens before the transaction opens; it only sets the value and runs no SQL.
    _stmt.bindString(1, bridgeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCamerasForBridge.release(_stmt);
    }
  }

  @Override
  public void updateCameras(@NonNull final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    // The IN list is built for each call with one placeholder per id, since its length is known
    // only here; for example, two ids give id IN (?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Camera SET lastFetchTime = 0 WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    // Compiled anew for each call because the SQL text changes with the list length, unlike the
    // shared statements above.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : ids) {
      // Placeholders are 1-based and follow list order; a duplicate id binds the same value twice
      // and matches the same row.
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // For any currentTime of at least CACHE_EXPIRY_MILLIS, a zeroed row falls at or below the
      // cutoff, so getCachedCameras skips it and deleteExpired removes it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  @Override
  public List<Camera> getCachedCameras(@NonNull final List<String> ids, final long currentTime) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Camera WHERE id IN (");
    // n sets the number of id placeholders, and n + 1 is the argument count of the pooled query,
    // the extra one being the cutoff.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND lastFetchTime > ?");
    final String _sql = _stringBuilder.toString();
    // acquire takes a query object from Room's pool sized for the arguments; the release in the
    // finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
    int _argIndex = 1;
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // After the loop _argIndex is n + 1, so the cutoff takes the last placeholder. For example,
    // three ids bind at 1 to 3 and the cutoff at 4; with currentTime 1,000,000 the cutoff is
    // 400,000, and only rows fetched after that are returned.
    _statement.bindLong(_argIndex, currentTime - CACHE_EXPIRY_MILLIS);
    __db.assertNotSuspendingTransaction();
    // false reads the cursor as returned instead of copying it first; null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The SQL has no ORDER BY, so result order is not tied to the order of ids. An id with no
      // fresh row simply adds nothing.
      final List<Camera> _result = new ArrayList<Camera>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Camera(_cursor));
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Fills placeholders 1 to 20 in the column order of both the INSERT and the UPDATE SET list. A
  // change to the column list must change both SQL strings and this method together.
  private void bindCamera(@NonNull final SupportSQLiteStatement statement, @NonNull final Camera entity) {
    // id, accountId, name and createTimestamp are bound without a null check, unlike the optional
    // columns below.
    statement.bindString(1, entity.getId());
    statement.bindString(2, entity.getAccountId());
    statement.bindString(3, entity.getName());
    statement.bindString(4, __dateTimeConverter.toDatabaseValue(entity.getCreateTimestamp()));
    // Each optional field becomes SQL NULL when absent, and the reader's isNull check turns that
    // back into null.
    if (entity.getViewportId() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getViewportId());
    }
    // A primitive long bound as an integer, so the freshness comparisons are numeric.
    statement.bindLong(6, entity.getLastFetchTime());
    if (entity.getBridgeId() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getBridgeId());
    }
    if (entity.getLocationId() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getLocationId());
    }
    if (entity.getSpeakerId() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getSpeakerId());
    }
    if (entity.getMultiCameraId() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.getMultiCameraId());
    }
    if (entity.getStatus() == null) {
      statement.bindNull(11);
    } else {
      // Converters only ever receive non-null values here, because the null case is bound as NULL
      // first.
      statement.bindString(11, __cameraStatusConverter.fromItemToJson(entity.getStatus()));
    }
    if (entity.getDeviceInfo() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, __cameraDeviceInfoConverter.fromItemToJson(entity.getDeviceInfo()));
    }
    if (entity.getCapabilities() == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, __cameraCapabilitiesConverter.fromItemToJson(entity.getCapabilities()));
    }
    if (entity.getEffectivePermissions() == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, __cameraEffectivePermissionsConverter.fromItemToJson(entity.getEffectivePermissions()));
    }
    if (entity.getShareDetails() == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, __cameraShareDetailsConverter.fromItemToJson(entity.getShareDetails()));
    }
    if (entity.getDevicePosition() == null) {
      statement.bindNull(16);
    } else {
      statement.bindString(16, __cameraDevicePositionConverter.fromItemToJson(entity.getDevicePosition()));
    }
    if (entity.getNetworkInfo() == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, __cameraNetworkInfoConverter.fromItemToJson(entity.getNetworkInfo()));
    }
    if (entity.getDewarpConfig() == null) {
      statement.bindNull(18);
    } else {
      statement.bindString(18, __cameraDewarpConfigConverter.fromItemToJson(entity.getDewarpConfig()));
    }
    if (entity.getTimeZone() == null) {
      statement.bindNull(19);
    } else {
      statement.bindString(19, __timeZoneConverter.fromItemToJson(entity.getTimeZone()));
    }
    if (entity.getViewports() == null) {
      statement.bindNull(20);
    } else {
      // A non-null list, even an empty one, goes through the converter and is stored as text
      // rather than NULL.
      statement.bindString(20, __dataViewportConverter.fromListToJson(entity.getViewports()));
    }
  }

  // Maps the cursor's current row to a Camera; getCachedCameras calls it once for each row.
  private Camera __entityCursorConverter_Camera(@NonNull final Cursor _cursor) {
    // Indexes are found by column name, so the column order of SELECT * does not matter, and a
    // missing column throws. The lookup is repeated for every row.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimestamp");
    final int _cursorIndexOfViewportId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewportId");
    final int _cursorIndexOfLastFetchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetchTime");
    final int _cursorIndexOfBridgeId = CursorUtil.getColumnIndexOrThrow(_cursor, "bridgeId");
    final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
    final int _cursorIndexOfSpeakerId = CursorUtil.getColumnIndexOrThrow(_cursor, "speakerId");
    final int _cursorIndexOfMultiCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "multiCameraId");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfDeviceInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceInfo");
    final int _cursorIndexOfCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilities");
    final int _cursorIndexOfEffectivePermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "effectivePermissions");
    final int _cursorIndexOfShareDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "shareDetails");
    final int _cursorIndexOfDevicePosition = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePosition");
    final int _cursorIndexOfNetworkInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "networkInfo");
    final int _cursorIndexOfDewarpConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "dewarpConfig");
    final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
    final int _cursorIndexOfViewports = CursorUtil.getColumnIndexOrThrow(_cursor, "viewports");
    final String _tmpId = _cursor.getString(_cursorIndexOfId);
    final String _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
    final String _tmpName = _cursor.getString(_cursorIndexOfName);
    // No isNull check here, matching bindCamera, which binds createTimestamp without a NULL
    // branch.
    final DateTime _tmpCreateTimestamp = __dateTimeConverter.fromDatabaseValue(_cursor.getString(_cursorIndexOfCreateTimestamp));
    // Checking isNull first keeps a stored NULL as null for each optional id.
    final String _tmpViewportId = _cursor.isNull(_cursorIndexOfViewportId) ? null : _cursor.getString(_cursorIndexOfViewportId);
    final long _tmpLastFetchTime = _cursor.getLong(_cursorIndexOfLastFetchTime);
    final String _tmpBridgeId = _cursor.isNull(_cursorIndexOfBridgeId) ? null : _cursor.getString(_cursorIndexOfBridgeId);
    final String _tmpLocationId = _cursor.isNull(_cursorIndexOfLocationId) ? null : _cursor.getString(_cursorIndexOfLocationId);
    final String _tmpSpeakerId = _cursor.isNull(_cursorIndexOfSpeakerId) ? null : _cursor.getString(_cursorIndexOfSpeakerId);
    final String _tmpMultiCameraId = _cursor.isNull(_cursorIndexOfMultiCameraId) ? null : _cursor.getString(_cursorIndexOfMultiCameraId);
    // JSON columns are parsed only when not NULL, mirroring bindCamera's NULL for absent parts.
    final CameraStatus _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : __cameraStatusConverter.toItemFromJson(_cursor.getString(_cursorIndexOfStatus));
    final CameraDeviceInfo _tmpDeviceInfo = _cursor.isNull(_cursorIndexOfDeviceInfo) ? null : __cameraDeviceInfoConverter.toItemFromJson(_cursor.getString(_cursorIndexOfDeviceInfo));
    final CameraCapabilities _tmpCapabilities = _cursor.isNull(_cursorIndexOfCapabilities) ? null : __cameraCapabilitiesConverter.toItemFromJson(_cursor.getString(_cursorIndexOfCapabilities));
    final CameraEffectivePermissions _tmpEffectivePermissions = _cursor.isNull(_cursorIndexOfEffectivePermissions) ? null : __cameraEffectivePermissionsConverter.toItemFromJson(_cursor.getString(_cursorIndexOfEffectivePermissions));
    final CameraShareDetails _tmpShareDetails = _cursor.isNull(_cursorIndexOfShareDetails) ? null : __cameraShareDetailsConverter.toItemFromJson(_cursor.getString(_cursorIndexOfShareDetails));
    final CameraDevicePosition _tmpDevicePosition = _cursor.isNull(_cursorIndexOfDevicePosition) ? null : __cameraDevicePositionConverter.toItemFromJson(_cursor.getString(_cursorIndexOfDevicePosition));
    final CameraNetworkInfo _tmpNetworkInfo = _cursor.isNull(_cursorIndexOfNetworkInfo) ? null : __cameraNetworkInfoConverter.toItemFromJson(_cursor.getString(_cursorIndexOfNetworkInfo));
    final DewarpConfig _tmpDewarpConfig = _cursor.isNull(_cursorIndexOfDewarpConfig) ? null : __cameraDewarpConfigConverter.toItemFromJson(_cursor.getString(_cursorIndexOfDewarpConfig));
    final TimeZone _tmpTimeZone = _cursor.isNull(_cursorIndexOfTimeZone) ? null : __timeZoneConverter.toItemFromJson(_cursor.getString(_cursorIndexOfTimeZone));
    final List<DataViewport> _tmpViewports = _cursor.isNull(_cursorIndexOfViewports) ? null : __dataViewportConverter.toListFromJson(_cursor.getString(_cursorIndexOfViewports));
    // Argument order must follow the Camera constructor, which is the same order as the columns
    // bound in bindCamera.
    return new Camera(_tmpId, _tmpAccountId, _tmpName, _tmpCreateTimestamp, _tmpViewportId, _tmpLastFetchTime, _tmpBridgeId, _tmpLocationId, _tmpSpeakerId, _tmpMultiCameraId, _tmpStatus, _tmpDeviceInfo, _tmpCapabilities, _tmpEffectivePermissions, _tmpShareDetails, _tmpDevicePosition, _tmpNetworkInfo, _tmpDewarpConfig, _tmpTimeZone, _tmpViewports);
  }
}
