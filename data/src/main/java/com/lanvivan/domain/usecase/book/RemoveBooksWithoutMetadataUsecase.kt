/*
 * Deletes the files of downloaded books that have no local metadata. It reads the downloaded
 * uuids, keeps those whose metadata lookup returns null, and hands that list to the repository for
 * removal.
 */
package com.lanvivan.domain.usecase.book

import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Completable
import rx.Scheduler

/**
 * This usecase will be useful to avoid divergence between downloaded books and metadata for them
 */
class RemoveBooksWithoutMetadataUsecase @Inject constructor(
        private val repository: BookRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(
        observeScheduler = observeScheduler,
        subscribeScheduler = subscribeScheduler
) {
    fun execute(): Completable {
        // The per-uuid metadata lookups run synchronously inside map, on the thread that emits the
        // uuid list.
        return repository.getDownloadedBooksUuids()
                .map { downloadedBooksUuids ->
                    downloadedBooksUuids.filter { bookUuid ->
                        repository.getLocalBookMetadataOrNull(bookUuid) == null
                    }
                }.flatMapCompletable { repository.removeFiles(it) }
    }
}
