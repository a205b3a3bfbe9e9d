/*
 * Reads and writes quotes for Room, either as bare QuoteEntity rows or as FullQuote rows that
 * carry the quote's book, that book's library card, and the serial's book and card from one joined
 * query. The constructor builds four statement adapters around one QUOTE_COLUMNS list, and
 * bindQuote fills each of them in that same order. Reads share small helpers: acquire and
 * acquireIn build pooled queries, queryLong reads a single number, and queryFullQuotes maps joined
 * rows through readFullQuote. Blocking calls assert that no suspending transaction is open; the Rx
 * forms run their queries on subscription and the suspending forms go through CoroutinesRoom.
 */
package com.lanvivan.data.local.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import static com.lanvivan.data.local.dao.EntityWrites.boolOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.bindValue;
import static com.lanvivan.data.local.dao.EntityWrites.intOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.longOrNull;
import static com.lanvivan.data.local.dao.EntityWrites.string;

import com.lanvivan.data.local.entity.table.BookEntity;
import com.lanvivan.data.local.entity.table.LibraryCardEntity;
import com.lanvivan.data.local.entity.table.QuoteEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the Quotes table, written in the shape of the other generated DAOs. The
 * full-quote queries join the quote's book and library card, and the serial's book and card, under
 * the column prefixes book_, cards_, book_edition_ and cards_edition_.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuoteDao_Impl extends QuoteDao {
  // Seventeen columns, in the order bindQuote binds them and both inserts list their placeholders;
  // the update adapter also derives its SET clause from this string.
  private static final String QUOTE_COLUMNS = "`uuid`,`content`,`comment`,`is_removed`,`local_status`,`created_at`,`likes_count`,`liked`,`comment_count`,`cfi`,`color`,`changes_count`,`creator_id`,`book_uuid`,`serial_uuid`,`is_hidden`,`progress`";

  // Read back under the book_ and book_edition_ prefixes, which readBook prepends to each name.
  private static final String[] BOOK_COLUMNS = {"uuid", "title", "owner_catalog_title", "publishers", "authors", "translators", "illustrators", "original_year", "annotation", "language", "cover", "labels", "topics", "external_links", "in_wishlist", "is_available", "access_restrictions", "paper_pages", "quotes_count", "readers_count", "impressions_count", "bookshelves_count", "variants_count", "library_card_uuid", "from_bookshelf_uuid", "series", "source_type", "serial_state", "episode_position", "episodes_count", "parent_uuid", "special_offer", "publication_date"};

  // Read back under the cards_ and cards_edition_ prefixes by readCard.
  private static final String[] CARD_COLUMNS = {"uuid", "state", "started_at", "accessed_at", "finished_at", "is_public", "progress", "changes_count", "local_status", "size_bytes", "chapter", "fragment", "cfi", "current_episode_uuid", "current_episode_position", "has_new_episodes", "preview_finished_at", "preview_finished_in_cycle"};

  // Quotes.* keeps the quote's own column names, which readQuote reads unprefixed. The book comes
  // from an INNER JOIN, so a quote without its Books row is left out; the card, serial and serial
  // card come from LEFT JOINs and read as null when absent.
  private static final String SELECT_FULL_QUOTE = "SELECT Quotes.*, " + columns("book", "book_", BOOK_COLUMNS) + ", "
      + columns("card", "cards_", CARD_COLUMNS) + ", " + columns("serial", "book_edition_", BOOK_COLUMNS) + ", "
      + columns("serialCard", "cards_edition_", CARD_COLUMNS)
      + " FROM Quotes INNER JOIN Books book ON Quotes.book_uuid = book.uuid"
      + " LEFT JOIN LibraryCards card ON book.library_card_uuid = card.uuid"
      + " LEFT JOIN Books serial ON Quotes.serial_uuid = serial.uuid"
      + " LEFT JOIN LibraryCards serialCard ON serial.library_card_uuid = serialCard.uuid";

  // The database these adapters and queries share; the package accessors read it through getDb.
  private final RoomDatabase __db;

  // INSERT OR REPLACE; used by upsertAndReturnId, insertAllAndReturnIds, deleteAsync,
  // insertSuspend and deleteSuspend.
  private final EntityInsertionAdapter<QuoteEntity> __insertionAdapterOfQuoteEntity;

  // INSERT OR IGNORE; used by insertAndReturnId and handed out through getInsertIgnoreAdapter.
  private final EntityInsertionAdapter<QuoteEntity> __insertionAdapterOfQuoteEntity_1;

  // Deletes by uuid; update and updateAll run it.
  private final EntityDeletionOrUpdateAdapter<QuoteEntity> __deletionAdapterOfQuoteEntity;

  // Rewrites every column of the row whose uuid matches, uuid included.
  private final EntityDeletionOrUpdateAdapter<QuoteEntity> __updateAdapterOfQuoteEntity;

  public QuoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuoteEntity = new EntityInsertionAdapter<QuoteEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Quotes` (" + QUOTE_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, QuoteEntity value) {
        bindQuote(stmt, value);
      }
    };
    this.__insertionAdapterOfQuoteEntity_1 = new EntityInsertionAdapter<QuoteEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Quotes` (" + QUOTE_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, QuoteEntity value) {
        bindQuote(stmt, value);
      }
    };
    this.__deletionAdapterOfQuoteEntity = new EntityDeletionOrUpdateAdapter<QuoteEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Quotes` WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, QuoteEntity value) {
        bindValue(stmt, 1, value.getUuid());
      }
    };
    this.__updateAdapterOfQuoteEntity = new EntityDeletionOrUpdateAdapter<QuoteEntity>(__db) {
      @Override
      protected String createQuery() {
        // Example: "`uuid`,`content`,...,`progress`" becomes "`uuid` = ?,`content` =
        // ?,...,`progress`", and the appended " = ?" closes the last column, giving 17 SET
        // placeholders; the WHERE uuid takes the 18th.
        return "UPDATE OR ABORT `Quotes` SET " + QUOTE_COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `uuid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, QuoteEntity value) {
        bindQuote(stmt, value);
        // Binds the key after the 17 SET values, so the row is found by the entity's current uuid.
        bindValue(stmt, 18, value.getUuid());
      }
    };
  }

  // Example: columns("book", "book_", {"uuid", "title"}) gives "book.uuid AS book_uuid, book.title
  // AS book_title".
  private static String columns(String table, String prefix, String[] names) {
    final StringBuilder _builder = new StringBuilder();
    for (String name : names) {
      if (_builder.length() > 0) {
        _builder.append(", ");
      }
      _builder.append(table).append('.').append(name).append(" AS ").append(prefix).append(name);
    }
    return _builder.toString();
  }


  // The array order must follow QUOTE_COLUMNS; getCommentsCount fills comment_count, and Booleans
  // bind as 1 or 0 through bindValue.
  private static void bindQuote(SupportSQLiteStatement stmt, QuoteEntity value) {
    final Object[] _values = {value.getUuid(), value.getContent(), value.getComment(), value.isRemoved(),
        value.getLocalStatus(), value.getCreatedAt(), value.getLikesCount(), value.getLiked(),
        value.getCommentsCount(), value.getCfi(), value.getColor(), value.getChangesCount(),
        value.getCreatorId(), value.getBookUuid(), value.getSerialUuid(), value.isHidden(), value.getProgress()};
    for (int _i = 0; _i < _values.length; _i++) {
      bindValue(stmt, _i + 1, _values[_i]);
    }
  }





  // Package-visible and unprefixed, so it reads a plain Quotes row as well as the Quotes.* part of
  // a joined one.
  static QuoteEntity readQuote(Cursor c) {
    return new QuoteEntity(string(c, "uuid"), string(c, "content"), string(c, "comment"), boolOrNull(c, "is_removed"),
        string(c, "local_status"), longOrNull(c, "created_at"), intOrNull(c, "likes_count"), boolOrNull(c, "liked"),
        intOrNull(c, "comment_count"), string(c, "cfi"), intOrNull(c, "color"), longOrNull(c, "changes_count"),
        longOrNull(c, "creator_id"), string(c, "book_uuid"), string(c, "serial_uuid"), boolOrNull(c, "is_hidden"),
        intOrNull(c, "progress"));
  }

  // Null when the joined row is absent, which a LEFT JOIN shows as a null uuid.
  private static BookEntity readBook(Cursor c, String p) {
    if (string(c, p + "uuid") == null) {
      return null;
    }
    // Every name gets the prefix, so one method reads both the quote's book and the serial.
    return new BookEntity(string(c, p + "uuid"), string(c, p + "title"), string(c, p + "owner_catalog_title"),
        string(c, p + "publishers"), string(c, p + "authors"), string(c, p + "translators"), string(c, p + "illustrators"),
        intOrNull(c, p + "original_year"), string(c, p + "annotation"), string(c, p + "language"), string(c, p + "cover"),
        string(c, p + "labels"), string(c, p + "topics"), string(c, p + "external_links"), boolOrNull(c, p + "in_wishlist"),
        boolOrNull(c, p + "is_available"), string(c, p + "access_restrictions"), intOrNull(c, p + "paper_pages"),
        intOrNull(c, p + "quotes_count"), intOrNull(c, p + "readers_count"), intOrNull(c, p + "impressions_count"),
        intOrNull(c, p + "bookshelves_count"), intOrNull(c, p + "variants_count"), string(c, p + "library_card_uuid"),
        string(c, p + "from_bookshelf_uuid"), string(c, p + "series"), string(c, p + "source_type"),
        string(c, p + "serial_state"), intOrNull(c, p + "episode_position"), intOrNull(c, p + "episodes_count"),
        string(c, p + "parent_uuid"), string(c, p + "special_offer"), longOrNull(c, p + "publication_date"));
  }

  private static LibraryCardEntity readCard(Cursor c, String p) {
    if (string(c, p + "uuid") == null) {
      return null;
    }
    // The card keeps preview_finished_at as a primitive, so NULL becomes 0; other columns stay
    // nullable.
    final Long _previewFinishedAt = longOrNull(c, p + "preview_finished_at");
    return new LibraryCardEntity(string(c, p + "uuid"), string(c, p + "state"), longOrNull(c, p + "started_at"),
        longOrNull(c, p + "accessed_at"), longOrNull(c, p + "finished_at"), boolOrNull(c, p + "is_public"),
        intOrNull(c, p + "progress"), longOrNull(c, p + "changes_count"), string(c, p + "local_status"),
        longOrNull(c, p + "size_bytes"), string(c, p + "chapter"), string(c, p + "fragment"), string(c, p + "cfi"),
        string(c, p + "current_episode_uuid"), intOrNull(c, p + "current_episode_position"),
        boolOrNull(c, p + "has_new_episodes"), _previewFinishedAt == null ? 0L : _previewFinishedAt,
        string(c, p + "preview_finished_in_cycle"));
  }

  private static FullQuote readFullQuote(Cursor c) {
    // Prefixes match the aliases in SELECT_FULL_QUOTE: book_ and cards_ for the quote's book and
    // card, book_edition_ and cards_edition_ for the serial's.
    return new FullQuote(readQuote(c), readBook(c, "book_"), readCard(c, "cards_"), readBook(c, "book_edition_"),
        readCard(c, "cards_edition_"));
  }

  // Accessors used by the callables declared in this package.
  static RoomDatabase getDb(QuoteDao_Impl dao) {
    return dao.__db;
  }

  static EntityInsertionAdapter<QuoteEntity> getInsertIgnoreAdapter(QuoteDao_Impl dao) {
    return dao.__insertionAdapterOfQuoteEntity_1;
  }

  static EntityDeletionOrUpdateAdapter<QuoteEntity> getUpdateAdapter(QuoteDao_Impl dao) {
    return dao.__updateAdapterOfQuoteEntity;
  }

  private List<QuoteEntity> queryQuotes(RoomSQLiteQuery statement) {
    // The callable gets this DAO and the statement through fields and is called on the current
    // thread.
    final QuoteDao_Impl$13 _callable = new QuoteDao_Impl$13();
    _callable.dao = this;
    _callable.query = statement;
    return _callable.call();
  }

  private List<FullQuote> queryFullQuotes(RoomSQLiteQuery statement) {
    // Closes only the cursor; the caller owns the statement and releases it, or keeps it for reuse
    // as observeByBook does.
    final Cursor _cursor = DBUtil.query(__db, statement, false, null);
    try {
      final List<FullQuote> _result = new ArrayList<FullQuote>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readFullQuote(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Binds every argument as text and answers with column 0 of the first row, or 0 when there is no
  // row or the value is NULL; the statement is released afterwards.
  private long queryLong(String sql, String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      _statement.bindString(_i + 1, args[_i]);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static RoomSQLiteQuery acquire(String sql, String... args) {
    // Binds each argument as text at positions 1..n; unlike EntityWrites.acquire it does not
    // expand lists, and the caller must release the result.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int _i = 0; _i < args.length; _i++) {
      _statement.bindString(_i + 1, args[_i]);
    }
    return _statement;
  }

  private static RoomSQLiteQuery acquireIn(String head, List<String> uuids) {
    // head must end with the opening parenthesis; with two uuids, "... uuid IN (" becomes "...
    // uuid IN (?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(head);
    StringUtil.appendPlaceholders(_stringBuilder, uuids.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), uuids.size());
    int _argIndex = 1;
    for (String _item : uuids) {
      _statement.bindString(_argIndex++, _item);
    }
    return _statement;
  }

  private Maybe<FullQuote> maybeFullQuote(final String sql, final String... args) {
    // Runs on subscription; a null result makes the Maybe complete without a value.
    return Maybe.fromCallable(new Callable<FullQuote>() {
      @Override
      public FullQuote call() {
        final RoomSQLiteQuery _statement = acquire(sql, args);
        try {
          final List<FullQuote> _result = queryFullQuotes(_statement);
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          // Released in finally so a failing query still returns the statement to Room's pool.
          _statement.release();
        }
      }
    });
  }

  // Removes the row whose uuid matches the entity's; no other field is read.
  @Override
  public void update(final QuoteEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfQuoteEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteAsync(final QuoteEntity entity) {
    // Writes with INSERT OR REPLACE when subscribed; unlike the blocking writes it does not assert
    // against a suspending transaction.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfQuoteEntity.insert(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // A conflicting row is replaced, and the row id SQLite reports for the write comes back.
  @Override
  public long upsertAndReturnId(final QuoteEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfQuoteEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // With IGNORE, a conflicting row leaves the table unchanged and the returned id is -1.
  @Override
  public long insertAndReturnId(final QuoteEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfQuoteEntity_1.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable upsertAsync(final QuoteEntity entity) {
    // The entity and this DAO are handed to the callable through fields; Completable.fromCallable
    // defers the call until subscription.
    final QuoteDao_Impl$11 _callable = new QuoteDao_Impl$11();
    _callable.dao = this;
    _callable.entity = entity;
    return Completable.fromCallable(_callable);
  }

  @Override
  public Object insertSuspend(final QuoteEntity entity, final Continuation<? super Unit> continuation) {
    // The true flag sends the callable to Room's transaction dispatcher; the callable still opens
    // and ends the transaction itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfQuoteEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // One transaction for the whole list: a failure on any entity rolls back all of them, and the
  // ids follow the input order.
  @Override
  public List<Long> insertAllAndReturnIds(final List<QuoteEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfQuoteEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<QuoteEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity's row by uuid in the same transaction.
      __deletionAdapterOfQuoteEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Long>> deleteAllSingle(final List<QuoteEntity> entities) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        // Reuses the blocking method, so on subscription it also runs the suspending-transaction
        // check and returns one id per entity.
        return insertAllAndReturnIds(entities);
      }
    });
  }

  @Override
  public Object deleteSuspend(final List<QuoteEntity> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Writes every entity with INSERT OR REPLACE in one transaction.
          __insertionAdapterOfQuoteEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Emits the number of quotes that are not removed, again after every write to Quotes.
  @Override
  public Observable<Integer> observeAll() {
    return RxRoom.createObservable(__db, false, new String[] {"Quotes"}, new Callable<Integer>() {
      @Override
      public Integer call() {
        // COUNT(*) returns one row even with no matches, and the long is narrowed to int.
        return (int) queryLong("SELECT COUNT(*) FROM Quotes WHERE is_removed = 0");
      }
    });
  }

  @Override
  public List<QuoteEntity> getAll() {
    __db.assertNotSuspendingTransaction();
    // Only rows whose local_status is pending.
    return queryQuotes(RoomSQLiteQuery.acquire("SELECT * FROM Quotes WHERE local_status = 'pending'", 0));
  }

  @Override
  public List<QuoteEntity> findByUuids(final List<String> uuids) {
    __db.assertNotSuspendingTransaction();
    // A listed uuid whose row is not pending is skipped; an empty list adds no placeholders.
    final RoomSQLiteQuery _statement = acquireIn("SELECT * FROM Quotes WHERE local_status = 'pending' AND uuid IN (", uuids);
    return queryQuotes(_statement);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Compiled before the transaction starts; only quotes marked removed whose local_status is
    // updated are deleted.
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM Quotes WHERE is_removed = 1 AND local_status = 'updated'");
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUuids(final List<String> uuid) {
    __db.assertNotSuspendingTransaction();
    // Example: two uuids give DELETE FROM Quotes WHERE uuid IN (?,?), bound in list order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Quotes WHERE uuid IN (");
    StringUtil.appendPlaceholders(_stringBuilder, uuid.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : uuid) {
      _stmt.bindString(_argIndex++, _item);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long count() {
    // Largest changes_count over all quotes; an empty table yields NULL from max(), read as 0.
    return queryLong("SELECT max(changes_count) FROM Quotes");
  }

  @Override
  public long countByUuid(final String uuid) {
    // 0 both for an unknown uuid and for a NULL changes_count.
    return queryLong("SELECT changes_count FROM Quotes WHERE uuid = ?", uuid);
  }

  @Override
  public boolean hasQuotes(final String bookUuid) {
    // EXISTS returns 1 or 0; removed quotes do not count.
    return queryLong("SELECT EXISTS (SELECT uuid FROM Quotes WHERE book_uuid = ? AND is_removed = 0)", bookUuid) != 0;
  }

  // The book's quotes that are not removed, oldest first.
  @Override
  public Single<List<FullQuote>> countByBook(final String bookUuid) {
    return Single.fromCallable(new Callable<List<FullQuote>>() {
      @Override
      public List<FullQuote> call() {
        // A new statement per subscription, released once the rows are read.
        final RoomSQLiteQuery _statement = acquire(SELECT_FULL_QUOTE + " WHERE Quotes.is_removed = 0 AND Quotes.book_uuid = ? ORDER BY Quotes.created_at", bookUuid);
        try {
          return queryFullQuotes(_statement);
        } finally {
          _statement.release();
        }
      }
    });
  }

  // One row a book: its newest quote that is not removed, with the number of such quotes.
  @Override
  public Single<List<FullQuoteWithCount>> getAllSingle() {
    return Single.fromCallable(new Callable<List<FullQuoteWithCount>>() {
      @Override
      public List<FullQuoteWithCount> call() {
        // The replace slips the count and the newest creation time in just before FROM, and GROUP
        // BY folds each book's quotes into one row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(SELECT_FULL_QUOTE.replace(" FROM Quotes ", ", COUNT(*) AS count, MAX(Quotes.created_at) FROM Quotes ")
            + " WHERE Quotes.is_removed = 0 GROUP BY Quotes.book_uuid ORDER BY MAX(Quotes.created_at) DESC", 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<FullQuoteWithCount> _result = new ArrayList<FullQuoteWithCount>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FullQuote _quote = readFullQuote(_cursor);
            // count comes from the alias added above; the other columns map as in readFullQuote.
            _result.add(new FullQuoteWithCount(_quote.getQuoteEntity(), _quote.getBookEntity(), _quote.getCardEntity(),
                _quote.getSerialEntity(), _quote.getSerialCardEntity(), intOrNull(_cursor, "count")));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  @Override
  public Observable<List<FullQuote>> observeByBook(final String bookUuid) {
    // Built once, so the bound book uuid is reused on every re-query; the callable releases it in
    // finalize when collected.
    final RoomSQLiteQuery _statement = acquire(SELECT_FULL_QUOTE + " WHERE Quotes.is_removed = 0 AND Quotes.book_uuid = ? ORDER BY Quotes.created_at", bookUuid);
    // Re-queries after writes to Quotes, Books or LibraryCards, the tables the join reads.
    return RxRoom.createObservable(__db, false, new String[] {"Quotes", "Books", "LibraryCards"}, new Callable<List<FullQuote>>() {
      @Override
      public List<FullQuote> call() {
        return queryFullQuotes(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<QuoteEntity> findByUuid(final String uuid) {
    return Maybe.fromCallable(new Callable<QuoteEntity>() {
      @Override
      public QuoteEntity call() {
        // The statement is passed to queryQuotes; an empty list makes the Maybe complete empty.
        final List<QuoteEntity> _result = queryQuotes(acquire("SELECT * FROM Quotes WHERE uuid = ?", uuid));
        return _result.isEmpty() ? null : _result.get(0);
      }
    });
  }

  @Override
  public Maybe<FullQuote> findByBookAndCfi(final String bookUuid, final String cfi) {
    // Only the first joined row is kept when several quotes share the book and cfi.
    return maybeFullQuote(SELECT_FULL_QUOTE + " WHERE Quotes.is_removed = 0 AND Quotes.book_uuid = ? AND Quotes.cfi = ?", bookUuid, cfi);
  }

  @Override
  public Maybe<FullQuote> findQuoteByUuid(final String quoteUuid) {
    // No is_removed filter here, so a removed quote is still found.
    return maybeFullQuote(SELECT_FULL_QUOTE + " WHERE Quotes.uuid = ?", quoteUuid);
  }

  public static List<Class<?>> emptyList() {
    // An immutable empty list of classes.
    return Collections.emptyList();
  }
}
