/*
 * Creates and opens the SQLite file that stores download tasks, and hands out the DAO that reads
 * it. createOpenHelper gives Room a delegate that creates the DownloaderTask table, checks an
 * existing file's columns against that layout, and passes create, open and destructive-migration
 * events on to the registered callbacks. Each open stores the database handle and starts the
 * invalidation tracker, which watches DownloaderTask so observers rerun after writes. taskDao
 * builds its TaskDao_Impl lazily, and clearAllTables empties the table and then compacts the file.
 */
package com.lanvivan.data.downloader;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanvivan.data.downloader.dao.TaskDao;
import com.lanvivan.data.downloader.dao.TaskDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the one DownloaderTask table at schema version 1, in the shape Room's
 * processor gives, which this build does not run.
 */
public final class DownloaderDatabase_Impl extends DownloaderDatabase {
  private volatile TaskDao _taskDao;

  /**
   * Double-checked locking: the volatile read returns the DAO without locking once it exists, and
   * the second check under the lock keeps two threads that both saw null from building two
   * instances.
   */
  @Override
  public TaskDao taskDao() {
    if (_taskDao != null) {
      return _taskDao;
    }
    synchronized (this) {
      if (_taskDao == null) {
        _taskDao = new TaskDao_Impl(this);
      }
      return _taskDao;
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Room's own beginTransaction is used so that ending it lets the invalidation tracker report
      // the emptied table.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DownloaderTask`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs whether or not the delete committed; the full checkpoint moves the write-ahead
      // log into the main file so the following VACUUM can shrink it, and the result cursor is
      // closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // one around this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: there are no shadow tables or views, so the tracker only follows the table named
    // last.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownloaderTask");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // uuid is the only NOT NULL column and the primary key; the other three accept NULL,
        // matching TaskEntity's nullable fields.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DownloaderTask` (`uuid` TEXT NOT NULL, `data_uuid` TEXT, `data_type` TEXT, `use_cellular` INTEGER, PRIMARY KEY(`uuid`))");
        // The master table holds the identity hash that later opens compare with the hashes passed
        // to RoomOpenHelper below, so a changed schema at the same version is caught.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d1b3a7b0f6c2e4a9c1d5e8f2a3b4c5d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `DownloaderTask`");
        // The null check covers a database built without callbacks; each callback hears of the
        // destructive migration only after the table is dropped.
        if (DownloaderDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DownloaderDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DownloaderDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (DownloaderDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DownloaderDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DownloaderDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored and the tracker set up before callbacks run, so a callback that
        // queries sees a working database.
        DownloaderDatabase_Impl.this.mDatabase = db;
        DownloaderDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (DownloaderDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DownloaderDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DownloaderDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        // The 1 is uuid's place in the primary key and 0 means not part of it; the boolean mirrors
        // NOT NULL.
        _columns.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("data_uuid", new TableInfo.Column("data_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("data_type", new TableInfo.Column("data_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("use_cellular", new TableInfo.Column("use_cellular", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("DownloaderTask", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, "DownloaderTask");
        // Any difference, such as a missing column or a changed nullability, fails the open with
        // both layouts in the message.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloaderTask(com.lanvivan.data.downloader.entity.TaskEntity).\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d1b3a7b0f6c2e4a9c1d5e8f2a3b4c5d", "6d1b3a7b0f6c2e4a9c1d5e8f2a3b4c5d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    return new ArrayList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _daoImplementationsMap = new HashMap<Class<?>, List<Class<?>>>();
    _daoImplementationsMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
    return _daoImplementationsMap;
  }
}
