/*
 * Lists stored download tasks for books by loading this repository's task rows and joining them by
 * uuid with the books returned from BookStoreLocal. Only books whose card state is reading,
 * pending or finished are returned. Tasks for other books stay stored but are left out. The other
 * operations come from BaseDownloaderRepository.
 */
package com.lanvivan.data.downloader.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toV1Single
import com.lanvivan.data.downloader.DownloaderTaskStoreLocal
import com.lanvivan.data.downloader.toDownloaderTask
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.mapper.toBook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.downloader.DownloaderTask

import rx.Single

class BookDownloaderRepository(
        taskStoreLocal: DownloaderTaskStoreLocal,
        private val bookStoreLocal: BookStoreLocal
) : BaseDownloaderRepository<Book>(taskStoreLocal) {

    /**
     * Tag that selects book rows in the shared task store.
     */
    override val repositoryKey = "books"

    override fun getAllTasks(): Single<List<DownloaderTask<Book>>> {
        return taskStoreLocal.getByType(repositoryKey)
                .flatMap { taskEntities ->
                    if (taskEntities.isEmpty()) {
                        // Skips the book query when no book tasks are stored.
                        return@flatMap Single.just(emptyList<DownloaderTask<Book>>())
                    }
                    bookStoreLocal.getByIdsWithCard(taskEntities.map { it.itemUuid }, arrayOf("reading", "pending", "finished"))
                            .toV1Single()
                            .map { books ->
                                books.mapNotNull { bookWithCard ->
                                    val book = bookWithCard.book.toBook(bookWithCard.card)
                                    // Takes the first task with the book's uuid, so duplicate
                                    // tasks for one book collapse to a single result.
                                    val task = taskEntities.find { taskEntity -> taskEntity.itemUuid == book.uuid }?.toDownloaderTask(book)
                                    // A book with no matching task is logged at ERROR, when that
                                    // level passes Logger.minPriority, and is dropped.
                                    if (task == null) {
                                        val priority = Logger.Priority.ERROR
                                        if (priority >= Logger.minPriority) {
                                            Logger.log(priority, "BookDownloaderRepository", "task for book not found", null)
                                        }
                                    }
                                    task
                                }
                            }
                }

    }

    companion object

}
