/*
 * Declares the Room database over seventeen entity tables at schema version 36 and exposes one
 * abstract DAO property per table family. Room generates the concrete class, and the companion get
 * builds it on the file lanvivan_new.db with the full chain of migrations. The open helper is
 * wrapped so that an upgrade can also reset sync state. The class also implements
 * LocalStoreTransactionRunner, so data code can run blocks atomically through plain or suspending
 * calls without touching Room types.
 */
package com.lanvivan.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.lanvivan.data.local.dao.AudioCardDao
import com.lanvivan.data.local.dao.AudiobookDao
import com.lanvivan.data.local.dao.AuthorDao
import com.lanvivan.data.local.dao.BmjStoriesDao
import com.lanvivan.data.local.dao.BookDao
import com.lanvivan.data.local.dao.BookmarkDao
import com.lanvivan.data.local.dao.BookshelfDao
import com.lanvivan.data.local.dao.ComicCardDao
import com.lanvivan.data.local.dao.ComicbookDao
import com.lanvivan.data.local.dao.ImageDao
import com.lanvivan.data.local.dao.LibraryCardDao
import com.lanvivan.data.local.dao.ListeningDao
import com.lanvivan.data.local.dao.QuoteDao
import com.lanvivan.data.local.dao.ReadingDao
import com.lanvivan.data.local.dao.ViewingDao
import com.lanvivan.data.local.dao.WatchStatusDao
import com.lanvivan.data.local.dao.impression.AudiobookImpressionDao
import com.lanvivan.data.local.dao.impression.BookImpressionDao
import com.lanvivan.data.local.dao.impression.ComicbookImpressionDao
import com.lanvivan.data.local.dao.impression.ImpressionDao
import com.lanvivan.data.local.entity.table.AudioCardEntity
import com.lanvivan.data.local.entity.table.AudiobookEntity
import com.lanvivan.data.local.entity.table.AuthorEntity
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.BookshelfEntity
import com.lanvivan.data.local.entity.table.ComicCardEntity
import com.lanvivan.data.local.entity.table.ComicbookEntity
import com.lanvivan.data.local.entity.table.ImageEntity
import com.lanvivan.data.local.entity.table.ImpressionEntity
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import com.lanvivan.data.local.entity.table.ListeningEntity
import com.lanvivan.data.local.entity.table.QuoteEntity
import com.lanvivan.data.local.entity.table.ReadingEntity
import com.lanvivan.data.local.entity.table.StoriesEntity
import com.lanvivan.data.local.entity.table.UserBookmarkEntity
import com.lanvivan.data.local.entity.table.ViewingEntity
import com.lanvivan.data.local.entity.table.WatchStatusEntity
import com.lanvivan.data.local.migration.MigrationOpenHelperFactory
import com.lanvivan.data.local.migration.RoomMigration
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.utils.SyncHelper
import java.util.concurrent.Callable

/**
 * Adding, removing or changing an entity needs a raised version and a matching migration in get.
 * The builder sets no destructive fallback, so an older file with no migration path makes Room
 * fail when it opens the database.
 */
@Database(
    entities = [
        AuthorEntity::class,
        QuoteEntity::class,
        ReadingEntity::class,
        ViewingEntity::class,
        ImageEntity::class,
        BookEntity::class,
        BookshelfEntity::class,
        ImpressionEntity::class,
        AudiobookEntity::class,
        ComicbookEntity::class,
        ListeningEntity::class,
        WatchStatusEntity::class,
        UserBookmarkEntity::class,
        StoriesEntity::class,
        ComicCardEntity::class,
        AudioCardEntity::class,
        LibraryCardEntity::class
    ],
    version = 36
)
/**
 * Abstract because Room generates the subclass that implements every DAO property and the
 * transaction plumbing.
 */
abstract class LanvivanRoomDatabase : RoomDatabase(), LocalStoreTransactionRunner {

    /**
     * The block is wrapped in a Callable so Room's runInTransaction can begin a transaction and
     * return the block's value. The transaction commits when the block returns; if the block
     * throws, it ends without committing and the exception propagates.
     */
    override fun <T> runWithinTransaction(action: () -> T): T {
        return runInTransaction(Callable { action() })
    }

    /**
     * Uses the room-ktx withTransaction extension, so the block may suspend. The transaction
     * commits when the block completes and rolls back if it throws.
     */
    override suspend fun <T> runWithinTransactionSuspend(action: suspend () -> T): T {
        return withTransaction(action)
    }

    /**
     * Room implements each DAO property, and every DAO runs its queries against this database
     * instance.
     */
    abstract val authorDao: AuthorDao

    abstract val audiobookDao: AudiobookDao
    abstract val comicbookDao: ComicbookDao

    abstract val listeningDao: ListeningDao
    abstract val watchStatusDao: WatchStatusDao

    abstract val bookmarkDao: BookmarkDao

    abstract val bookshelfDao: BookshelfDao

    abstract val impressionDao: ImpressionDao
    abstract val bookImpressionDao: BookImpressionDao
    abstract val audiobookImpressionDao: AudiobookImpressionDao
    abstract val comicbookImpressionDao: ComicbookImpressionDao

    abstract val readingDao: ReadingDao
    abstract val viewingDao: ViewingDao
    abstract val quoteDao: QuoteDao
    abstract val bookDao: BookDao
    abstract val imageDao: ImageDao

    abstract val bmjStoriesDao: BmjStoriesDao

    abstract val comicCardDao: ComicCardDao
    abstract val audioCardDao: AudioCardDao
    abstract val libraryCardDao: LibraryCardDao

    companion object {
        /**
         * Each call builds a new database object through Room.databaseBuilder. The file name
         * decides which file holds the data, so changing it would open an empty database.
         */
        fun get(context: Context, prefsRepository: PrefsRepository): LanvivanRoomDatabase {
            val builder: RoomDatabase.Builder<LanvivanRoomDatabase> =
                Room.databaseBuilder(context, LanvivanRoomDatabase::class.java, "lanvivan_new.db")
            // Room chooses migrations by their start and end versions, not by the order of these
            // calls. For example, a file at version 4 runs migration4To6, then each single step
            // from 6 to 36, which is 31 migrations in all. A new schema version needs its own
            // migration added to this chain.
            return builder.addMigrations(RoomMigration.migration1To2)
                .addMigrations(RoomMigration.migration2To3)
                .addMigrations(RoomMigration.migration3To4)
                .addMigrations(RoomMigration.migration4To6)
                .addMigrations(RoomMigration.migration6To7)
                .addMigrations(RoomMigration.migration7To8)
                .addMigrations(RoomMigration.migration8To9)
                .addMigrations(RoomMigration.migration9To10)
                .addMigrations(RoomMigration.migration10To11)
                .addMigrations(RoomMigration.migration11To12)
                .addMigrations(RoomMigration.migration12To13)
                .addMigrations(RoomMigration.migration13To14)
                .addMigrations(RoomMigration.migration14To15)
                .addMigrations(RoomMigration.migration15To16)
                .addMigrations(RoomMigration.migration16To17)
                .addMigrations(RoomMigration.migration17To18)
                .addMigrations(RoomMigration.migration18To19)
                .addMigrations(RoomMigration.migration19To20)
                .addMigrations(RoomMigration.migration20To21)
                .addMigrations(RoomMigration.migration21To22)
                .addMigrations(RoomMigration.migration22To23)
                .addMigrations(RoomMigration.migration23To24)
                .addMigrations(RoomMigration.migration24To25)
                .addMigrations(RoomMigration.migration25To26)
                .addMigrations(RoomMigration.migration26To27)
                .addMigrations(RoomMigration.migration27To28)
                .addMigrations(RoomMigration.migration28To29)
                .addMigrations(RoomMigration.migration29To30)
                .addMigrations(RoomMigration.migration30To31)
                .addMigrations(RoomMigration.migration31To32)
                .addMigrations(RoomMigration.migration32To33)
                .addMigrations(RoomMigration.migration33To34)
                .addMigrations(RoomMigration.migration34To35)
                .addMigrations(RoomMigration.migration35To36)
                .openHelperFactory(
                    MigrationOpenHelperFactory(FrameworkSQLiteOpenHelperFactory()) { oldVersion: Int, newVersion: Int ->
                        // Upgrading from a version below 35 resets the sync state
                        if (oldVersion < 35) {
                            // For example, opening a version 34 file gives oldVersion 34, so the
                            // sync time is cleared and a full sync is requested. A version 35 file
                            // upgrading to 36 keeps its sync time.
                            prefsRepository.lastSyncTime = 0
                            SyncHelper.requestFullSync()
                        }
                    }
                )
                .allowMainThreadQueries()
                .build()
        }
    }
}
