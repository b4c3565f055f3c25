/*
 * Implements the skills queries on a RoomDatabase: each method binds the class name into a
 * prepared statement and returns LiveData that reruns the query whenever the skills table is
 * invalidated. The query body reads every row into a new Skill, mapping columns by name. The two
 * methods differ only in the position filter. The bound statement lives as long as the callable
 * and is released when that callable is finalized.
 */
package com.telvenor.diablo4;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.telvenor.diablo4.model.Skill;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SkillsDao_Impl implements SkillsDao {
  // Database the statements run against; it also supplies the invalidation tracker that drives the
  // LiveData.
  private final RoomDatabase __db;

  public SkillsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<Skill>> getSkillsByClass(String playerClass) {
    final String _sql = "SELECT * from skills where class = ? and position = 0";
    // Takes a pooled statement with room for one bound argument, the class placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null class is bound as SQL NULL, which the equality test never matches, so the list comes
    // back empty.
    if (playerClass == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playerClass);
    }
    // Observes the skills table; the false flag means the query runs outside a transaction, and
    // the callable runs again on each change while the LiveData has observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"skills"}, false, new Callable<List<Skill>>() {
      @Override
      public List<Skill> call() throws Exception {
        // Runs the bound statement without a cancellation signal; the same statement is reused on
        // every rerun, which is why it is released only in finalize and not after the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run and throw if a column is missing, so the
          // table schema must keep these names, including the group column read into skillGroup.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDamageType = CursorUtil.getColumnIndexOrThrow(_cursor, "damage_type");
          final int _cursorIndexOfSkillGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
          final int _cursorIndexOfPlayerClass = CursorUtil.getColumnIndexOrThrow(_cursor, "class");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          // Presizes the list to the row count; an empty result yields an empty list, not null.
          final List<Skill> _result = new ArrayList<Skill>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Skill _item;
            _item = new Skill();
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpCost;
            _tmpCost = _cursor.getString(_cursorIndexOfCost);
            _item.setCost(_tmpCost);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpDamageType;
            _tmpDamageType = _cursor.getString(_cursorIndexOfDamageType);
            _item.setDamageType(_tmpDamageType);
            final String _tmpSkillGroup;
            _tmpSkillGroup = _cursor.getString(_cursorIndexOfSkillGroup);
            _item.setSkillGroup(_tmpSkillGroup);
            final String _tmpPlayerClass;
            _tmpPlayerClass = _cursor.getString(_cursorIndexOfPlayerClass);
            _item.setPlayerClass(_tmpPlayerClass);
            final Integer _tmpPosition;
            // Position is nullable, so a NULL cell becomes a null Integer instead of the 0 that
            // getInt would return.
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            }
            _item.setPosition(_tmpPosition);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to the pool once the callable itself is collected, after the
        // LiveData no longer needs it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Skill>> getTalentsByClass(String playerClass) {
    // Same steps as the skills query, except rows with a position above 0 are selected, so rows
    // with a NULL position match neither query.
    final String _sql = "SELECT * from skills where class = ? and position > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (playerClass == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playerClass);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"skills"}, false, new Callable<List<Skill>>() {
      @Override
      public List<Skill> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDamageType = CursorUtil.getColumnIndexOrThrow(_cursor, "damage_type");
          final int _cursorIndexOfSkillGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
          final int _cursorIndexOfPlayerClass = CursorUtil.getColumnIndexOrThrow(_cursor, "class");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final List<Skill> _result = new ArrayList<Skill>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Skill _item;
            _item = new Skill();
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpCost;
            _tmpCost = _cursor.getString(_cursorIndexOfCost);
            _item.setCost(_tmpCost);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpDamageType;
            _tmpDamageType = _cursor.getString(_cursorIndexOfDamageType);
            _item.setDamageType(_tmpDamageType);
            final String _tmpSkillGroup;
            _tmpSkillGroup = _cursor.getString(_cursorIndexOfSkillGroup);
            _item.setSkillGroup(_tmpSkillGroup);
            final String _tmpPlayerClass;
            _tmpPlayerClass = _cursor.getString(_cursorIndexOfPlayerClass);
            _item.setPlayerClass(_tmpPlayerClass);
            final Integer _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            }
            _item.setPosition(_tmpPosition);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
