/*
 * Reads onboarding books and topics from the onboarding REST API and sends chosen books back,
 * adapting results to domain types with RxJava 1 Single and Completable. Unsuccessful results are
 * filtered out first. Book models are then mapped one by one; items that fail are logged and
 * skipped, and the loss is reported as a warning. The class holds no state beyond the api.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.TopicsMapper
import com.lanvivan.data.mapper.toBook
import com.lanvivan.data.remote.results.BooksResult
import com.lanvivan.data.remote.rest.OnboardingRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Topic
import com.lanvivan.domain.repository.OnboardingRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList
import rx.Completable
import rx.Single

class OnboardingRepositoryImpl(
        private val api: OnboardingRestApi
): OnboardingRepository {


    override fun getBooks(topicUuids: List<String>, page: Int, perPage: Int): Single<List<Book>> {
        return api
                .getBooks(topicUuids, page, perPage)
                .filterUnsuccessfulResult()
                .map(BooksResult::books)
                .map { books ->
                    // Items that fail to map are logged and skipped
                    val mappedBooks = books?.mapNotNull { model ->
                        try {
                            model.toBook()
                        } catch (e: Throwable) {
                            val priority = Logger.Priority.ERROR
                            if (priority >= Logger.minPriority) {
                                Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                            }
                            null
                        }
                    }.orEmpty()
                    val sourceSize = books?.size
                    // A warning is logged when the list was null or items were dropped. For
                    // example, 20 returned and 18 mapped logs "filtered 2 elements".
                    if (sourceSize == null || sourceSize != mappedBooks.size) {
                        val priority = Logger.Priority.WARNING
                        if (priority >= Logger.minPriority) {
                            Logger.log(
                                    priority,
                                    "logFiltered()",
                                    if (sourceSize == null) "source list is null, type ${Book::class}"
                                    else "filtered ${sourceSize - mappedBooks.size} elements of type ${Book::class}",
                                    null
                            )
                        }
                    }
                    // The flag is true only when the raw response held exactly perPage items,
                    // counted before failed items were dropped. A null list gives false.
                    mappedBooks.toPagedList(perPage == books?.size)
                }
    }

    override fun getTopics(): Single<List<Topic>> {
        return api
                .getTopics()
                .filterUnsuccessfulResult()
                .map { TopicsMapper.modelsToDomain(it.topics) }
    }

    override fun sendBooks(books: List<Book>): Completable {
        // Only uuids are sent, in the same order as the given books. An empty list sends an empty
        // array under the "uuids" key.
        val bookUuids = books.map { it.uuid }
        return api.sendBooks(mapOf("uuids" to bookUuids))
    }


}
