/*
 * Watches confirmed reading progress and adds the current book to the library in the IN_PROGRESS
 * state at most once. The add happens only after both the percent and the time since the first
 * confirmed fragment pass their thresholds. The first confirmed fragment only records a baseline
 * percent and timestamp. Each later fragment is compared against that same baseline, which is
 * never moved. Books whose sourceType is "serial_episode" go through the serial usecase with their
 * serial and episodes, and the episode's progress is then saved by a freshly built
 * SaveBookProgressHandler; other books go through addBook.
 */
package com.lanvivan.app.reader.tracker

import com.lanvivan.common.annotations.nowMillis
import com.lanvivan.common.ignore
import com.lanvivan.common.subscriptionDelegate
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.usecase.book.AddBookUsecase
import com.lanvivan.domain.usecase.book.SaveBookProgressUsecase
import com.lanvivan.domain.usecase.serial.AddEpisodeWithSerialUsecase
import com.lanvivan.domain.usecase.serial.SaveEpisodeProgressUsecase
import com.lanvivan.reader.book.tracking.BookProgressChanges
import com.lanvivan.reader.book.tracking.ProgressTracker.ProgressHandler
import rx.Subscription
import java.util.concurrent.TimeUnit

/**
 *
 *   After some time (1 min) and after some small percentage of book progress (2%)
 *   we consider it as [ICard.State.IN_PROGRESS] book and add it to the library
 *
 */

class AutoAddToLibraryHandler(
    private val getBook: () -> Book,
    private val getSerial: () -> Book?,
    private val getEpisodes: () -> List<Book>,
    private val addBookToLibraryUsecase: AddBookUsecase,
    private val addSerialToLibraryUsecase: AddEpisodeWithSerialUsecase,
    private val onBookAddedListener: (book: Book) -> Unit,
    private val getCurrentTimeMillis: () -> Long = { nowMillis() },
    private val saveEpisodeProgressUsecase: SaveEpisodeProgressUsecase,
    private val saveBookProgressUsecase: SaveBookProgressUsecase,
    private val percentChangeToAdd: Double = 0.02, // 2% percent of book progress is enough for a book to be autoadded to the library,
    private val millisChangeToAdd: Long = TimeUnit.MINUTES.toMillis(1), // 1 min. At least one minute must pass since the first tracked progress before the book is autoadded to the library
) : ProgressHandler {
    // Latched when a book turns out readable or just before the add starts, so no second add is
    // ever attempted, even when the first one ends in ignore().
    private var libraryAdded: Boolean = false
    // Baseline taken from the first confirmed fragment; this and lastMillis are set together and
    // never updated afterward.
    private var lastPercent: Double? = null
    private var lastMillis: Long? = null
    private var addToLibrarySubscription: Subscription? by subscriptionDelegate()

    override fun onProgress(progressFragment: BookProgressChanges.ProgressFragment, info: ProgressHandler.Info) {
        // Unconfirmed fragments are skipped entirely, so they neither set the baseline nor count
        // toward the thresholds.
        if (libraryAdded || !info.isConfirmed)
            return
        val book = getBook()
        val serial = getSerial()
        val episodes = getEpisodes()

        // A readable book latches the flag without any add, so every later fragment returns at the
        // top.
        if (book.isReadable) {
            libraryAdded = true
            return
        }

        // Local copies let the null check below smart-cast the mutable properties to non-null
        // values.
        val lastPercent = lastPercent
        val lastMillis = lastMillis

        if (lastPercent == null || lastMillis == null) {
            this.lastPercent = progressFragment.percent
            this.lastMillis = getCurrentTimeMillis()
            return
        }

        val percentDiff: Double = progressFragment.percent - lastPercent
        val timeDiff = getCurrentTimeMillis() - lastMillis
        // Example: a baseline of 0.10 at 0 ms and a fragment at 0.125 after 70000 ms give 0.025 >=
        // 0.02 and 70000 >= 60000, so the add runs. A fragment at 0.115 keeps waiting. Reading
        // backwards gives a negative diff that never passes.
        if (percentDiff >= percentChangeToAdd && timeDiff >= millisChangeToAdd) {
            // Set before the asynchronous call so that fragments arriving while it runs cannot
            // start a second add.
            libraryAdded = true

            if (book.sourceType == "serial_episode") {
                addToLibrarySubscription = addSerialToLibraryUsecase
                    .addToLibrary(book, serial, state = ICard.State.IN_PROGRESS, isAutoAdded = true, episodes = episodes)
                    .subscribe(
                        { onResult ->
                            onResult.forEach { bookFromResult ->
                                if (bookFromResult.sourceType == "serial_episode" && bookFromResult.uuid == book.uuid) {
                                    // saves progress of the added episode
                                    SaveBookProgressHandler(
                                        { bookFromResult },
                                        saveBookProgressUsecase,
                                        onBookAddedListener,
                                        {},
                                        saveEpisodeProgressUsecase
                                    )
                                        .onProgress(progressFragment, info)

                                    // Only the result that is an episode with this book's uuid
                                    // gets its progress saved before it is reported.
                                    onBookAddedListener.invoke(bookFromResult)
                                }
                                // The serial entry in the result is reported without any progress
                                // save.
                                if (bookFromResult.sourceType == "serial")
                                    onBookAddedListener.invoke(bookFromResult)
                            }
                        },
                        { ignore() }
                    )
            } else {
                // For any other sourceType, the single book returned by addBook is passed to the
                // listener.
                addToLibrarySubscription = addBookToLibraryUsecase
                    .addBook(book = book, state = ICard.State.IN_PROGRESS, isAutoAdded = true)
                    .subscribe(
                        { onResult -> onBookAddedListener.invoke(onResult) },
                        { ignore() }
                    )
            }
        }
    }

    // Only the pending add subscription is cleared; libraryAdded and the baseline keep their
    // values.
    override fun release() {
        addToLibrarySubscription = null
    }
}
