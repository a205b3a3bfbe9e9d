/*
 * Supplies authors for the user. Paged author lists and follow or unfollow calls go to the REST
 * API, while the author count, stored authors and subscription updates go to the local author
 * store. Local updates are converted to RxJava 1 Completables to match the interface. All
 * model-to-domain mapping goes through mapNotNullSafely, which drops and logs items that fail to
 * convert instead of failing the stream.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.rx.interop.toCompletableV1
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.store.AuthorStoreLocal
import com.lanvivan.data.mapper.AuthorsMapper
import com.lanvivan.data.remote.results.AuthorsResult
import com.lanvivan.data.remote.rest.MyAuthorRestApi
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.repository.UserAuthorRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList
import io.reactivex.Observable
import rx.Completable
import rx.Single

class UserAuthorRepositoryImpl(
    private val api: MyAuthorRestApi,
    private val authorStoreLocal: AuthorStoreLocal
) : UserAuthorRepository {

    override fun getUserAuthors(login: String): Single<PagedList<Author>> {
        return api.getUserAuthors(login)
            .map(AuthorsResult::authors)
            .map { authorModels ->
                authorModels?.mapNotNullSafely {
                    AuthorsMapper.modelToDomain(it, true)
                }.orEmpty().toPagedList(authorModels?.size == PAGE_SIZE)
            }
    }

    override fun observeUserAuthorsCount(): Observable<Int> {
        return authorStoreLocal.observeCountOfAll()
    }

    override fun getLocalStoredAuthors(): Observable<List<Author>> {
        return authorStoreLocal.allAuthors.map {
            // Every emission from the local store is remapped, so the list is rebuilt on each
            // change.
            it.mapNotNullSafely { AuthorsMapper.run { it.entityWithImageToDomain() } }
        }
    }

    override fun addUserAuthorFollowings(authorId: String): Completable {
        return api.addUserAuthorFollowings(authorId)
    }

    override fun deleteUserAuthorFollowing(authorId: String): Completable {
        return api.deleteUserAuthorFollowing(authorId)
    }

    override fun updateSubscriptionToLocalStoredAuthor(author: Author): Completable {
        return authorStoreLocal.updateSubscribeToAuthor(author).toCompletableV1()
    }

    override fun updateSubscriptionToLocalStoredAuthorIfExists(author: Author): Completable {
        return authorStoreLocal.updateSubscribeToAuthorIfExist(author).toCompletableV1()
    }

    companion object {
        /**
         * A response with exactly this many models is treated as a full page.
         */
        private const val PAGE_SIZE = 20
    }
}

// Maps every element, logging and skipping those that fail or map to null,
// then logs how many elements were filtered out.
private inline fun <T, reified R : Any> List<T>.mapNotNullSafely(transform: (T) -> R?): List<R> {
    val result = ArrayList<R>()
    for (item in this) {
        // Throwable is caught, so errors as well as exceptions turn the item into null and it is
        // skipped.
        val mapped = try {
            transform(item)
        } catch (e: Throwable) {
            val priority = Logger.Priority.ERROR
            // The priority is checked before logging, so the message is built only when it will be
            // logged.
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
            }
            null
        }
        if (mapped != null) {
            result.add(mapped)
        }
    }
    // For example, 5 input items of which 2 fail produce 3 results and a warning about 2 filtered
    // elements.
    val originalSize = size
    if (originalSize != result.size) {
        val priority = Logger.Priority.WARNING
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                "logFiltered()",
                "filtered " + (originalSize - result.size) + " elements of type " + R::class,
                null
            )
        }
    }
    return result
}
