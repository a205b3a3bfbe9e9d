/*
 * Filters and sorts an in-memory list of books as an RxJava 1 Single, off the caller's thread. The
 * list passes four filters in turn: book kind, card-state subset, text query and download status.
 * It is then sorted by title or by card update time. Text matching lowercases and folds 'ё' to 'е'
 * on both sides. Any exception during this work is logged and replaced by the unfiltered, unsorted
 * source list, so subscribers never see an error.
 */
package com.lanvivan.domain.usecase.mixedbooks

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Topic
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import java.util.Locale
import java.util.Objects
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class FilterBooksUsecase @Inject constructor(
    @Named("observe") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun filterBooks(
        sourceList: List<IBook>,
        query: String,
        subset: MixedBooksRepository.Subset,
        booksType: MixedBooksRepository.BooksType,
        sorting: MixedBooksRepository.Sorting,
        downloadStatus: MixedBooksRepository.DownloadStatus,
    ): Single<List<IBook>> {
        // The pipeline runs inside fromCallable, so no filtering happens until subscription, and
        // the work then runs on subscribeScheduler.
        return Single
            .fromCallable {
                // An empty query keeps every book. Otherwise a book stays only if the normalized
                // query is a substring of its normalized title, of any author name or of any title
                // in book.formats. For example, query "Ёж" normalizes to "еж" and keeps a book
                // titled "Ежик", which normalizes to "ежик".
                return@fromCallable sourceList
                    .filter { book ->
                        when (booksType) {
                            MixedBooksRepository.BooksType.COMICBOOKS -> book is Comicbook
                            MixedBooksRepository.BooksType.BOOKS -> book is Book
                            MixedBooksRepository.BooksType.AUDIOBOOKS -> book is Audiobook
                            // ALL keeps every book; each other kind keeps only instances of the
                            // matching model class.
                            MixedBooksRepository.BooksType.ALL -> true

                        }
                    }
                    .filter { book ->
                        val card = book.card
                        // Books without a card are dropped for every subset, including ALL,
                        // because the subset check needs a card.
                        card != null && matchesSubset(card, subset)
                    }
                    .filter { book ->
                        return@filter !(query.isNotEmpty()
                            && !normalize(book.title).contains(normalize(query))
                            && !matchesAuthors(book.authors, query)
                            && !matchesTopics(book.formats, query))
                    }
                    .filter { book ->
                        return@filter matchesDownloadStatus(book, downloadStatus)
                    }
                    .sortedWith { lBook, rBook ->
                        return@sortedWith compareForSorting(lBook, rBook, sorting)
                    }
            }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError {
                // The message is built and logged only when ERROR is at or above
                // Logger.minPriority. onErrorReturn then swaps in the source list.
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(
                        priority, TAG, "execute(): query = $query, subset = $subset, booksType = $booksType, " +
                            "sorting = $sorting, downloadStatus = $downloadStatus", it
                    )
                }
            }
            .onErrorReturn { sourceList }
    }

    /**
     * A book counts as downloaded only when its last real progress from DownloadStatusNotifier is
     * exactly 100. Any other value, such as 99, counts as not downloaded.
     */
    private fun matchesDownloadStatus(book: IBook, downloadStatus: MixedBooksRepository.DownloadStatus): Boolean {
        return when (downloadStatus) {
            MixedBooksRepository.DownloadStatus.ALL -> true
            MixedBooksRepository.DownloadStatus.DOWNLOADED -> {
                DownloadStatusNotifier.lastRealProgress(book) == 100
            }
            MixedBooksRepository.DownloadStatus.NOT_DOWNLOADED -> {
                DownloadStatusNotifier.lastRealProgress(book) != 100
            }
        }
    }

    private fun matchesSubset(card: ICard, subset: MixedBooksRepository.Subset): Boolean {
        return when (subset) {
            MixedBooksRepository.Subset.IN_PROGRESS -> card.state == ICard.State.IN_PROGRESS
            MixedBooksRepository.Subset.PENDING -> card.state == ICard.State.PENDING
            // ADDED is the union of IN_PROGRESS and PENDING, so FINISHED cards never match it.
            MixedBooksRepository.Subset.ADDED -> card.state == ICard.State.IN_PROGRESS
                || card.state == ICard.State.PENDING
            MixedBooksRepository.Subset.FINISHED -> card.state == ICard.State.FINISHED
            MixedBooksRepository.Subset.ALL -> true
        }
    }

    // Lowercases and treats 'ё' as 'е' so that searches match either spelling
    private fun normalize(s: String) = s.lowercase().replace('ё', 'е')

    /**
     * Returns true at the first topic whose normalized title contains the normalized query. An
     * empty list returns false.
     */
    private fun matchesTopics(topics: List<Topic>, query: String): Boolean {
        val q = normalize(query)
        if (Objects.nonNull(topics) && topics.isEmpty()) {
            return false
        }

        for (topic in topics) {
            if (normalize(topic.title).contains(q)) {
                return true
            }
        }

        return false
    }

    /**
     * Uses the same matching as matchesTopics, applied to author names.
     */
    private fun matchesAuthors(authors: List<Author>, query: String): Boolean {
        val q = normalize(query)
        if (Objects.nonNull(authors) && authors.isEmpty()) {
            return false
        }

        for (author in authors) {
            if (normalize(author.name).contains(q)) {
                return true
            }
        }

        return false
    }

    /**
     * Feeds sortedWith, which is stable, so pairs that compare as 0 keep their order from the
     * source list.
     */
    private fun compareForSorting(
        lBook: IBook,
        rBook: IBook,
        sorting: MixedBooksRepository.Sorting
    ): Int {
        return when (sorting) {
            MixedBooksRepository.Sorting.ALPHABET -> {
                // Titles are compared by UTF-16 code units after root-locale lowercasing, with no
                // 'ё' folding. For example, "ёж" sorts after "яма" because 'ё' has a higher code
                // than 'я'.
                lBook.title.lowercase(Locale.ROOT).compareTo(rBook.title.lowercase(Locale.ROOT))
            }
            MixedBooksRepository.Sorting.LAST_OPENED -> {
                if (lBook.card != null && rBook.card != null) {
                    // The operands are swapped so that the card with the later updatedAt sorts
                    // first.
                    rBook.card!!.updatedAt.compareTo(lBook.card!!.updatedAt)
                } else {
                    val priority = Logger.Priority.WARNING
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "compareBooksForSorting(): book without card! \n$lBook \n$rBook", null)
                    }
                    // If either book has no card, a warning is logged and the pair is treated as
                    // equal.
                    0
                }
            }
        }
    }

    companion object {
        private const val TAG = "FilterBooksUsecase"
    }
}
