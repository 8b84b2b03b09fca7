/*
 * Implements LikeDao with Room over a table named Likes whose only mapped column is id. Every
 * write runs inside its own transaction in a coroutine through CoroutinesRoom.execute, using
 * either an entity adapter or a shared prepared statement. Every entity adapter binds getId(), so
 * rows are matched only by id. Reads map each cursor row to a Like built from its id and come in
 * three forms: a one-shot list, a single lookup, or LiveData that re-queries when Likes changes.
 */
package com.renletor.bbworld.databases;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renletor.bbworld.models.database.Like;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LikeDao_Impl extends LikeDao {
  /**
   * Shared by every adapter and statement below; transactions, queries and the invalidation
   * tracker behind liveData all go through this one database.
   */
  private final RoomDatabase db;

  /**
   * Uses INSERT OR ABORT, so a row that breaks a constraint makes the statement throw, and the
   * enclosing transaction then ends without being marked successful.
   */
  private final EntityInsertionAdapter<Like> __insertionAdapterOfLike;

  /**
   * Uses INSERT OR REPLACE, so on a conflict the existing row is removed and the new one is
   * written instead of the call failing.
   */
  private final EntityInsertionAdapter<Like> __replaceAdapterOfLike;

  private final EntityDeletionOrUpdateAdapter<Like> __deletionAdapterOfLike;

  /**
   * The UPDATE has two placeholders, SET id and WHERE id, and bind fills both from the same
   * getId() value.
   */
  private final EntityDeletionOrUpdateAdapter<Like> __updateAdapterOfLike;

  /**
   * Compiled once and reused across calls; each acquire must be matched by a release, or later
   * callers cannot get the cached statement back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LikeDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfLike = new EntityInsertionAdapter<Like>(db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Like entity) {
        // A null id is bound as SQL NULL instead of being passed to bindString.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Likes` (`id`) VALUES (?)";
      }
    };
    this.__replaceAdapterOfLike = new EntityInsertionAdapter<Like>(db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Like entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Likes` (`id`) VALUES (?)";
      }
    };
    this.__deletionAdapterOfLike = new EntityDeletionOrUpdateAdapter<Like>(db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Like entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `Likes` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfLike = new EntityDeletionOrUpdateAdapter<Like>(db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final Like entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Likes` SET `id` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Likes WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Likes";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Like entity, final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable as transactional work; the explicit begin and
    // end calls inside set the actual transaction scope.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // setTransactionSuccessful is reached only if the insert returns normally;
          // endTransaction in finally then commits, or rolls back if an exception skipped the
          // success mark.
          __insertionAdapterOfLike.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final Like[] entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // All array elements are inserted in one transaction, so a conflict on the third of five
          // rolls back the first two as well.
          __insertionAdapterOfLike.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends Like> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Like the other insert overloads, an existing id aborts the batch.
          __insertionAdapterOfLike.insert(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object replace(final Like entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // On a conflicting id the old row is swapped for this one, so calling this twice with
          // the same id leaves one row, not an error.
          __replaceAdapterOfLike.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object replace(final Like[] entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Each element is written with the same replace statement, all inside one transaction.
          __replaceAdapterOfLike.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object replace(final List<? extends Like> entities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __replaceAdapterOfLike.insert(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final Like entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle returns the number of rows affected, which is discarded here; deleting an id
          // that is absent changes zero rows and raises no error.
          __deletionAdapterOfLike.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final Like[] entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handleMultiple runs the delete once per element and sums the counts, all inside this
          // single transaction.
          __deletionAdapterOfLike.handleMultiple(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<? extends Like> entities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __deletionAdapterOfLike.handleMultiple(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final Like entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The WHERE placeholder selects the row by id, and the SET placeholder writes the same
          // id back.
          __updateAdapterOfLike.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final Like[] entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __updateAdapterOfLike.handleMultiple(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends Like> entities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __updateAdapterOfLike.handleMultiple(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final String id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts. A null id yields id =
        // NULL, which SQL never treats as true, so no row is deleted.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        db.beginTransaction();
        try {
          // executeUpdateDelete returns the affected row count, which is ignored.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          // Released after endTransaction and inside finally, so the cached statement is returned
          // even when the delete throws.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // This statement has no placeholders, so nothing is bound before running it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<Like>> continuation) {
    final String _sql = "SELECT * FROM Likes";
    // Takes a query object from Room's pool sized for zero bind arguments; it must be released
    // when the read finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Ties the query to the coroutine, so cancelling the caller can also cancel the running
    // database read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read is not wrapped in a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Like>>() {
      @Override
      public List<Like> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Fails with an exception if the result has no id column, instead of reading a wrong
          // index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presized from the row count; an empty table yields an empty list, never null.
          final List<Like> _result = new ArrayList<Like>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Like _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // One Like per row, in cursor order; a NULL id column becomes a Like with a null id.
            _item = new Like(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Release happens after the cursor closes. getAll acquires a fresh query on every call,
          // so releasing it here is correct.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<Like>> liveData() {
    final String _sql = "SELECT * FROM Likes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Likes table name tells the invalidation tracker when to rerun the callable. While
    // observed, any write to Likes triggers a fresh query and a new list.
    return db.getInvalidationTracker().createLiveData(new String[]{"Likes"}, false, new Callable<List<Like>>() {
      @Override
      public List<Like> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<Like> _result = new ArrayList<Like>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Like _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item = new Like(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement is deliberately not released here, because the same callable runs again
          // on every invalidation and needs it bound and alive.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable object is finalized, after the
        // LiveData no longer holds it.
        _statement.release();
      }
    });
  }

  @Override
  public Object get(final String id, final Continuation<? super Like> continuation) {
    final String _sql = "SELECT * FROM Likes WHERE id = ?";
    // Sized for one bind argument; the id is bound here before the coroutine starts, so the
    // callable reads an already-bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Like>() {
      @Override
      public Like call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final Like _result;
          // Only the first row is read. With no match the result is null, so callers must handle a
          // missing like as null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result = new Like(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally, so an exception while reading the cursor still returns the query
          // to the pool.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Likes uses only a plain string column, so no type converters are reported.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
