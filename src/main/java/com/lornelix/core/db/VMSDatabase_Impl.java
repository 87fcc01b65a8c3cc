/*
 * Room database for schema version 10 over six tables: HitsPageCache, AggregatesResponseCache,
 * ZoomCache, SearchHistoryItem, Camera and DownloadJob. The open helper creates the tables on a
 * fresh install. On every open it checks each table against the expected column, key and index
 * layout, and rejects the database at the first difference. Older databases are upgraded by the
 * migration list from getAutoMigrations. Each DAO is built lazily, at most once, and shared.
 * clearAllTables deletes every row in one transaction and then compacts the file.
 */
package com.lornelix.core.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.camera.data.CameraDao;
import app.camera.data.CameraRoomDao;

import app.downloads.DownloadJobDao;
import app.downloads.RoomDownloadJobDao;

import app.videosearch.cache.AggregatesResponseCacheDao;
import app.videosearch.cache.AggregatesResponseCacheDaoImpl;
import app.videosearch.cache.HitsPageCacheDao;
import app.videosearch.cache.HitsPageCacheDaoImpl;
import app.videosearch.cache.SearchHistoryDao;
import videosearch.SearchHistoryDaoImpl;

import zoom.ZoomCacheDao;
import zoom.ZoomCacheDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The overridden DAO getters below come from VMSDatabase, which callers use instead of this class.
 */
public final class VMSDatabase_Impl extends VMSDatabase {
    /**
     * Each DAO field stays null until its getter first runs. The fields are volatile so the
     * unlocked first check in each getter sees a fully built DAO that another thread published.
     */
    public volatile HitsPageCacheDao hitsPageCacheDao;
    public volatile AggregatesResponseCacheDao aggregatesResponseCacheDao;
    public volatile ZoomCacheDao zoomCacheDao;
    public volatile CameraDao cameraDao;
    public volatile SearchHistoryDao searchHistoryDao;
    public volatile DownloadJobDao downloadJobDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(10) is the schema version, the same value as DatabaseConstants.databaseVersion.
        // The two strings passed at the end of this constructor are the identity hashes that
        // RoomOpenHelper compares with the one stored in room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // All four columns form the primary key, so a cached page is keyed by filters,
                // page token, page size and sort type together; a second row with the same four
                // values conflicts.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `HitsPageCache` (`filters` TEXT NOT NULL, `pageToken` TEXT NOT NULL, `pageSize` INTEGER NOT NULL, `sortType` TEXT NOT NULL, `response` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`filters`, `pageToken`, `pageSize`, `sortType`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AggregatesResponseCache` (`filters` TEXT NOT NULL, `response` TEXT NOT NULL, `createTime` INTEGER NOT NULL, PRIMARY KEY(`filters`))");
                // The key is (id, userId), so the same id can hold a different zoom level for each
                // user.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ZoomCache` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `zoomLevel` INTEGER NOT NULL, PRIMARY KEY(`id`, `userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistoryItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT NOT NULL, `title` TEXT NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SearchHistoryItem_userId_title` ON `SearchHistoryItem` (`userId`, `title`)");
                // devicePosition, networkInfo, dewarpConfig and the other non-NOT NULL columns
                // accept NULL, which onValidateSchema expects as notNull false.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Camera` (`id` TEXT NOT NULL, `accountId` TEXT NOT NULL, `name` TEXT NOT NULL, `createTimestamp` TEXT NOT NULL, `viewportId` TEXT, `lastFetchTime` INTEGER NOT NULL, `bridgeId` TEXT, `locationId` TEXT, `speakerId` TEXT, `multiCameraId` TEXT, `status` TEXT, `deviceInfo` TEXT, `capabilities` TEXT, `effectivePermissions` TEXT, `shareDetails` TEXT, `devicePosition` TEXT, `networkInfo` TEXT, `dewarpConfig` TEXT, `timeZone` TEXT, `viewports` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadJob` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `namespace` TEXT NOT NULL, `arguments` TEXT NOT NULL, `state` TEXT NOT NULL, `detailedState` TEXT, `result` TEXT, `progress` REAL NOT NULL, `createTimestamp` TEXT, `updateTimestamp` TEXT, `expireTimestamp` TEXT, `userId` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash. On later opens RoomOpenHelper reads this row to
                // tell whether the on-disk schema matches what this class expects.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'adc8dabcaf70c0fd43100a9c1c3b85f8')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Room calls this during a destructive migration; after the tables are dropped,
                // createAllTables rebuilds them empty.
                _db.execSQL("DROP TABLE IF EXISTS `HitsPageCache`");
                _db.execSQL("DROP TABLE IF EXISTS `AggregatesResponseCache`");
                _db.execSQL("DROP TABLE IF EXISTS `ZoomCache`");
                _db.execSQL("DROP TABLE IF EXISTS `SearchHistoryItem`");
                _db.execSQL("DROP TABLE IF EXISTS `Camera`");
                _db.execSQL("DROP TABLE IF EXISTS `DownloadJob`");
                // mCallbacks is null when no callback was registered, so the loop is guarded; the
                // callbacks run only after all six drops.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Runs only after createAllTables on a brand-new database, so registered
                        // callbacks see the full schema.
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialised, because the
                // tracker works through this database; user callbacks run last, once both are
                // ready.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears any FTS sync triggers before migrations change tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are name, SQL type, notNull, position in the primary key and
                // default value. A position of 0 means the column is not part of the key;
                // otherwise it is 1-based, so filters=1 through sortType=4 follow the PRIMARY KEY
                // order in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsHitsPageCache = new HashMap<String, TableInfo.Column>(6);
                _columnsHitsPageCache.put("filters", new TableInfo.Column("filters", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHitsPageCache.put("pageToken", new TableInfo.Column("pageToken", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHitsPageCache.put("pageSize", new TableInfo.Column("pageSize", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHitsPageCache.put("sortType", new TableInfo.Column("sortType", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHitsPageCache.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHitsPageCache.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHitsPageCache = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHitsPageCache = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHitsPageCache = new TableInfo("HitsPageCache", _columnsHitsPageCache, _foreignKeysHitsPageCache, _indicesHitsPageCache);
                // TableInfo.read reads the live table's columns, keys and indices from SQLite so
                // they can be compared with the expected layout.
                final TableInfo _existingHitsPageCache = TableInfo.read(_db, "HitsPageCache");
                // Columns are matched by name, not by their order in the table. Any difference in
                // type, nullability, key position, foreign keys or indices fails the check, and
                // the message shows both layouts.
                if (!_infoHitsPageCache.equals(_existingHitsPageCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "HitsPageCache(com.lornelix.core.model.video_search.response.HitsPageCache).\n"
                            + " Expected:\n" + _infoHitsPageCache + "\n"
                            + " Found:\n" + _existingHitsPageCache);
                }
                final HashMap<String, TableInfo.Column> _columnsAggregatesResponseCache = new HashMap<String, TableInfo.Column>(3);
                // filters alone is the key, so each filter value maps to a single cached response.
                _columnsAggregatesResponseCache.put("filters", new TableInfo.Column("filters", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAggregatesResponseCache.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAggregatesResponseCache.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAggregatesResponseCache = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAggregatesResponseCache = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAggregatesResponseCache = new TableInfo("AggregatesResponseCache", _columnsAggregatesResponseCache, _foreignKeysAggregatesResponseCache, _indicesAggregatesResponseCache);
                final TableInfo _existingAggregatesResponseCache = TableInfo.read(_db, "AggregatesResponseCache");
                if (!_infoAggregatesResponseCache.equals(_existingAggregatesResponseCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "AggregatesResponseCache(com.lornelix.core.model.video_search.response.AggregatesResponseCache).\n"
                            + " Expected:\n" + _infoAggregatesResponseCache + "\n"
                            + " Found:\n" + _existingAggregatesResponseCache);
                }
                final HashMap<String, TableInfo.Column> _columnsZoomCache = new HashMap<String, TableInfo.Column>(3);
                _columnsZoomCache.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // userId has key position 2 after id. A ZoomCache table still keyed on id alone,
                // as Migration3To4 builds it, fails here unless a later migration reshapes it.
                _columnsZoomCache.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsZoomCache.put("zoomLevel", new TableInfo.Column("zoomLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysZoomCache = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesZoomCache = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoZoomCache = new TableInfo("ZoomCache", _columnsZoomCache, _foreignKeysZoomCache, _indicesZoomCache);
                final TableInfo _existingZoomCache = TableInfo.read(_db, "ZoomCache");
                if (!_infoZoomCache.equals(_existingZoomCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "ZoomCache(com.lornelix.core.model.cache.ZoomCache).\n"
                            + " Expected:\n" + _infoZoomCache + "\n"
                            + " Found:\n" + _existingZoomCache);
                }
                final HashMap<String, TableInfo.Column> _columnsSearchHistoryItem = new HashMap<String, TableInfo.Column>(3);
                // id is the whole primary key; userId and title are tied together only by the
                // unique index below.
                _columnsSearchHistoryItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistoryItem.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistoryItem.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistoryItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchHistoryItem = new HashSet<TableInfo.Index>(1);
                // The index name, uniqueness, columns and ASC orders must equal those created in
                // createAllTables and Migration2To3, or validation fails.
                _indicesSearchHistoryItem.add(new TableInfo.Index("index_SearchHistoryItem_userId_title", true, Arrays.asList("userId", "title"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoSearchHistoryItem = new TableInfo("SearchHistoryItem", _columnsSearchHistoryItem, _foreignKeysSearchHistoryItem, _indicesSearchHistoryItem);
                final TableInfo _existingSearchHistoryItem = TableInfo.read(_db, "SearchHistoryItem");
                if (!_infoSearchHistoryItem.equals(_existingSearchHistoryItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "SearchHistoryItem(com.lornelix.core.model.video_search.response.SearchHistoryItem).\n"
                            + " Expected:\n" + _infoSearchHistoryItem + "\n"
                            + " Found:\n" + _existingSearchHistoryItem);
                }
                // Twenty columns are expected. Because the match is by name, devicePosition added
                // at the table's end by ALTER TABLE in Migration4To5 still passes, even though
                // createAllTables lists it mid-table.
                final HashMap<String, TableInfo.Column> _columnsCamera = new HashMap<String, TableInfo.Column>(20);
                _columnsCamera.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("accountId", new TableInfo.Column("accountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("createTimestamp", new TableInfo.Column("createTimestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("viewportId", new TableInfo.Column("viewportId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("lastFetchTime", new TableInfo.Column("lastFetchTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("bridgeId", new TableInfo.Column("bridgeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("locationId", new TableInfo.Column("locationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("speakerId", new TableInfo.Column("speakerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("multiCameraId", new TableInfo.Column("multiCameraId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("deviceInfo", new TableInfo.Column("deviceInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("capabilities", new TableInfo.Column("capabilities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("effectivePermissions", new TableInfo.Column("effectivePermissions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("shareDetails", new TableInfo.Column("shareDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("devicePosition", new TableInfo.Column("devicePosition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("networkInfo", new TableInfo.Column("networkInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("dewarpConfig", new TableInfo.Column("dewarpConfig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCamera.put("viewports", new TableInfo.Column("viewports", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCamera = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCamera = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCamera = new TableInfo("Camera", _columnsCamera, _foreignKeysCamera, _indicesCamera);
                final TableInfo _existingCamera = TableInfo.read(_db, "Camera");
                if (!_infoCamera.equals(_existingCamera)) {
                    return new RoomOpenHelper.ValidationResult(false, "Camera(com.lornelix.core.model.device.Camera).\n"
                            + " Expected:\n" + _infoCamera + "\n"
                            + " Found:\n" + _existingCamera);
                }
                final HashMap<String, TableInfo.Column> _columnsDownloadJob = new HashMap<String, TableInfo.Column>(12);
                _columnsDownloadJob.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadJob.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadJob.put("namespace", new TableInfo.Column("namespace", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadJob.put("arguments", new TableInfo.Column("arguments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadJob.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadJob.put("detailedState", new TableInfo.Column("detailedState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadJob.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // progress is a non-null REAL, so a job always has a numeric progress.
                _columnsDownloadJob.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadJob.put("createTimestamp", new TableInfo.Column("createTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadJob.put("updateTimestamp", new TableInfo.Column("updateTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadJob.put("expireTimestamp", new TableInfo.Column("expireTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // userId is non-null, so every download job is tied to a user.
                _columnsDownloadJob.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadJob = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownloadJob = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDownloadJob = new TableInfo("DownloadJob", _columnsDownloadJob, _foreignKeysDownloadJob, _indicesDownloadJob);
                final TableInfo _existingDownloadJob = TableInfo.read(_db, "DownloadJob");
                if (!_infoDownloadJob.equals(_existingDownloadJob)) {
                    return new RoomOpenHelper.ValidationResult(false, "DownloadJob(com.lornelix.core.model.jobs.DownloadJob).\n"
                            + " Expected:\n" + _infoDownloadJob + "\n"
                            + " Found:\n" + _existingDownloadJob);
                }
                // Reached only when all six tables match; the first mismatch returns earlier and
                // Room refuses to use the database.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "adc8dabcaf70c0fd43100a9c1c3b85f8", "00c412c9ca9a31a4ec1bc06cc4910cd5");
        // The helper opens the file named in the Room configuration and sends create, upgrade and
        // open events to the callback built above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only writes to these six tables notify observers registered with the tracker.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HitsPageCache","AggregatesResponseCache","ZoomCache","SearchHistoryItem","Camera","DownloadJob");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All six deletes commit together, or none do if one throws. No foreign keys are
            // declared, so their order does not matter.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `HitsPageCache`");
            _db.execSQL("DELETE FROM `AggregatesResponseCache`");
            _db.execSQL("DELETE FROM `ZoomCache`");
            _db.execSQL("DELETE FROM `SearchHistoryItem`");
            _db.execSQL("DELETE FROM `Camera`");
            _db.execSQL("DELETE FROM `DownloadJob`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction ends before the checkpoint and VACUUM, because VACUUM cannot run
            // inside a transaction.
            super.endTransaction();
            // A FULL checkpoint moves WAL contents into the main file first; the cursor is closed
            // right away because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // If clearAllTables was called inside an outer transaction, that transaction is still
            // open here, so VACUUM is skipped and only the deletes take effect.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO maps to an empty list, so no provided type-converter instances have to be
        // registered for any of them.
        _typeConvertersMap.put(HitsPageCacheDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AggregatesResponseCacheDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ZoomCacheDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CameraDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SearchHistoryDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(DownloadJobDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The set is empty, so Room asks for no AutoMigrationSpec instances from the builder.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
        @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Room applies these five hand-written migrations from this list rather than migrations
        // derived from annotations; they take the schema from version 1 to 5, and
        // DownloadJobMigration's range is set in its own class.
        List<Migration> autoMigrations = Arrays.asList(new Migration1To2(), new Migration2To3(), new Migration3To4(),
                new Migration4To5(), new DownloadJobMigration());
        return autoMigrations;
    }

    @Override
    public AggregatesResponseCacheDao getAggregatesDao() {
        // Fast path: after the first call, the DAO is returned without taking the lock.
        if (aggregatesResponseCacheDao != null) {
            return aggregatesResponseCacheDao;
        } else {
            synchronized(this) {
                // Re-checked under the lock, because another thread may have created the DAO
                // between the first check and entering synchronized.
                if(aggregatesResponseCacheDao == null) {
                    // The DAO gets this database, so all queries go through the shared open helper
                    // and invalidation tracker.
                    aggregatesResponseCacheDao = new AggregatesResponseCacheDaoImpl(this);
                }
                return aggregatesResponseCacheDao;
            }
        }
    }

    @Override
    public CameraDao getCameraDao() {
        if (cameraDao != null) {
            return cameraDao;
        } else {
            synchronized(this) {
                if(cameraDao == null) {
                    // CameraRoomDao is the class created behind the CameraDao interface; at most
                    // one is ever built per database.
                    cameraDao = new CameraRoomDao(this);
                }
                return cameraDao;
            }
        }
    }

    @Override
    public DownloadJobDao getDownloadJobDao() {
        if (downloadJobDao != null) {
            return downloadJobDao;
        } else {
            synchronized(this) {
                if(downloadJobDao == null) {
                    // Uses the same locking as getAggregatesDao, so concurrent first calls still
                    // share a single RoomDownloadJobDao.
                    downloadJobDao = new RoomDownloadJobDao(this);
                }
                return downloadJobDao;
            }
        }
    }

    @Override
    public HitsPageCacheDao getHitsPageDao() {
        if (hitsPageCacheDao != null) {
            return hitsPageCacheDao;
        } else {
            synchronized(this) {
                if(hitsPageCacheDao == null) {
                    // Built once and cached in hitsPageCacheDao; later calls return the same
                    // instance.
                    hitsPageCacheDao = new HitsPageCacheDaoImpl(this);
                }
                return hitsPageCacheDao;
            }
        }
    }

    @Override
    public SearchHistoryDao getSearchHistoryDao() {
        if (searchHistoryDao != null) {
            return searchHistoryDao;
        } else {
            synchronized(this) {
                if(searchHistoryDao == null) {
                    // The implementation class comes from the videosearch package, while its
                    // interface is imported from app.videosearch.cache.
                    searchHistoryDao = new SearchHistoryDaoImpl(this);
                }
                return searchHistoryDao;
            }
        }
    }

    @Override
    public ZoomCacheDao getZoomCacheDao() {
        if (zoomCacheDao != null) {
            return zoomCacheDao;
        } else {
            synchronized(this) {
                if(zoomCacheDao == null) {
                    // Built once and cached in zoomCacheDao, by the same double-checked locking as
                    // the other getters.
                    zoomCacheDao = new ZoomCacheDaoImpl(this);
                }
                return zoomCacheDao;
            }
        }
    }
}
