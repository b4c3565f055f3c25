/*
 * Opens the app's Room database, whose one table is skills, and hands out a single SkillsDao.
 * createOpenHelper wraps a version-1 RoomOpenHelper delegate that creates, drops and validates the
 * skills table. It then asks the configured factory for a helper under the configured name. When
 * the database opens, onOpen stores it and starts the invalidation tracker, which watches skills
 * so observers are told about writes. clearAllTables and skillsDao both work through that same
 * open helper.
 */
package com.telvenor.diablo4;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Written by hand in the form Room 2.2.5 generates for AppDatabase, as SkillsDao_Impl is; Room
 * loads it by name. The schema and its check follow the Skill entity, so a packaged cd4.db must
 * match it exactly.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Created lazily by skillsDao. It is volatile so that the unlocked first check there sees a
  // fully built instance.
  private volatile SkillsDao _skillsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version that Room compares with the version stored in the database file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns, their types and the NOT NULL on name must match onValidateSchema below, or
        // a database created here would fail its own check. Backticks quote names such as group,
        // which is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `skills` (`name` TEXT NOT NULL, `type` TEXT, `cost` TEXT, `description` TEXT, `damage_type` TEXT, `group` TEXT, `class` TEXT, `position` INTEGER, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. It must equal both hash strings passed to RoomOpenHelper
        // below, or Room treats the file as a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b62a2f9f8cd760c461a58558cc6154f3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; room_master_table belongs to Room itself.
        _db.execSQL("DROP TABLE IF EXISTS `skills`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the database builder and is null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker and the callbacks run, so they see the open
        // database.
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
        // This drops Room's FTS sync triggers before a migration so they can be rebuilt. With no
        // FTS entities in this schema, there are none to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // A packaged database has no room_master_table, so Room checks its skills table with this.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: name is non-null and primary-key position 1, and the other seven columns
        // are nullable with key position 0. TableInfo.equals also compares foreign keys and
        // indices, so an extra index in the file fails the check.
        final HashMap<String, TableInfo.Column> _columnsSkills = new HashMap<String, TableInfo.Column>(8);
        _columnsSkills.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkills.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkills.put("cost", new TableInfo.Column("cost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkills.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkills.put("damage_type", new TableInfo.Column("damage_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkills.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkills.put("class", new TableInfo.Column("class", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkills.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkills = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkills = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkills = new TableInfo("skills", _columnsSkills, _foreignKeysSkills, _indicesSkills);
        // Reads the skills table as it actually exists in the opened file.
        final TableInfo _existingSkills = TableInfo.read(_db, "skills");
        if (! _infoSkills.equals(_existingSkills)) {
          // With a false result, Room refuses to open the database and reports this text showing
          // both shapes.
          return new RoomOpenHelper.ValidationResult(false, "skills(com.telvenor.diablo4.model.Skill).\n"
                  + " Expected:\n" + _infoSkills + "\n"
                  + " Found:\n" + _existingSkills);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b62a2f9f8cd760c461a58558cc6154f3", "b62a2f9f8cd760c461a58558cc6154f3");
    // The helper is built under the configured name with the callback above, so creation,
    // validation and onOpen all run through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only skills is
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "skills");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `skills`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so the WAL content is moved into the main
      // file first. VACUUM cannot run inside a transaction, which is why it is skipped while one
      // is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SkillsDao skillsDao() {
    // Fast path without the lock. Once set, the instance is never replaced, so later calls all
    // return the same DAO.
    if (_skillsDao != null) {
      return _skillsDao;
    } else {
      synchronized(this) {
        if(_skillsDao == null) {
          _skillsDao = new SkillsDao_Impl(this);
        }
        return _skillsDao;
      }
    }
  }
}
