/*
 * Stores and reads ArEffect rows in a Room database table with the columns id, name, uri, preview,
 * eTag, typeId and arType, implementing ArEffectDao. The write methods (insert one, insert a list,
 * delete, update, delete rows without an eTag, delete all) run through CoroutinesRoom.execute with
 * an explicit transaction each: a failure before setTransactionSuccessful rolls back. Reads either
 * run once with a cancellation signal or come back as LiveData, which the invalidation tracker
 * re-runs whenever the areffect table changes. Every database callback opens a Sentry child span
 * named "db" under the current span, when one exists, and marks it OK or INTERNAL_ERROR before
 * finishing it. The statement adapters are built once in the constructor and shared by all calls
 * on this instance.
 */
package com.fenriro.sdk.arcloud.data.source.local;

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

import com.fenriro.sdk.arcloud.data.source.model.ArEffect;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * One instance is bound to one RoomDatabase. All its adapters and shared statements compile their
 * SQL against that database, so they cannot be reused with another.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArEffectDao_Impl implements ArEffectDao {
  // The database that supplies the transactions, the invalidation tracker and the cursors for
  // every method below.
  private final RoomDatabase __db;

  // Inserts with INSERT OR REPLACE, so a row that conflicts on a unique key is replaced instead of
  // making the insert fail. insertEffect and insertAll both use it.
  private final EntityInsertionAdapter<ArEffect> __insertionAdapterOfArEffect;

  // Deletes by the id column only, so the other fields of the passed ArEffect play no part in
  // choosing the row.
  private final EntityDeletionOrUpdateAdapter<ArEffect> __deletionAdapterOfArEffect;

  // Updates all seven columns of the row whose id matches. With OR ABORT, a constraint violation
  // throws and the surrounding transaction rolls back.
  private final EntityDeletionOrUpdateAdapter<ArEffect> __updateAdapterOfArEffect;

  // Shared, reusable DELETE for rows whose eTag is NULL. It is acquired and released around each
  // deleteInitialEffects call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteInitialEffects;

  // Shared, reusable DELETE with no WHERE clause, so it empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEffects;

  public ArEffectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArEffect = new EntityInsertionAdapter<ArEffect>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 7 used in bind below. Adding or
        // reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `ArEffect` (`id`,`name`,`uri`,`preview`,`eTag`,`typeId`,`arType`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArEffect value) {
        // id and typeId are bound with bindLong. The read paths take them back with getInt, so
        // values are expected to fit in an int.
        stmt.bindLong(1, value.getId());
        // Each nullable string gets its own null branch, so a null field is stored as SQL NULL
        // rather than passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUri());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPreview());
        }
        if (value.getETag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getETag());
        }
        stmt.bindLong(6, value.getTypeId());
        if (value.getArType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArType());
        }
      }
    };
    this.__deletionAdapterOfArEffect = new EntityDeletionOrUpdateAdapter<ArEffect>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ArEffect` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArEffect value) {
        // Only parameter 1 exists in the DELETE, so only the id is bound.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfArEffect = new EntityDeletionOrUpdateAdapter<ArEffect>(__db) {
      @Override
      public String createQuery() {
        // There are eight parameters: seven SET values, then the WHERE id. The row is found by the
        // object's id, and that id is written back unchanged.
        return "UPDATE OR ABORT `ArEffect` SET `id` = ?,`name` = ?,`uri` = ?,`preview` = ?,`eTag` = ?,`typeId` = ?,`arType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArEffect value) {
        // The same null handling as the insert adapter is used for indexes 1 to 7. These must
        // match the SET order in createQuery.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUri());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPreview());
        }
        if (value.getETag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getETag());
        }
        stmt.bindLong(6, value.getTypeId());
        if (value.getArType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArType());
        }
        // Index 8 feeds WHERE id = ?. For an object with id 5, both index 1 and index 8 get 5. If
        // no row has id 5, nothing changes and handle returns 0.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteInitialEffects = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lowercase table name still matches the `ArEffect` table, because SQLite compares
        // identifiers without regard to case.
        final String _query = "DELETE FROM areffect WHERE eTag IS NULL";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEffects = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes every row regardless of its eTag, unlike the statement above.
        final String _query = "DELETE FROM areffect";
        return _query;
      }
    };
  }

  // Returns Object because this is the Java side of a Kotlin suspend function. The Unit result is
  // delivered through the continuation.
  @Override
  public Object insertEffect(final ArEffect effect, final Continuation<? super Unit> continuation) {
    // The true argument asks Room to run the callable as a transaction on its transaction
    // executor. The callable still opens its own explicit transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Sentry.getSpan gives the span active for this thread, or null. With null, no child span
        // is made and every status call below is skipped.
        ISpan _sentry_span_db = Sentry.getSpan();
        ISpan _sentry_child_db = null;
        if (_sentry_span_db != null) {
          _sentry_child_db = _sentry_span_db.startChild("db", "com.fenriro.sdk.arcloud.data.source.local.ArEffectDao");
        }
        // The order is begin, then work, then setTransactionSuccessful, then endTransaction in
        // finally. If insert throws, setTransactionSuccessful is never reached and endTransaction
        // rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfArEffect.insert(effect);
          __db.setTransactionSuccessful();
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch(Exception e) {
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.INTERNAL_ERROR);
            _sentry_child_db.setThrowable(e);
          }
          throw e;
        } finally {
          // endTransaction runs on every path, success or failure, so the database is never left
          // in an open transaction.
          __db.endTransaction();
          if (_sentry_child_db != null) {
            _sentry_child_db.finish();
          }
        }
      }
    }, continuation);
  }

  // Inserts the whole list inside one transaction. If any element fails, none of them stay. An
  // empty list commits with no rows changed.
  @Override
  public Object insertAll(final List<ArEffect> effects,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _sentry_span_db = Sentry.getSpan();
        ISpan _sentry_child_db = null;
        if (_sentry_span_db != null) {
          _sentry_child_db = _sentry_span_db.startChild("db", "com.fenriro.sdk.arcloud.data.source.local.ArEffectDao");
        }
        __db.beginTransaction();
        try {
          // Each element goes through the same INSERT OR REPLACE. Two elements with the same key
          // leave only the later one.
          __insertionAdapterOfArEffect.insert(effects);
          __db.setTransactionSuccessful();
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch(Exception e) {
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.INTERNAL_ERROR);
            _sentry_child_db.setThrowable(e);
          }
          throw e;
        } finally {
          __db.endTransaction();
          if (_sentry_child_db != null) {
            _sentry_child_db.finish();
          }
        }
      }
    }, continuation);
  }

  // Deletes the row whose id equals arEffect's id. If no such row exists, this completes normally
  // and changes nothing.
  @Override
  public Object deleteEffect(final ArEffect arEffect, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _sentry_span_db = Sentry.getSpan();
        ISpan _sentry_child_db = null;
        if (_sentry_span_db != null) {
          _sentry_child_db = _sentry_span_db.startChild("db", "com.fenriro.sdk.arcloud.data.source.local.ArEffectDao");
        }
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, but that number is not used, so the caller
          // cannot tell whether a row was removed.
          __deletionAdapterOfArEffect.handle(arEffect);
          __db.setTransactionSuccessful();
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch(Exception e) {
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.INTERNAL_ERROR);
            _sentry_child_db.setThrowable(e);
          }
          throw e;
        } finally {
          __db.endTransaction();
          if (_sentry_child_db != null) {
            _sentry_child_db.finish();
          }
        }
      }
    }, continuation);
  }

  // Resolves to the number of rows the update changed: 0 when no row has the given id, 1 when one
  // does.
  @Override
  public Object updateEffect(final ArEffect task, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        ISpan _sentry_span_db = Sentry.getSpan();
        ISpan _sentry_child_db = null;
        if (_sentry_span_db != null) {
          _sentry_child_db = _sentry_span_db.startChild("db", "com.fenriro.sdk.arcloud.data.source.local.ArEffectDao");
        }
        __db.beginTransaction();
        try {
          // The count is summed from handle's return value, so the result is exactly the rows
          // matched by the single entity passed.
          int _total = 0;
          _total += __updateAdapterOfArEffect.handle(task);
          __db.setTransactionSuccessful();
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.OK);
          }
          return _total;
        } catch(Exception e) {
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.INTERNAL_ERROR);
            _sentry_child_db.setThrowable(e);
          }
          throw e;
        } finally {
          __db.endTransaction();
          if (_sentry_child_db != null) {
            _sentry_child_db.finish();
          }
        }
      }
    }, continuation);
  }

  // Removes only the rows stored with a NULL eTag and leaves rows that have an eTag.
  @Override
  public Object deleteInitialEffects(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _sentry_span_db = Sentry.getSpan();
        ISpan _sentry_child_db = null;
        if (_sentry_span_db != null) {
          _sentry_child_db = _sentry_span_db.startChild("db", "com.fenriro.sdk.arcloud.data.source.local.ArEffectDao");
        }
        // The statement is acquired before the transaction starts and released in finally after
        // endTransaction. This returns it for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInitialEffects.acquire();
        __db.beginTransaction();
        try {
          // The affected-row count from executeUpdateDelete is ignored. If no rows match, the call
          // still succeeds.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch(Exception e) {
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.INTERNAL_ERROR);
            _sentry_child_db.setThrowable(e);
          }
          throw e;
        } finally {
          __db.endTransaction();
          if (_sentry_child_db != null) {
            _sentry_child_db.finish();
          }
          // Release comes last, after the span is finished. Skipping it would keep the shared
          // statement from being reused by later calls.
          __preparedStmtOfDeleteInitialEffects.release(_stmt);
        }
      }
    }, continuation);
  }

  // Empties the table in one transaction, using the shared statement with no WHERE clause.
  @Override
  public Object deleteEffects(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        ISpan _sentry_span_db = Sentry.getSpan();
        ISpan _sentry_child_db = null;
        if (_sentry_span_db != null) {
          _sentry_child_db = _sentry_span_db.startChild("db", "com.fenriro.sdk.arcloud.data.source.local.ArEffectDao");
        }
        // The acquire, transaction and release pattern is the same as in deleteInitialEffects.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEffects.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch(Exception e) {
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.INTERNAL_ERROR);
            _sentry_child_db.setThrowable(e);
          }
          throw e;
        } finally {
          __db.endTransaction();
          if (_sentry_child_db != null) {
            _sentry_child_db.finish();
          }
          __preparedStmtOfDeleteEffects.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns LiveData over the full table. The query re-runs, while observed, each time the
  // invalidation tracker reports a change to areffect.
  @Override
  public LiveData<List<ArEffect>> observeEffects() {
    final String _sql = "SELECT * FROM areffect";
    // The 0 is the number of bind arguments, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list names what to watch. false means the query is not wrapped in a transaction.
    // The callable is run again on each invalidation.
    return __db.getInvalidationTracker().createLiveData(new String[]{"areffect"}, false, new Callable<List<ArEffect>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<ArEffect> call() throws Exception {
        ISpan _sentry_span_db = Sentry.getSpan();
        ISpan _sentry_child_db = null;
        if (_sentry_span_db != null) {
          _sentry_child_db = _sentry_span_db.startChild("db", "com.fenriro.sdk.arcloud.data.source.local.ArEffectDao");
        }
        // The false and null arguments ask DBUtil.query for no cursor copy and no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, and the lookup throws if a column
          // is missing. A schema change that renames a column fails here, not silently.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "eTag");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfArType = CursorUtil.getColumnIndexOrThrow(_cursor, "arType");
          // The list is sized to the cursor's row count. With no ORDER BY, the rows come in
          // whatever order SQLite returns.
          final List<ArEffect> _result = new ArrayList<ArEffect>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ArEffect _item;
            // Each row builds a fresh ArEffect through the no-argument constructor and setters.
            // Nullable strings are checked with isNull so SQL NULL becomes Java null.
            _item = new ArEffect();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            _item.setUri(_tmpUri);
            final String _tmpPreview;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmpPreview = null;
            } else {
              _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
            }
            _item.setPreview(_tmpPreview);
            final String _tmpETag;
            if (_cursor.isNull(_cursorIndexOfETag)) {
              _tmpETag = null;
            } else {
              _tmpETag = _cursor.getString(_cursorIndexOfETag);
            }
            _item.setETag(_tmpETag);
            final int _tmpTypeId;
            // typeId is read with getInt, the same as id. A NULL in that column would read as 0
            // rather than null.
            _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
            _item.setTypeId(_tmpTypeId);
            final String _tmpArType;
            if (_cursor.isNull(_cursorIndexOfArType)) {
              _tmpArType = null;
            } else {
              _tmpArType = _cursor.getString(_cursorIndexOfArType);
            }
            _item.setArType(_tmpArType);
            _result.add(_item);
          }
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.OK);
          }
          // An empty table gives an empty list, not null.
          return _result;
        } catch(Exception e) {
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.INTERNAL_ERROR);
            _sentry_child_db.setThrowable(e);
          }
          throw e;
        } finally {
          // The cursor is closed on every path. The statement is not released here because later
          // re-runs still need it.
          _cursor.close();
          if (_sentry_child_db != null) {
            _sentry_child_db.finish();
          }
        }
      }
    });
  }

  // Emits the first row whose name equals effectName, or null when none does. It updates as the
  // table changes.
  @Override
  public LiveData<ArEffect> observeEffectsByName(final String effectName) {
    final String _sql = "SELECT * FROM areffect WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL, and `name = NULL` is never true in SQL. So a null effectName
    // always emits null, even for rows whose name is NULL.
    if (effectName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, effectName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"areffect"}, false, new Callable<ArEffect>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public ArEffect call() throws Exception {
        ISpan _sentry_span_db = Sentry.getSpan();
        ISpan _sentry_child_db = null;
        if (_sentry_span_db != null) {
          _sentry_child_db = _sentry_span_db.startChild("db", "com.fenriro.sdk.arcloud.data.source.local.ArEffectDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "eTag");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfArType = CursorUtil.getColumnIndexOrThrow(_cursor, "arType");
          final ArEffect _result;
          // Only the first matching row is read. If several rows share the name, which one is
          // returned is not fixed, because there is no ORDER BY.
          if(_cursor.moveToFirst()) {
            _result = new ArEffect();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            _result.setUri(_tmpUri);
            final String _tmpPreview;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmpPreview = null;
            } else {
              _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
            }
            _result.setPreview(_tmpPreview);
            final String _tmpETag;
            if (_cursor.isNull(_cursorIndexOfETag)) {
              _tmpETag = null;
            } else {
              _tmpETag = _cursor.getString(_cursorIndexOfETag);
            }
            _result.setETag(_tmpETag);
            final int _tmpTypeId;
            _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
            _result.setTypeId(_tmpTypeId);
            final String _tmpArType;
            if (_cursor.isNull(_cursorIndexOfArType)) {
              _tmpArType = null;
            } else {
              _tmpArType = _cursor.getString(_cursorIndexOfArType);
            }
            _result.setArType(_tmpArType);
          } else {
            // No match gives a null value in the LiveData, not an exception.
            _result = null;
          }
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.OK);
          }
          return _result;
        } catch(Exception e) {
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.INTERNAL_ERROR);
            _sentry_child_db.setThrowable(e);
          }
          throw e;
        } finally {
          _cursor.close();
          if (_sentry_child_db != null) {
            _sentry_child_db.finish();
          }
        }
      }
    });
  }

  // Reads the whole table once, as a suspend call. The false argument means no transaction is
  // used.
  @Override
  public Object getAll(final Continuation<? super List<ArEffect>> continuation) {
    final String _sql = "SELECT * FROM areffect";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal is passed to CoroutinesRoom.execute so that a cancelled coroutine
    // can cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ArEffect>>() {
      @Override
      public List<ArEffect> call() throws Exception {
        ISpan _sentry_span_db = Sentry.getSpan();
        ISpan _sentry_child_db = null;
        if (_sentry_span_db != null) {
          _sentry_child_db = _sentry_span_db.startChild("db", "com.fenriro.sdk.arcloud.data.source.local.ArEffectDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "eTag");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfArType = CursorUtil.getColumnIndexOrThrow(_cursor, "arType");
          // Rows map to ArEffect the same way as in observeEffects. An empty table resolves to an
          // empty list.
          final List<ArEffect> _result = new ArrayList<ArEffect>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ArEffect _item;
            _item = new ArEffect();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            _item.setUri(_tmpUri);
            final String _tmpPreview;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmpPreview = null;
            } else {
              _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
            }
            _item.setPreview(_tmpPreview);
            final String _tmpETag;
            if (_cursor.isNull(_cursorIndexOfETag)) {
              _tmpETag = null;
            } else {
              _tmpETag = _cursor.getString(_cursorIndexOfETag);
            }
            _item.setETag(_tmpETag);
            final int _tmpTypeId;
            _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
            _item.setTypeId(_tmpTypeId);
            final String _tmpArType;
            if (_cursor.isNull(_cursorIndexOfArType)) {
              _tmpArType = null;
            } else {
              _tmpArType = _cursor.getString(_cursorIndexOfArType);
            }
            _item.setArType(_tmpArType);
            _result.add(_item);
          }
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.OK);
          }
          return _result;
        } catch(Exception e) {
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.INTERNAL_ERROR);
            _sentry_child_db.setThrowable(e);
          }
          throw e;
        } finally {
          _cursor.close();
          if (_sentry_child_db != null) {
            _sentry_child_db.finish();
          }
          // The statement runs only once here, so it is released in finally right after the cursor
          // is closed. It must not be used again after this.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Single lookup by exact name. It resolves to null when no row matches, and also when name is
  // null, for the same SQL NULL reason as in observeEffectsByName.
  @Override
  public Object getEffectByName(final String name, final Continuation<? super ArEffect> continuation) {
    final String _sql = "SELECT * FROM areffect WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs without a transaction, under a cancellation signal, and resolves through the
    // continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ArEffect>() {
      @Override
      public ArEffect call() throws Exception {
        ISpan _sentry_span_db = Sentry.getSpan();
        ISpan _sentry_child_db = null;
        if (_sentry_span_db != null) {
          _sentry_child_db = _sentry_span_db.startChild("db", "com.fenriro.sdk.arcloud.data.source.local.ArEffectDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "eTag");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfArType = CursorUtil.getColumnIndexOrThrow(_cursor, "arType");
          final ArEffect _result;
          // Only the first matching row is mapped. The other rows with the same name are ignored.
          if(_cursor.moveToFirst()) {
            _result = new ArEffect();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            _result.setUri(_tmpUri);
            final String _tmpPreview;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmpPreview = null;
            } else {
              _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
            }
            _result.setPreview(_tmpPreview);
            final String _tmpETag;
            if (_cursor.isNull(_cursorIndexOfETag)) {
              _tmpETag = null;
            } else {
              _tmpETag = _cursor.getString(_cursorIndexOfETag);
            }
            _result.setETag(_tmpETag);
            final int _tmpTypeId;
            _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
            _result.setTypeId(_tmpTypeId);
            final String _tmpArType;
            if (_cursor.isNull(_cursorIndexOfArType)) {
              _tmpArType = null;
            } else {
              _tmpArType = _cursor.getString(_cursorIndexOfArType);
            }
            _result.setArType(_tmpArType);
          } else {
            _result = null;
          }
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.OK);
          }
          return _result;
        } catch(Exception e) {
          if (_sentry_child_db != null) {
            _sentry_child_db.setStatus(SpanStatus.INTERNAL_ERROR);
            _sentry_child_db.setThrowable(e);
          }
          throw e;
        } finally {
          _cursor.close();
          if (_sentry_child_db != null) {
            _sentry_child_db.finish();
          }
          // This is a one-time release, as in getAll, done after the cursor is closed and the span
          // finished.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every column maps directly to an int or a String, so no type
  // converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
