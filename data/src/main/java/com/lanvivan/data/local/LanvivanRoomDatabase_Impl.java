/*
 * Implements the app's Room database: it builds each DAO on demand, defines the SQL that creates
 * and drops the tables, and checks an existing file's layout against the expected columns. When
 * the Room builder constructs this class it calls createOpenHelper and createInvalidationTracker,
 * and the first open of the file runs the RoomOpenHelper delegate (create, migrate, validate,
 * onOpen). Every DAO receives this object, so all of them share one open helper, one transaction
 * state and one invalidation tracker. clearAllTables wipes the rows through the same helper and
 * tracker. getRequiredTypeConverters lets Room match the DAOs' converter needs against the
 * converters given to the builder.
 */
package com.lanvivan.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanvivan.data.local.dao.AudioCardDao;
import com.lanvivan.data.local.dao.AudioCardDao_Impl;
import com.lanvivan.data.local.dao.AudiobookDao;
import com.lanvivan.data.local.dao.AudiobookDao_Impl;
import com.lanvivan.data.local.dao.AuthorDao;
import com.lanvivan.data.local.dao.AuthorDao_Impl;
import com.lanvivan.data.local.dao.BmjStoriesDao;
import com.lanvivan.data.local.dao.BmjStoriesDao_Impl;
import com.lanvivan.data.local.dao.BookDao;
import com.lanvivan.data.local.dao.BookDao_Impl;
import com.lanvivan.data.local.dao.BookmarkDao;
import com.lanvivan.data.local.dao.BookmarkDao_Impl;
import com.lanvivan.data.local.dao.BookshelfDao;
import com.lanvivan.data.local.dao.BookshelfDao_Impl;
import com.lanvivan.data.local.dao.ComicCardDao;
import com.lanvivan.data.local.dao.ComicCardDao_Impl;
import com.lanvivan.data.local.dao.ComicbookDao;
import com.lanvivan.data.local.dao.ComicbookDao_Impl;
import com.lanvivan.data.local.dao.ImageDao;
import com.lanvivan.data.local.dao.ImageDao_Impl;
import com.lanvivan.data.local.dao.LibraryCardDao;
import com.lanvivan.data.local.dao.LibraryCardDao_Impl;
import com.lanvivan.data.local.dao.ListeningDao;
import com.lanvivan.data.local.dao.ListeningDao_Impl;
import com.lanvivan.data.local.dao.QuoteDao;
import com.lanvivan.data.local.dao.QuoteDao_Impl;
import com.lanvivan.data.local.dao.ReadingDao;
import com.lanvivan.data.local.dao.ReadingDao_Impl;
import com.lanvivan.data.local.dao.ReceiveSocketMessageDao;
import com.lanvivan.data.local.dao.ReceiveSocketMessageDao_Impl;
import com.lanvivan.data.local.dao.SendSocketMessageDao;
import com.lanvivan.data.local.dao.SendSocketMessageDao_Impl;
import com.lanvivan.data.local.dao.ViewingDao;
import com.lanvivan.data.local.dao.ViewingDao_Impl;
import com.lanvivan.data.local.dao.WatchStatusDao;
import com.lanvivan.data.local.dao.WatchStatusDao_Impl;
import com.lanvivan.data.local.dao.impression.AudiobookImpressionDao;
import com.lanvivan.data.local.dao.impression.AudiobookImpressionDao_Impl;
import com.lanvivan.data.local.dao.impression.BookImpressionDao;
import com.lanvivan.data.local.dao.impression.BookImpressionDao_Impl;
import com.lanvivan.data.local.dao.impression.ComicbookImpressionDao;
import com.lanvivan.data.local.dao.impression.ComicbookImpressionDao_Impl;
import com.lanvivan.data.local.dao.impression.ImpressionDao;
import com.lanvivan.data.local.dao.impression.ImpressionDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database passed to every DAO it builds. The superclass holds the open helper returned
 * by createOpenHelper, the list of registered callbacks and the tracker, and the getters, schema
 * callbacks and clear routine below all share them.
 */
public final class LanvivanRoomDatabase_Impl extends LanvivanRoomDatabase {
  /**
   * Each DAO field starts null and is set at most once, by its getter, inside synchronized(this),
   * and the fast path reads it without the lock. Because the field is volatile, that unlocked read
   * sees either null or a fully constructed DAO, never a reference published before the
   * constructor finished.
   */
  private volatile AudiobookImpressionDao _audiobookImpressionDao;

  private volatile ComicbookImpressionDao _comicbookImpressionDao;

  /**
   * Like the other DAO fields, this one is written only under the lock and is never reset in this
   * class, so one QuoteDao_Impl serves this database object for its whole life.
   */
  private volatile QuoteDao _quoteDao;

  private volatile BookmarkDao _bookmarkDao;

  private volatile ListeningDao _listeningDao;

  private volatile ReadingDao _readingDao;

  private volatile ViewingDao _viewingDao;

  private volatile AuthorDao _authorDao;

  private volatile ImageDao _imageDao;

  private volatile WatchStatusDao _watchStatusDao;

  private volatile BookshelfDao _bookshelfDao;

  /**
   * These fields belong to this object alone, so a second LanvivanRoomDatabase_Impl builds its own
   * DAO instances rather than sharing these.
   */
  private volatile BmjStoriesDao _bmjStoriesDao;

  private volatile AudiobookDao _audiobookDao;

  private volatile AudioCardDao _audioCardDao;

  private volatile BookDao _bookDao;

  private volatile LibraryCardDao _libraryCardDao;

  private volatile ComicbookDao _comicbookDao;

  private volatile ComicCardDao _comicCardDao;

  /**
   * ImpressionDao has its own field, separate from the per-type impression DAO fields at the top,
   * and neither is derived from the other.
   */
  private volatile ImpressionDao _impressionDao;

  private volatile BookImpressionDao _bookImpressionDao;

  /**
   * Returns the single AudioCardDao_Impl for this database and builds it on the first call; with
   * the double-checked lock below, concurrent first callers still end up sharing one instance.
   */
  @Override
  public AudioCardDao getAudioCardDao() {
    // Fast path: once the DAO exists, callers return it after one volatile read and never take the
    // lock.
    if (_audioCardDao != null) {
      return _audioCardDao;
    } else {
      // Locks on this database object, the same monitor every other DAO getter uses, so first
      // calls to different getters briefly wait for one another; this cost lasts only until each
      // field is set.
      synchronized(this) {
        // Re-check inside the lock: a thread that lost the race finds the instance the winner
        // stored and does not build a second one.
        if(_audioCardDao == null) {
          // The DAO receives this database, so its queries and transactions run through the same
          // open helper and invalidation tracker as everything else here.
          _audioCardDao = new AudioCardDao_Impl(this);
        }
        // Returning inside the block hands back the value that was just stored or found while the
        // lock is still held.
        return _audioCardDao;
      }
    }
  }

  /**
   * Same lazy pattern: the first caller pays for building AudiobookDao_Impl under the lock, and
   * later callers only read the volatile field.
   */
  @Override
  public AudiobookDao getAudiobookDao() {
    if (_audiobookDao != null) {
      return _audiobookDao;
    } else {
      synchronized(this) {
        if(_audiobookDao == null) {
          _audiobookDao = new AudiobookDao_Impl(this);
        }
        return _audiobookDao;
      }
    }
  }

  /**
   * The impression DAOs are built independently of one another; getting this one neither creates
   * nor touches the ImpressionDao field, so they can be requested in any order.
   */
  @Override
  public AudiobookImpressionDao getAudiobookImpressionDao() {
    if (_audiobookImpressionDao != null) {
      return _audiobookImpressionDao;
    } else {
      synchronized(this) {
        if(_audiobookImpressionDao == null) {
          _audiobookImpressionDao = new AudiobookImpressionDao_Impl(this);
        }
        return _audiobookImpressionDao;
      }
    }
  }

  /**
   * Any thread may call this; the lock only matters until _authorDao is first set, after which the
   * else branch is never entered again.
   */
  @Override
  public AuthorDao getAuthorDao() {
    if (_authorDao != null) {
      return _authorDao;
    } else {
      synchronized(this) {
        if(_authorDao == null) {
          _authorDao = new AuthorDao_Impl(this);
        }
        return _authorDao;
      }
    }
  }

  /**
   * Builds BmjStoriesDao_Impl once per database object; the instance is bound to this object and
   * is not shared with another database built from the same class.
   */
  @Override
  public BmjStoriesDao getBmjStoriesDao() {
    if (_bmjStoriesDao != null) {
      return _bmjStoriesDao;
    } else {
      synchronized(this) {
        if(_bmjStoriesDao == null) {
          _bmjStoriesDao = new BmjStoriesDao_Impl(this);
        }
        return _bmjStoriesDao;
      }
    }
  }

  /**
   * If the BookDao_Impl constructor throws, the field stays null because the assignment happens
   * only after construction completes, so the next call tries again.
   */
  @Override
  public BookDao getBookDao() {
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDao_Impl(this);
        }
        return _bookDao;
      }
    }
  }

  /**
   * The field is never replaced in this class, so callers may keep the returned reference for the
   * life of this database object instead of calling the getter each time.
   */
  @Override
  public BookImpressionDao getBookImpressionDao() {
    if (_bookImpressionDao != null) {
      return _bookImpressionDao;
    } else {
      synchronized(this) {
        if(_bookImpressionDao == null) {
          _bookImpressionDao = new BookImpressionDao_Impl(this);
        }
        return _bookImpressionDao;
      }
    }
  }

  /**
   * The monitor is this object, which callers also hold; outside code that synchronizes on the
   * database object can delay the first creation here until it releases the lock.
   */
  @Override
  public BookmarkDao getBookmarkDao() {
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  /**
   * After the first call returns, the field stays non-null, so later calls skip the lock entirely.
   */
  @Override
  public BookshelfDao getBookshelfDao() {
    if (_bookshelfDao != null) {
      return _bookshelfDao;
    } else {
      synchronized(this) {
        if(_bookshelfDao == null) {
          _bookshelfDao = new BookshelfDao_Impl(this);
        }
        return _bookshelfDao;
      }
    }
  }

  /**
   * Follows the check, lock, re-check, create order; without the re-check, two racing threads
   * could each construct a ComicCardDao_Impl, and the later one would overwrite the earlier one
   * that the first thread may already hold.
   */
  @Override
  public ComicCardDao getComicCardDao() {
    if (_comicCardDao != null) {
      return _comicCardDao;
    } else {
      synchronized(this) {
        if(_comicCardDao == null) {
          _comicCardDao = new ComicCardDao_Impl(this);
        }
        return _comicCardDao;
      }
    }
  }

  /**
   * The unlocked check relies on the field being volatile; without that, a reader could see the
   * reference before ComicbookDao_Impl's own fields were written.
   */
  @Override
  public ComicbookDao getComicbookDao() {
    if (_comicbookDao != null) {
      return _comicbookDao;
    } else {
      synchronized(this) {
        if(_comicbookDao == null) {
          _comicbookDao = new ComicbookDao_Impl(this);
        }
        return _comicbookDao;
      }
    }
  }

  /**
   * Nothing is created for this DAO until some code asks for it, so DAOs that are never used cost
   * nothing when the database is built.
   */
  @Override
  public ComicbookImpressionDao getComicbookImpressionDao() {
    if (_comicbookImpressionDao != null) {
      return _comicbookImpressionDao;
    } else {
      synchronized(this) {
        if(_comicbookImpressionDao == null) {
          _comicbookImpressionDao = new ComicbookImpressionDao_Impl(this);
        }
        return _comicbookImpressionDao;
      }
    }
  }

  /**
   * Creation happens at most once per database object, and every call returns the same reference.
   */
  @Override
  public ImageDao getImageDao() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_Impl(this);
        }
        return _imageDao;
      }
    }
  }

  /**
   * Has its own field and check, separate from the per-type impression DAOs, though all of them
   * contend for the same monitor on first creation.
   */
  @Override
  public ImpressionDao getImpressionDao() {
    if (_impressionDao != null) {
      return _impressionDao;
    } else {
      synchronized(this) {
        if(_impressionDao == null) {
          _impressionDao = new ImpressionDao_Impl(this);
        }
        return _impressionDao;
      }
    }
  }

  /**
   * Reading the field twice on the fast path (test, then return) gives the same value, because
   * once set it is never changed back to null.
   */
  @Override
  public LibraryCardDao getLibraryCardDao() {
    if (_libraryCardDao != null) {
      return _libraryCardDao;
    } else {
      synchronized(this) {
        if(_libraryCardDao == null) {
          _libraryCardDao = new LibraryCardDao_Impl(this);
        }
        return _libraryCardDao;
      }
    }
  }

  /**
   * Lazily builds ListeningDao_Impl over this database on the first call and caches it in the
   * volatile field.
   */
  @Override
  public ListeningDao getListeningDao() {
    if (_listeningDao != null) {
      return _listeningDao;
    } else {
      synchronized(this) {
        if(_listeningDao == null) {
          _listeningDao = new ListeningDao_Impl(this);
        }
        return _listeningDao;
      }
    }
  }

  /**
   * Same check, lock, re-check sequence; the QuoteDao_Impl built here is the one held in _quoteDao
   * for the rest of this object's life.
   */
  @Override
  public QuoteDao getQuoteDao() {
    if (_quoteDao != null) {
      return _quoteDao;
    } else {
      synchronized(this) {
        if(_quoteDao == null) {
          _quoteDao = new QuoteDao_Impl(this);
        }
        return _quoteDao;
      }
    }
  }

  /**
   * Returns the cached ReadingDao_Impl, creating it under this object's lock only when the field
   * is still null.
   */
  @Override
  public ReadingDao getReadingDao() {
    if (_readingDao != null) {
      return _readingDao;
    } else {
      synchronized(this) {
        if(_readingDao == null) {
          _readingDao = new ReadingDao_Impl(this);
        }
        return _readingDao;
      }
    }
  }

  /**
   * Concurrent first calls are serialized by synchronized(this), so only one ViewingDao_Impl is
   * ever stored.
   */
  @Override
  public ViewingDao getViewingDao() {
    if (_viewingDao != null) {
      return _viewingDao;
    } else {
      synchronized(this) {
        if(_viewingDao == null) {
          _viewingDao = new ViewingDao_Impl(this);
        }
        return _viewingDao;
      }
    }
  }

  /**
   * Lazily creates WatchStatusDao_Impl; like the other getters, it never returns null once
   * construction has succeeded.
   */
  @Override
  public WatchStatusDao getWatchStatusDao() {
    if (_watchStatusDao != null) {
      return _watchStatusDao;
    } else {
      synchronized(this) {
        if(_watchStatusDao == null) {
          _watchStatusDao = new WatchStatusDao_Impl(this);
        }
        return _watchStatusDao;
      }
    }
  }

  // Deletes all rows from every table, then checkpoints the WAL and vacuums outside a transaction.
  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless the builder allowed main-thread queries,
    // because the deletes, checkpoint and vacuum below can block for a long time on a large file.
    super.assertNotMainThread();
    // If the file is not open yet, getWritableDatabase opens it, which runs the RoomOpenHelper
    // callbacks built in createOpenHelper before any delete executes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the RoomDatabase methods rather than straight to _db, so the
      // invalidation tracker learns of the writes when the outermost transaction ends and notifies
      // observers of these tables.
      super.beginTransaction();
      // No table declares a foreign key, so the order of these deletes carries no constraint. Each
      // statement removes all rows but keeps the table and its schema. Images uses AUTOINCREMENT,
      // so its next id continues after the highest one ever issued instead of restarting.
      _db.execSQL("DELETE FROM `Audiobooks`");
      _db.execSQL("DELETE FROM `AudioCards`");
      _db.execSQL("DELETE FROM `Books`");
      _db.execSQL("DELETE FROM `Bookshelf`");
      _db.execSQL("DELETE FROM `Comicbooks`");
      _db.execSQL("DELETE FROM `ComicCards`");
      _db.execSQL("DELETE FROM `Impressions`");
      _db.execSQL("DELETE FROM `LibraryCards`");
      _db.execSQL("DELETE FROM `Listening`");
      _db.execSQL("DELETE FROM `Quotes`");
      _db.execSQL("DELETE FROM `Authors`");
      _db.execSQL("DELETE FROM `Images`");
      _db.execSQL("DELETE FROM `UserBookmarks`");
      _db.execSQL("DELETE FROM `Readings`");
      _db.execSQL("DELETE FROM `Viewing`");
      _db.execSQL("DELETE FROM `SendSocketMessages`");
      _db.execSQL("DELETE FROM `ReceiveSocketMessageTable`");
      _db.execSQL("DELETE FROM `WatchStatuses`");
      _db.execSQL("DELETE FROM `BmjStories`");
      // Success is marked only after all the deletes have run; if any execSQL throws, this line is
      // skipped and endTransaction rolls back, leaving the tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction is never left open; the checkpoint
      // and vacuum below also run after a failed delete, and any exception from the try then
      // continues upward.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller wrapped clearAllTables in its
      // own transaction, endTransaction above closed only the inner level, so the vacuum is
      // skipped and the file keeps its freed pages.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the space freed by the deletes is released.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Creates the invalidation tracker observing all tables of this database.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // None of the tables is a full-text-search table with a shadow content table, so the shadow
    // map is empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view needs to be mapped to the tables it reads from.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers register by table name, so these names must match those in createAllTables
    // exactly; a table missing from this list would change without notifying anyone.
    // room_master_table is not listed, so writes to it notify no observer.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Audiobooks","AudioCards","Books","Bookshelf","Comicbooks","ComicCards","Impressions","LibraryCards","Listening","Quotes","Authors","Images","UserBookmarks","Readings","Viewing","SendSocketMessages","ReceiveSocketMessageTable","WatchStatuses","BmjStories");
  }

  // Builds the open helper that creates, drops and validates the schema (version 36).
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper wraps this delegate and, when the file opens, chooses between creating,
    // migrating and validating. The two hash strings passed after the delegate are compared with
    // the value stored in room_master_table, which catches a schema that changed without a version
    // bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(36) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Audiobooks is keyed by uuid. Besides the key, only title, labels, topics and image are
        // NOT NULL, so an insert missing any of them fails. IF NOT EXISTS turns a rerun on an
        // existing table into a no-op instead of an error.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Audiobooks` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `owner_catalog_title` TEXT, `publishers` TEXT, `authors` TEXT, `annotation` TEXT, `labels` TEXT NOT NULL, `topics` TEXT NOT NULL, `image` TEXT NOT NULL, `language` TEXT, `narrator` TEXT, `translators` TEXT, `share_link` TEXT, `duration` INTEGER, `listeners_count` INTEGER, `is_available` INTEGER, `access_restrictions` TEXT, `audio_card_uuid` TEXT, `from_bookshelf_uuid` TEXT, `impressions_count` INTEGER, `bookshelves_count` INTEGER, `variants_count` INTEGER, `series` TEXT, PRIMARY KEY(`uuid`))");
        // AudioCards is keyed by card_uuid rather than uuid. speed is a NOT NULL REAL, and state,
        // local_status and preview_finished_at are the other required columns; every other
        // timestamp and counter accepts null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AudioCards` (`card_uuid` TEXT NOT NULL, `progress` INTEGER, `speed` REAL NOT NULL, `state` TEXT NOT NULL, `local_status` TEXT NOT NULL, `is_hidden` INTEGER, `changes_count` INTEGER, `started_at` INTEGER, `accessed_at` INTEGER, `finished_at` INTEGER, `preview_finished_at` INTEGER NOT NULL, `preview_finished_in_cycle` TEXT, PRIMARY KEY(`card_uuid`))");
        // Books has 33 columns; uuid, title, cover, labels and topics are required and everything
        // else is nullable. The matching validation block below must list the same 33 names, or a
        // freshly created file fails its own check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Books` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `owner_catalog_title` TEXT, `publishers` TEXT, `authors` TEXT, `translators` TEXT, `illustrators` TEXT, `original_year` INTEGER, `annotation` TEXT, `language` TEXT, `cover` TEXT NOT NULL, `labels` TEXT NOT NULL, `topics` TEXT NOT NULL, `external_links` TEXT, `in_wishlist` INTEGER, `is_available` INTEGER, `access_restrictions` TEXT, `paper_pages` INTEGER, `quotes_count` INTEGER, `readers_count` INTEGER, `impressions_count` INTEGER, `bookshelves_count` INTEGER, `variants_count` INTEGER, `library_card_uuid` TEXT, `from_bookshelf_uuid` TEXT, `series` TEXT, `source_type` TEXT, `serial_state` TEXT, `episode_position` INTEGER, `episodes_count` INTEGER, `parent_uuid` TEXT, `special_offer` TEXT, `publication_date` INTEGER, PRIMARY KEY(`uuid`))");
        // Bookshelf requires uuid, title, cover, annotation, topics and state; its counters and
        // flags, such as followers_count and following, are nullable INTEGER columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Bookshelf` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `followers_count` INTEGER, `books_count` INTEGER, `posts_count` INTEGER, `following` INTEGER, `notifications_enabled` INTEGER, `annotation` TEXT NOT NULL, `editable` INTEGER, `last_document` INTEGER, `topics` TEXT NOT NULL, `state` TEXT NOT NULL, `creator_id` INTEGER, `authors` TEXT, `resource_creators` TEXT, PRIMARY KEY(`uuid`))");
        // Comicbooks requires uuid, title, cover, labels and topics, the same required set as
        // Books, while byte_size and pages_count are nullable integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Comicbooks` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `owner_catalog_title` TEXT, `authors` TEXT, `publishers` TEXT, `translators` TEXT, `illustrators` TEXT, `original_year` INTEGER, `series` TEXT, `annotation` TEXT, `language` TEXT, `cover` TEXT NOT NULL, `byte_size` INTEGER, `labels` TEXT NOT NULL, `topics` TEXT NOT NULL, `is_available` INTEGER, `access_restrictions` TEXT, `pages_count` INTEGER, `readers_count` INTEGER, `bookshelves_count` INTEGER, `comic_card_uuid` TEXT, `from_bookshelf_uuid` TEXT, `impressions_count` INTEGER, PRIMARY KEY(`uuid`))");
        // ComicCards is keyed by uuid and requires state, local_status and preview_finished_at;
        // its progress and timestamps may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ComicCards` (`uuid` TEXT NOT NULL, `state` TEXT NOT NULL, `started_at` INTEGER, `accessed_at` INTEGER, `finished_at` INTEGER, `is_hidden` INTEGER, `progress` INTEGER, `changes_count` INTEGER, `local_status` TEXT NOT NULL, `preview_finished_at` INTEGER NOT NULL, `preview_finished_in_cycle` TEXT, PRIMARY KEY(`uuid`))");
        // Impressions requires local_status, resource_type and resource_uuid alongside the key,
        // while content itself may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Impressions` (`uuid` TEXT NOT NULL, `content` TEXT, `is_removed` INTEGER, `local_status` TEXT NOT NULL, `created_at` INTEGER, `likes_count` INTEGER, `liked` INTEGER, `comments_count` INTEGER, `changes_count` INTEGER, `emotions` TEXT, `creator_id` INTEGER, `resource_type` TEXT NOT NULL, `resource_uuid` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // LibraryCards requires chapter and fragment as text alongside state, local_status and
        // preview_finished_at; cfi and the episode columns are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LibraryCards` (`uuid` TEXT NOT NULL, `state` TEXT NOT NULL, `started_at` INTEGER, `accessed_at` INTEGER, `finished_at` INTEGER, `is_public` INTEGER, `progress` INTEGER, `changes_count` INTEGER, `local_status` TEXT NOT NULL, `size_bytes` INTEGER, `chapter` TEXT NOT NULL, `fragment` TEXT NOT NULL, `cfi` TEXT, `current_episode_uuid` TEXT, `current_episode_position` INTEGER, `has_new_episodes` INTEGER, `preview_finished_at` INTEGER NOT NULL, `preview_finished_in_cycle` TEXT, PRIMARY KEY(`uuid`))");
        // Listening requires both audiobook_uuid and audio_card_uuid, plus import_urn and state;
        // speed_multiplier is a nullable REAL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Listening` (`uuid` TEXT NOT NULL, `listened_at` INTEGER, `from_pos` INTEGER, `to_pos` INTEGER, `speed_multiplier` REAL, `audiobook_uuid` TEXT NOT NULL, `audio_card_uuid` TEXT NOT NULL, `import_urn` TEXT NOT NULL, `state` TEXT NOT NULL, `subscription_country` TEXT, PRIMARY KEY(`uuid`))");
        // Quotes requires content, local_status, cfi and book_uuid. Its counter column is spelled
        // comment_count, while Impressions uses comments_count, so queries shared across the two
        // tables must use each table's own spelling.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Quotes` (`uuid` TEXT NOT NULL, `content` TEXT NOT NULL, `comment` TEXT, `is_removed` INTEGER, `local_status` TEXT NOT NULL, `created_at` INTEGER, `likes_count` INTEGER, `liked` INTEGER, `comment_count` INTEGER, `cfi` TEXT NOT NULL, `color` INTEGER, `changes_count` INTEGER, `creator_id` INTEGER, `book_uuid` TEXT NOT NULL, `serial_uuid` TEXT, `is_hidden` INTEGER, `progress` INTEGER, PRIMARY KEY(`uuid`))");
        // Authors requires name, image_id and works_count; born_at and died_at are stored as
        // nullable TEXT, not as integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Authors` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `image_id` INTEGER NOT NULL, `works_count` INTEGER NOT NULL, `about` TEXT, `born_at` TEXT, `died_at` TEXT, `following` INTEGER, PRIMARY KEY(`uuid`))");
        // Images is the only table with an integer key. Declared INTEGER PRIMARY KEY
        // AUTOINCREMENT, id becomes the rowid and is assigned on insert when left unset, and ids
        // are not reused after rows are deleted. ratio is a required REAL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Images` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `small` TEXT, `large` TEXT, `placeholder` TEXT, `ratio` REAL NOT NULL, `backgroundColorHex` TEXT)");
        // UserBookmarks requires is_removed as a NOT NULL INTEGER, unlike Quotes and Impressions
        // where is_removed may be null; content, cfi, book_uuid and local_status are also
        // required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserBookmarks` (`uuid` TEXT NOT NULL, `content` TEXT NOT NULL, `cfi` TEXT NOT NULL, `created_at` INTEGER, `is_removed` INTEGER NOT NULL, `book_uuid` TEXT NOT NULL, `progress` INTEGER, `changes_count` INTEGER, `local_status` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // Readings requires book_uuid, item_uuid and status; from_progress and to_progress are
        // nullable REAL values, and size is a nullable integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Readings` (`uuid` TEXT NOT NULL, `book_uuid` TEXT NOT NULL, `item_uuid` TEXT NOT NULL, `timestamp` INTEGER, `from_progress` REAL, `to_progress` REAL, `size` INTEGER, `status` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // Viewing requires comicbook_uuid, import_urn and local_status, but comic_card_uuid may be
        // null, whereas Listening's audio_card_uuid is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Viewing` (`uuid` TEXT NOT NULL, `viewed_at` INTEGER, `position` INTEGER, `comicbook_uuid` TEXT NOT NULL, `comic_card_uuid` TEXT, `import_urn` TEXT NOT NULL, `local_status` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // SendSocketMessages requires message_type and content; timestamp is nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SendSocketMessages` (`uuid` TEXT NOT NULL, `timestamp` INTEGER, `message_type` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // ReceiveSocketMessageTable stores only a uuid key and a nullable timestamp.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReceiveSocketMessageTable` (`uuid` TEXT NOT NULL, `timestamp` INTEGER, PRIMARY KEY(`uuid`))");
        // WatchStatuses has three columns, all NOT NULL: uuid, resource_name and resource_uuid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WatchStatuses` (`uuid` TEXT NOT NULL, `resource_name` TEXT NOT NULL, `resource_uuid` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // BmjStories uses camelCase column names. Ten columns are required, including readByUser
        // as an INTEGER; the URL fields other than buttonLink, plus durationSeconds, may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BmjStories` (`uuid` TEXT NOT NULL, `backgroundColor` TEXT NOT NULL, `backgroundImageUrl` TEXT, `backgroundVideoUrl` TEXT, `contentImageUrl` TEXT, `durationSeconds` INTEGER, `layout` TEXT NOT NULL, `readByUser` INTEGER NOT NULL, `subTitle` TEXT NOT NULL, `textColor` TEXT NOT NULL, `thumbnailImageUrl` TEXT, `title` TEXT NOT NULL, `buttonText` TEXT NOT NULL, `buttonLink` TEXT NOT NULL, `locale` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // room_master_table is written without backticks and is left out of both dropAllTables and
        // clearAllTables, so its row survives a wipe of user data.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at a fixed id, so re-running creation overwrites
        // the stored hash instead of adding a row. This string must equal the first hash passed to
        // RoomOpenHelper, or the next open reports a mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5a694b58706adb029de5d1d80fafacc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Used on the destructive path; it drops each entity table, and RoomOpenHelper then calls
        // createAllTables, which rebuilds them and rewrites the hash row.
        db.execSQL("DROP TABLE IF EXISTS `Audiobooks`");
        db.execSQL("DROP TABLE IF EXISTS `AudioCards`");
        db.execSQL("DROP TABLE IF EXISTS `Books`");
        db.execSQL("DROP TABLE IF EXISTS `Bookshelf`");
        db.execSQL("DROP TABLE IF EXISTS `Comicbooks`");
        db.execSQL("DROP TABLE IF EXISTS `ComicCards`");
        db.execSQL("DROP TABLE IF EXISTS `Impressions`");
        db.execSQL("DROP TABLE IF EXISTS `LibraryCards`");
        db.execSQL("DROP TABLE IF EXISTS `Listening`");
        db.execSQL("DROP TABLE IF EXISTS `Quotes`");
        db.execSQL("DROP TABLE IF EXISTS `Authors`");
        db.execSQL("DROP TABLE IF EXISTS `Images`");
        db.execSQL("DROP TABLE IF EXISTS `UserBookmarks`");
        db.execSQL("DROP TABLE IF EXISTS `Readings`");
        db.execSQL("DROP TABLE IF EXISTS `Viewing`");
        db.execSQL("DROP TABLE IF EXISTS `SendSocketMessages`");
        db.execSQL("DROP TABLE IF EXISTS `ReceiveSocketMessageTable`");
        db.execSQL("DROP TABLE IF EXISTS `WatchStatuses`");
        db.execSQL("DROP TABLE IF EXISTS `BmjStories`");
        // The callback list is null when the builder registered no callbacks, hence the guard
        // before the loop.
        if (LanvivanRoomDatabase_Impl.this.mCallbacks != null) {
          // The size is read once, so the loop visits only the callbacks present when it starts;
          // each one learns of the destruction after all the tables are gone.
          for (int _i = 0, _size = LanvivanRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LanvivanRoomDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // RoomOpenHelper calls this after createAllTables on a brand-new file, so callbacks can
        // insert seed rows into tables that already exist.
        if (LanvivanRoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LanvivanRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LanvivanRoomDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The live connection is stored first, so code reached from the tracker setup or the
        // callbacks below finds the database field already set.
        LanvivanRoomDatabase_Impl.this.mDatabase = db;
        // Prepares the invalidation tracker on this connection before any callback runs, so a
        // callback that queries or registers observers finds the tracker initialized.
        LanvivanRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (LanvivanRoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LanvivanRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LanvivanRoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Left empty: nothing in this schema needs work before migration steps run, unlike
      // onPostMigrate below.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Drops any full-text-search sync triggers found in the file after migrations; no table in
        // createAllTables is a full-text-search table, so none of them needs to remain.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Tables are checked one after another. For each, a map of expected columns keyed by name
        // is built, the actual layout is read from the file, and the first table that differs ends
        // validation with a false result. The capacity of 23 matches the 23 Audiobooks columns.
        final HashMap<String, TableInfo.Column> _columnsAudiobooks = new HashMap<String, TableInfo.Column>(23);
        // The arguments are name, type affinity, notNull, primary-key position, SQL default and
        // origin. The 1 marks uuid as the first and only key column, 0 marks a column outside the
        // key, and null means no default.
        _columnsAudiobooks.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true mirrors title TEXT NOT NULL in createAllTables; if the two ever disagree, a
        // freshly created database fails its own validation.
        _columnsAudiobooks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("owner_catalog_title", new TableInfo.Column("owner_catalog_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("publishers", new TableInfo.Column("publishers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("authors", new TableInfo.Column("authors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("annotation", new TableInfo.Column("annotation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("labels", new TableInfo.Column("labels", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("topics", new TableInfo.Column("topics", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("narrator", new TableInfo.Column("narrator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("translators", new TableInfo.Column("translators", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("share_link", new TableInfo.Column("share_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("listeners_count", new TableInfo.Column("listeners_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("is_available", new TableInfo.Column("is_available", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("access_restrictions", new TableInfo.Column("access_restrictions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("audio_card_uuid", new TableInfo.Column("audio_card_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("from_bookshelf_uuid", new TableInfo.Column("from_bookshelf_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("impressions_count", new TableInfo.Column("impressions_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("bookshelves_count", new TableInfo.Column("bookshelves_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("variants_count", new TableInfo.Column("variants_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudiobooks.put("series", new TableInfo.Column("series", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The foreign-key and index sets are empty, so the file must have none either, since
        // equals compares these too. Adding an index to the table without listing it here makes
        // validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudiobooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudiobooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudiobooks = new TableInfo("Audiobooks", _columnsAudiobooks, _foreignKeysAudiobooks, _indicesAudiobooks);
        final TableInfo _existingAudiobooks = TableInfo.read(db, "Audiobooks");
        // Column order is irrelevant because the maps are keyed by name, but a missing, extra or
        // retyped column, or a changed notNull flag, makes equals false. For example, a file whose
        // Audiobooks lacks series has 22 columns, not 23, and validation stops here.
        if (! _infoAudiobooks.equals(_existingAudiobooks)) {
          // RoomOpenHelper turns a false result into an exception carrying this text, so the
          // Expected and Found dump is what appears after a migration that left the table wrong.
          return new RoomOpenHelper.ValidationResult(false, "Audiobooks(com.lanvivan.data.local.entity.table.AudiobookEntity).\n"
                  + " Expected:\n" + _infoAudiobooks + "\n"
                  + " Found:\n" + _existingAudiobooks);
        }
        // AudioCards is keyed by card_uuid, and the capacity of 12 equals its column count.
        final HashMap<String, TableInfo.Column> _columnsAudioCards = new HashMap<String, TableInfo.Column>(12);
        _columnsAudioCards.put("card_uuid", new TableInfo.Column("card_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioCards.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // speed must read back with REAL affinity and notNull; a file storing it as INTEGER would
        // fail the type comparison.
        _columnsAudioCards.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioCards.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioCards.put("local_status", new TableInfo.Column("local_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioCards.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioCards.put("changes_count", new TableInfo.Column("changes_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioCards.put("started_at", new TableInfo.Column("started_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioCards.put("accessed_at", new TableInfo.Column("accessed_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioCards.put("finished_at", new TableInfo.Column("finished_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // preview_finished_at is the only required time column in this table; started_at,
        // accessed_at and finished_at are validated as nullable.
        _columnsAudioCards.put("preview_finished_at", new TableInfo.Column("preview_finished_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioCards.put("preview_finished_in_cycle", new TableInfo.Column("preview_finished_in_cycle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioCards = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioCards = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioCards = new TableInfo("AudioCards", _columnsAudioCards, _foreignKeysAudioCards, _indicesAudioCards);
        final TableInfo _existingAudioCards = TableInfo.read(db, "AudioCards");
        if (! _infoAudioCards.equals(_existingAudioCards)) {
          return new RoomOpenHelper.ValidationResult(false, "AudioCards(com.lanvivan.data.local.entity.table.AudioCardEntity).\n"
                  + " Expected:\n" + _infoAudioCards + "\n"
                  + " Found:\n" + _existingAudioCards);
        }
        // The expected Books layout has 33 entries; adding a column to the CREATE statement
        // without a matching entry here makes validation fail on every newly created file.
        final HashMap<String, TableInfo.Column> _columnsBooks = new HashMap<String, TableInfo.Column>(33);
        _columnsBooks.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("owner_catalog_title", new TableInfo.Column("owner_catalog_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("publishers", new TableInfo.Column("publishers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("authors", new TableInfo.Column("authors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("translators", new TableInfo.Column("translators", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("illustrators", new TableInfo.Column("illustrators", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("original_year", new TableInfo.Column("original_year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("annotation", new TableInfo.Column("annotation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("labels", new TableInfo.Column("labels", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("topics", new TableInfo.Column("topics", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("external_links", new TableInfo.Column("external_links", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("in_wishlist", new TableInfo.Column("in_wishlist", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("is_available", new TableInfo.Column("is_available", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("access_restrictions", new TableInfo.Column("access_restrictions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("paper_pages", new TableInfo.Column("paper_pages", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("quotes_count", new TableInfo.Column("quotes_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("readers_count", new TableInfo.Column("readers_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("impressions_count", new TableInfo.Column("impressions_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("bookshelves_count", new TableInfo.Column("bookshelves_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("variants_count", new TableInfo.Column("variants_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("library_card_uuid", new TableInfo.Column("library_card_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("from_bookshelf_uuid", new TableInfo.Column("from_bookshelf_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("series", new TableInfo.Column("series", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("source_type", new TableInfo.Column("source_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("serial_state", new TableInfo.Column("serial_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("episode_position", new TableInfo.Column("episode_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("episodes_count", new TableInfo.Column("episodes_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("parent_uuid", new TableInfo.Column("parent_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("special_offer", new TableInfo.Column("special_offer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // publication_date is expected as a nullable INTEGER, so any date value must be stored in
        // integer form to match this column type.
        _columnsBooks.put("publication_date", new TableInfo.Column("publication_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBooks = new TableInfo("Books", _columnsBooks, _foreignKeysBooks, _indicesBooks);
        final TableInfo _existingBooks = TableInfo.read(db, "Books");
        if (! _infoBooks.equals(_existingBooks)) {
          return new RoomOpenHelper.ValidationResult(false, "Books(com.lanvivan.data.local.entity.table.BookEntity).\n"
                  + " Expected:\n" + _infoBooks + "\n"
                  + " Found:\n" + _existingBooks);
        }
        // Bookshelf has 16 columns, and the required flags here must match its six NOT NULL
        // columns: uuid, title, cover, annotation, topics and state.
        final HashMap<String, TableInfo.Column> _columnsBookshelf = new HashMap<String, TableInfo.Column>(16);
        _columnsBookshelf.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("followers_count", new TableInfo.Column("followers_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("books_count", new TableInfo.Column("books_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("posts_count", new TableInfo.Column("posts_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("following", new TableInfo.Column("following", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("notifications_enabled", new TableInfo.Column("notifications_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("annotation", new TableInfo.Column("annotation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("editable", new TableInfo.Column("editable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("last_document", new TableInfo.Column("last_document", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("topics", new TableInfo.Column("topics", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("creator_id", new TableInfo.Column("creator_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("authors", new TableInfo.Column("authors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookshelf.put("resource_creators", new TableInfo.Column("resource_creators", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookshelf = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookshelf = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookshelf = new TableInfo("Bookshelf", _columnsBookshelf, _foreignKeysBookshelf, _indicesBookshelf);
        final TableInfo _existingBookshelf = TableInfo.read(db, "Bookshelf");
        if (! _infoBookshelf.equals(_existingBookshelf)) {
          return new RoomOpenHelper.ValidationResult(false, "Bookshelf(com.lanvivan.data.local.entity.table.BookshelfEntity).\n"
                  + " Expected:\n" + _infoBookshelf + "\n"
                  + " Found:\n" + _existingBookshelf);
        }
        // Comicbooks has 23 columns, the same count as Audiobooks but with a different set, so the
        // two maps cannot be shared.
        final HashMap<String, TableInfo.Column> _columnsComicbooks = new HashMap<String, TableInfo.Column>(23);
        _columnsComicbooks.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("owner_catalog_title", new TableInfo.Column("owner_catalog_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("authors", new TableInfo.Column("authors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("publishers", new TableInfo.Column("publishers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("translators", new TableInfo.Column("translators", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("illustrators", new TableInfo.Column("illustrators", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("original_year", new TableInfo.Column("original_year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("series", new TableInfo.Column("series", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("annotation", new TableInfo.Column("annotation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("byte_size", new TableInfo.Column("byte_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("labels", new TableInfo.Column("labels", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("topics", new TableInfo.Column("topics", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("is_available", new TableInfo.Column("is_available", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("access_restrictions", new TableInfo.Column("access_restrictions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("pages_count", new TableInfo.Column("pages_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("readers_count", new TableInfo.Column("readers_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("bookshelves_count", new TableInfo.Column("bookshelves_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("comic_card_uuid", new TableInfo.Column("comic_card_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("from_bookshelf_uuid", new TableInfo.Column("from_bookshelf_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicbooks.put("impressions_count", new TableInfo.Column("impressions_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComicbooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComicbooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComicbooks = new TableInfo("Comicbooks", _columnsComicbooks, _foreignKeysComicbooks, _indicesComicbooks);
        final TableInfo _existingComicbooks = TableInfo.read(db, "Comicbooks");
        if (! _infoComicbooks.equals(_existingComicbooks)) {
          return new RoomOpenHelper.ValidationResult(false, "Comicbooks(com.lanvivan.data.local.entity.table.ComicbookEntity).\n"
                  + " Expected:\n" + _infoComicbooks + "\n"
                  + " Found:\n" + _existingComicbooks);
        }
        // ComicCards has 11 columns and is keyed by uuid, unlike AudioCards, whose key is
        // card_uuid.
        final HashMap<String, TableInfo.Column> _columnsComicCards = new HashMap<String, TableInfo.Column>(11);
        _columnsComicCards.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicCards.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicCards.put("started_at", new TableInfo.Column("started_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicCards.put("accessed_at", new TableInfo.Column("accessed_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicCards.put("finished_at", new TableInfo.Column("finished_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicCards.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicCards.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicCards.put("changes_count", new TableInfo.Column("changes_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicCards.put("local_status", new TableInfo.Column("local_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicCards.put("preview_finished_at", new TableInfo.Column("preview_finished_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicCards.put("preview_finished_in_cycle", new TableInfo.Column("preview_finished_in_cycle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComicCards = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComicCards = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComicCards = new TableInfo("ComicCards", _columnsComicCards, _foreignKeysComicCards, _indicesComicCards);
        final TableInfo _existingComicCards = TableInfo.read(db, "ComicCards");
        if (! _infoComicCards.equals(_existingComicCards)) {
          return new RoomOpenHelper.ValidationResult(false, "ComicCards(com.lanvivan.data.local.entity.table.ComicCardEntity).\n"
                  + " Expected:\n" + _infoComicCards + "\n"
                  + " Found:\n" + _existingComicCards);
        }
        // Impressions has 13 columns; resource_type and resource_uuid are required, while content
        // is not.
        final HashMap<String, TableInfo.Column> _columnsImpressions = new HashMap<String, TableInfo.Column>(13);
        _columnsImpressions.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpressions.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpressions.put("is_removed", new TableInfo.Column("is_removed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpressions.put("local_status", new TableInfo.Column("local_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpressions.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpressions.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpressions.put("liked", new TableInfo.Column("liked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpressions.put("comments_count", new TableInfo.Column("comments_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpressions.put("changes_count", new TableInfo.Column("changes_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpressions.put("emotions", new TableInfo.Column("emotions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpressions.put("creator_id", new TableInfo.Column("creator_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpressions.put("resource_type", new TableInfo.Column("resource_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpressions.put("resource_uuid", new TableInfo.Column("resource_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImpressions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImpressions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImpressions = new TableInfo("Impressions", _columnsImpressions, _foreignKeysImpressions, _indicesImpressions);
        final TableInfo _existingImpressions = TableInfo.read(db, "Impressions");
        if (! _infoImpressions.equals(_existingImpressions)) {
          return new RoomOpenHelper.ValidationResult(false, "Impressions(com.lanvivan.data.local.entity.table.ImpressionEntity).\n"
                  + " Expected:\n" + _infoImpressions + "\n"
                  + " Found:\n" + _existingImpressions);
        }
        // LibraryCards has 18 columns, the widest of the card tables, including the required
        // chapter and fragment text.
        final HashMap<String, TableInfo.Column> _columnsLibraryCards = new HashMap<String, TableInfo.Column>(18);
        _columnsLibraryCards.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("started_at", new TableInfo.Column("started_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("accessed_at", new TableInfo.Column("accessed_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("finished_at", new TableInfo.Column("finished_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("is_public", new TableInfo.Column("is_public", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("changes_count", new TableInfo.Column("changes_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("local_status", new TableInfo.Column("local_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("size_bytes", new TableInfo.Column("size_bytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("chapter", new TableInfo.Column("chapter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("fragment", new TableInfo.Column("fragment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("cfi", new TableInfo.Column("cfi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("current_episode_uuid", new TableInfo.Column("current_episode_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("current_episode_position", new TableInfo.Column("current_episode_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("has_new_episodes", new TableInfo.Column("has_new_episodes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("preview_finished_at", new TableInfo.Column("preview_finished_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryCards.put("preview_finished_in_cycle", new TableInfo.Column("preview_finished_in_cycle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryCards = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLibraryCards = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLibraryCards = new TableInfo("LibraryCards", _columnsLibraryCards, _foreignKeysLibraryCards, _indicesLibraryCards);
        final TableInfo _existingLibraryCards = TableInfo.read(db, "LibraryCards");
        if (! _infoLibraryCards.equals(_existingLibraryCards)) {
          return new RoomOpenHelper.ValidationResult(false, "LibraryCards(com.lanvivan.data.local.entity.table.LibraryCardEntity).\n"
                  + " Expected:\n" + _infoLibraryCards + "\n"
                  + " Found:\n" + _existingLibraryCards);
        }
        // Listening has 10 columns; speed_multiplier is checked as a nullable REAL.
        final HashMap<String, TableInfo.Column> _columnsListening = new HashMap<String, TableInfo.Column>(10);
        _columnsListening.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListening.put("listened_at", new TableInfo.Column("listened_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListening.put("from_pos", new TableInfo.Column("from_pos", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListening.put("to_pos", new TableInfo.Column("to_pos", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListening.put("speed_multiplier", new TableInfo.Column("speed_multiplier", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListening.put("audiobook_uuid", new TableInfo.Column("audiobook_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListening.put("audio_card_uuid", new TableInfo.Column("audio_card_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListening.put("import_urn", new TableInfo.Column("import_urn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListening.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListening.put("subscription_country", new TableInfo.Column("subscription_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListening = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListening = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListening = new TableInfo("Listening", _columnsListening, _foreignKeysListening, _indicesListening);
        final TableInfo _existingListening = TableInfo.read(db, "Listening");
        if (! _infoListening.equals(_existingListening)) {
          return new RoomOpenHelper.ValidationResult(false, "Listening(com.lanvivan.data.local.entity.table.ListeningEntity).\n"
                  + " Expected:\n" + _infoListening + "\n"
                  + " Found:\n" + _existingListening);
        }
        // Quotes has 17 columns; the key comment_count must match the CREATE statement's spelling
        // exactly, or the name lookup fails.
        final HashMap<String, TableInfo.Column> _columnsQuotes = new HashMap<String, TableInfo.Column>(17);
        _columnsQuotes.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("is_removed", new TableInfo.Column("is_removed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("local_status", new TableInfo.Column("local_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("liked", new TableInfo.Column("liked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("comment_count", new TableInfo.Column("comment_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("cfi", new TableInfo.Column("cfi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("color", new TableInfo.Column("color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("changes_count", new TableInfo.Column("changes_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("creator_id", new TableInfo.Column("creator_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("book_uuid", new TableInfo.Column("book_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("serial_uuid", new TableInfo.Column("serial_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("is_hidden", new TableInfo.Column("is_hidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuotes.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuotes = new TableInfo("Quotes", _columnsQuotes, _foreignKeysQuotes, _indicesQuotes);
        final TableInfo _existingQuotes = TableInfo.read(db, "Quotes");
        if (! _infoQuotes.equals(_existingQuotes)) {
          return new RoomOpenHelper.ValidationResult(false, "Quotes(com.lanvivan.data.local.entity.table.QuoteEntity).\n"
                  + " Expected:\n" + _infoQuotes + "\n"
                  + " Found:\n" + _existingQuotes);
        }
        // Authors has 8 columns; image_id and works_count are required integers.
        final HashMap<String, TableInfo.Column> _columnsAuthors = new HashMap<String, TableInfo.Column>(8);
        _columnsAuthors.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthors.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthors.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthors.put("works_count", new TableInfo.Column("works_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthors.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthors.put("born_at", new TableInfo.Column("born_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthors.put("died_at", new TableInfo.Column("died_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthors.put("following", new TableInfo.Column("following", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthors = new TableInfo("Authors", _columnsAuthors, _foreignKeysAuthors, _indicesAuthors);
        final TableInfo _existingAuthors = TableInfo.read(db, "Authors");
        if (! _infoAuthors.equals(_existingAuthors)) {
          return new RoomOpenHelper.ValidationResult(false, "Authors(com.lanvivan.data.local.entity.table.AuthorEntity).\n"
                  + " Expected:\n" + _infoAuthors + "\n"
                  + " Found:\n" + _existingAuthors);
        }
        // Images has 6 columns. TableInfo does not record AUTOINCREMENT, so this check would still
        // pass if id were a plain INTEGER PRIMARY KEY.
        final HashMap<String, TableInfo.Column> _columnsImages = new HashMap<String, TableInfo.Column>(6);
        // id has primary-key position 1 and INTEGER affinity, which is what lets SQLite treat it
        // as the rowid.
        _columnsImages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("small", new TableInfo.Column("small", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("large", new TableInfo.Column("large", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("placeholder", new TableInfo.Column("placeholder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("ratio", new TableInfo.Column("ratio", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImages.put("backgroundColorHex", new TableInfo.Column("backgroundColorHex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImages = new TableInfo("Images", _columnsImages, _foreignKeysImages, _indicesImages);
        final TableInfo _existingImages = TableInfo.read(db, "Images");
        if (! _infoImages.equals(_existingImages)) {
          return new RoomOpenHelper.ValidationResult(false, "Images(com.lanvivan.data.local.entity.table.ImageEntity).\n"
                  + " Expected:\n" + _infoImages + "\n"
                  + " Found:\n" + _existingImages);
        }
        // UserBookmarks has 9 columns.
        final HashMap<String, TableInfo.Column> _columnsUserBookmarks = new HashMap<String, TableInfo.Column>(9);
        _columnsUserBookmarks.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBookmarks.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBookmarks.put("cfi", new TableInfo.Column("cfi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBookmarks.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // is_removed is required here, matching the NOT NULL in the CREATE statement; a file where
        // the column accepts null fails validation.
        _columnsUserBookmarks.put("is_removed", new TableInfo.Column("is_removed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBookmarks.put("book_uuid", new TableInfo.Column("book_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBookmarks.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBookmarks.put("changes_count", new TableInfo.Column("changes_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBookmarks.put("local_status", new TableInfo.Column("local_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserBookmarks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserBookmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserBookmarks = new TableInfo("UserBookmarks", _columnsUserBookmarks, _foreignKeysUserBookmarks, _indicesUserBookmarks);
        final TableInfo _existingUserBookmarks = TableInfo.read(db, "UserBookmarks");
        if (! _infoUserBookmarks.equals(_existingUserBookmarks)) {
          return new RoomOpenHelper.ValidationResult(false, "UserBookmarks(com.lanvivan.data.local.entity.table.UserBookmarkEntity).\n"
                  + " Expected:\n" + _infoUserBookmarks + "\n"
                  + " Found:\n" + _existingUserBookmarks);
        }
        // Readings has 8 columns; from_progress and to_progress are checked as REAL, not INTEGER.
        final HashMap<String, TableInfo.Column> _columnsReadings = new HashMap<String, TableInfo.Column>(8);
        _columnsReadings.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadings.put("book_uuid", new TableInfo.Column("book_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadings.put("item_uuid", new TableInfo.Column("item_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadings.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadings.put("from_progress", new TableInfo.Column("from_progress", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadings.put("to_progress", new TableInfo.Column("to_progress", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadings.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadings.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadings = new TableInfo("Readings", _columnsReadings, _foreignKeysReadings, _indicesReadings);
        final TableInfo _existingReadings = TableInfo.read(db, "Readings");
        if (! _infoReadings.equals(_existingReadings)) {
          return new RoomOpenHelper.ValidationResult(false, "Readings(com.lanvivan.data.local.entity.table.ReadingEntity).\n"
                  + " Expected:\n" + _infoReadings + "\n"
                  + " Found:\n" + _existingReadings);
        }
        // Viewing has 7 columns.
        final HashMap<String, TableInfo.Column> _columnsViewing = new HashMap<String, TableInfo.Column>(7);
        _columnsViewing.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewing.put("viewed_at", new TableInfo.Column("viewed_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewing.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewing.put("comicbook_uuid", new TableInfo.Column("comicbook_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // comic_card_uuid is checked as nullable; tightening it in one place only would break
        // validation.
        _columnsViewing.put("comic_card_uuid", new TableInfo.Column("comic_card_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewing.put("import_urn", new TableInfo.Column("import_urn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewing.put("local_status", new TableInfo.Column("local_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViewing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViewing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoViewing = new TableInfo("Viewing", _columnsViewing, _foreignKeysViewing, _indicesViewing);
        final TableInfo _existingViewing = TableInfo.read(db, "Viewing");
        if (! _infoViewing.equals(_existingViewing)) {
          return new RoomOpenHelper.ValidationResult(false, "Viewing(com.lanvivan.data.local.entity.table.ViewingEntity).\n"
                  + " Expected:\n" + _infoViewing + "\n"
                  + " Found:\n" + _existingViewing);
        }
        // SendSocketMessages has 4 columns; message_type and content are required.
        final HashMap<String, TableInfo.Column> _columnsSendSocketMessages = new HashMap<String, TableInfo.Column>(4);
        _columnsSendSocketMessages.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendSocketMessages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendSocketMessages.put("message_type", new TableInfo.Column("message_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSendSocketMessages.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSendSocketMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSendSocketMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSendSocketMessages = new TableInfo("SendSocketMessages", _columnsSendSocketMessages, _foreignKeysSendSocketMessages, _indicesSendSocketMessages);
        final TableInfo _existingSendSocketMessages = TableInfo.read(db, "SendSocketMessages");
        if (! _infoSendSocketMessages.equals(_existingSendSocketMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "SendSocketMessages(com.lanvivan.data.local.entity.table.SendSocketMessageEntity).\n"
                  + " Expected:\n" + _infoSendSocketMessages + "\n"
                  + " Found:\n" + _existingSendSocketMessages);
        }
        // ReceiveSocketMessageTable has only 2 columns, the key and a nullable timestamp.
        final HashMap<String, TableInfo.Column> _columnsReceiveSocketMessageTable = new HashMap<String, TableInfo.Column>(2);
        _columnsReceiveSocketMessageTable.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiveSocketMessageTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReceiveSocketMessageTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReceiveSocketMessageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReceiveSocketMessageTable = new TableInfo("ReceiveSocketMessageTable", _columnsReceiveSocketMessageTable, _foreignKeysReceiveSocketMessageTable, _indicesReceiveSocketMessageTable);
        final TableInfo _existingReceiveSocketMessageTable = TableInfo.read(db, "ReceiveSocketMessageTable");
        if (! _infoReceiveSocketMessageTable.equals(_existingReceiveSocketMessageTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ReceiveSocketMessageTable(com.lanvivan.data.local.entity.table.ReceiveSocketMessageEntity).\n"
                  + " Expected:\n" + _infoReceiveSocketMessageTable + "\n"
                  + " Found:\n" + _existingReceiveSocketMessageTable);
        }
        // WatchStatuses has 3 columns, all required.
        final HashMap<String, TableInfo.Column> _columnsWatchStatuses = new HashMap<String, TableInfo.Column>(3);
        _columnsWatchStatuses.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchStatuses.put("resource_name", new TableInfo.Column("resource_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchStatuses.put("resource_uuid", new TableInfo.Column("resource_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchStatuses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatchStatuses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchStatuses = new TableInfo("WatchStatuses", _columnsWatchStatuses, _foreignKeysWatchStatuses, _indicesWatchStatuses);
        final TableInfo _existingWatchStatuses = TableInfo.read(db, "WatchStatuses");
        if (! _infoWatchStatuses.equals(_existingWatchStatuses)) {
          return new RoomOpenHelper.ValidationResult(false, "WatchStatuses(com.lanvivan.data.local.entity.table.WatchStatusEntity).\n"
                  + " Expected:\n" + _infoWatchStatuses + "\n"
                  + " Found:\n" + _existingWatchStatuses);
        }
        // BmjStories has 15 columns, all named in camelCase exactly as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsBmjStories = new HashMap<String, TableInfo.Column>(15);
        _columnsBmjStories.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("backgroundImageUrl", new TableInfo.Column("backgroundImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("backgroundVideoUrl", new TableInfo.Column("backgroundVideoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("contentImageUrl", new TableInfo.Column("contentImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("durationSeconds", new TableInfo.Column("durationSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("layout", new TableInfo.Column("layout", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("readByUser", new TableInfo.Column("readByUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("subTitle", new TableInfo.Column("subTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("textColor", new TableInfo.Column("textColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("thumbnailImageUrl", new TableInfo.Column("thumbnailImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("buttonText", new TableInfo.Column("buttonText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("buttonLink", new TableInfo.Column("buttonLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmjStories.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBmjStories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBmjStories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBmjStories = new TableInfo("BmjStories", _columnsBmjStories, _foreignKeysBmjStories, _indicesBmjStories);
        final TableInfo _existingBmjStories = TableInfo.read(db, "BmjStories");
        if (! _infoBmjStories.equals(_existingBmjStories)) {
          // The message names StoriesEntity, not a class named after the table, so that is the
          // entity to look for when this check fails.
          return new RoomOpenHelper.ValidationResult(false, "BmjStories(com.lanvivan.data.local.entity.table.StoriesEntity).\n"
                  + " Expected:\n" + _infoBmjStories + "\n"
                  + " Found:\n" + _existingBmjStories);
        }
        // Reached only when every table matched; on success the message is null.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b5a694b58706adb029de5d1d80fafacc", "f0bd1ba29c46e29d388db20c6179e4fa");
    // The database file name and the RoomOpenHelper callback go into the SQLite configuration; a
    // null name asks for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder creates the helper without opening the file; the first
    // getWritableDatabase or getReadableDatabase call opens it and fires the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No auto migrations are defined.
  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    // A new empty list on each call; with no auto migrations, upgrades depend on migrations given
    // to the builder or on the destructive path through dropAllTables.
    return new ArrayList();
  }

  // No auto migration specs are required.
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // An empty set means the builder does not need to supply any auto-migration spec instance.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the list its implementation reports.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The map is rebuilt on each call, and each DAO interface is paired with the list returned by
    // a static method on its implementation class.
    final HashMap<Class<?>, List<Class<?>>> _daoImplementationsMap = new HashMap<Class<?>, List<Class<?>>>();
    _daoImplementationsMap.put(BookshelfDao.class, BookshelfDao_Impl.getRequiredConverters());
    _daoImplementationsMap.put(BmjStoriesDao.class, BmjStoriesDao_Impl.getRequiredConverters());
    _daoImplementationsMap.put(AudiobookDao.class, AudiobookDao_Impl.getEmptyList());
    _daoImplementationsMap.put(AudioCardDao.class, AudioCardDao_Impl.emptyList());
    _daoImplementationsMap.put(BookDao.class, BookDao_Impl.emptyList());
    _daoImplementationsMap.put(LibraryCardDao.class, LibraryCardDao_Impl.getEmptyList());
    _daoImplementationsMap.put(ComicbookDao.class, ComicbookDao_Impl.getEmptyList());
    _daoImplementationsMap.put(ComicCardDao.class, ComicCardDao_Impl.emptyList());
    _daoImplementationsMap.put(ImpressionDao.class, ImpressionDao_Impl.emptyList());
    _daoImplementationsMap.put(BookImpressionDao.class, BookImpressionDao_Impl.getEmptyList());
    _daoImplementationsMap.put(AudiobookImpressionDao.class, AudiobookImpressionDao_Impl.getRequiredConverters());
    _daoImplementationsMap.put(ComicbookImpressionDao.class, ComicbookImpressionDao_Impl.getRequiredConverters());
    _daoImplementationsMap.put(QuoteDao.class, QuoteDao_Impl.emptyList());
    _daoImplementationsMap.put(BookmarkDao.class, BookmarkDao_Impl.getRequiredConverters());
    _daoImplementationsMap.put(ListeningDao.class, ListeningDao_Impl.getRequiredConverters());
    _daoImplementationsMap.put(ReadingDao.class, ReadingDao_Impl.getRequiredConverters());
    _daoImplementationsMap.put(ViewingDao.class, ViewingDao_Impl.getEmptyList());
    _daoImplementationsMap.put(AuthorDao.class, AuthorDao_Impl.emptyList());
    _daoImplementationsMap.put(ImageDao.class, ImageDao_Impl.getRequiredConverters());
    _daoImplementationsMap.put(SendSocketMessageDao.class, SendSocketMessageDao_Impl.emptyList());
    _daoImplementationsMap.put(ReceiveSocketMessageDao.class, ReceiveSocketMessageDao_Impl.emptyList());
    _daoImplementationsMap.put(WatchStatusDao.class, WatchStatusDao_Impl.getRequiredConverters());
    // Room compares these class lists with the type converters given to the builder when the
    // database is initialized.
    return _daoImplementationsMap;
  }
}
