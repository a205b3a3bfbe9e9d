/*
 * Exposes bookshelf and bookshelf-post operations as RxJava streams by delegating each call to an
 * injected BookshelvesRestApi. Most methods take the API's Single of a result wrapper, pass it
 * through filterUnsuccessfulResult, then map the wrapper to the model it holds. Callers therefore
 * receive a BookshelfModel, a BookshelfPostModel or a list of either. Toggle and delete methods
 * return the API's Completable unchanged, and the toggles pick one of two endpoints from a
 * Boolean. The class holds no state beyond the api, so its calls need no particular order.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.BookshelfModel
import com.lanvivan.data.remote.model.BookshelfPostModel
import com.lanvivan.data.remote.results.BookshelfPostResult
import com.lanvivan.data.remote.results.BookshelfPostsResult
import com.lanvivan.data.remote.results.BookshelfResult
import com.lanvivan.data.remote.results.BookshelvesResult
import com.lanvivan.data.remote.rest.BookshelvesRestApi
import com.lanvivan.data.utils.asImageBodyPart
import com.lanvivan.data.utils.filterUnsuccessfulResult
import java.io.File
import rx.Completable
import rx.Single

class BookshelfStoreRemote(private val api: BookshelvesRestApi) {

    /**
     * The uuid is forwarded unchanged, and the bookshelf field of BookshelfResult is read only
     * after filterUnsuccessfulResult has run on the emission.
     */
    fun getBookshelf(bookshelfUuid: String): Single<BookshelfModel> {
        return api.getBookshelf(bookshelfUuid)
                .filterUnsuccessfulResult()
                .map(BookshelfResult::bookshelf)
    }

    fun getBookshelfPost(postUuid: String): Single<BookshelfPostModel> {
        return api.getBookshelfPost(postUuid)
                .filterUnsuccessfulResult()
                .map(BookshelfPostResult::post)
    }

    /**
     * page, perPage and the nullable order are forwarded as given, with no range checks here. For
     * example, page 2 with perPage 20 yields whatever slice the server returns for those values.
     */
    fun getBookshelfPosts(bookshelfUuid: String, page: Int, perPage: Int, order: String?): Single<List<BookshelfPostModel>> {
        return api.getBookshelfPosts(bookshelfUuid, page, perPage, order)
                .filterUnsuccessfulResult()
                .map(BookshelfPostsResult::posts)
    }

    /**
     * url is passed to the api as is, so the caller chooses which bookshelf listing is fetched.
     * The paging arguments are passed through the same way.
     */
    fun getBookshelves(url: String, page: Int, perPage: Int): Single<List<BookshelfModel>> {
        return api.getBookshelves(url, page, perPage)
                .filterUnsuccessfulResult()
                .map(BookshelvesResult::bookshelves)
    }

    fun getBookshelvesByTopic(topicUuid: String, page: Int, perPage: Int): Single<List<BookshelfModel>> {
        return api.getBookshelvesByTopic(topicUuid, page, perPage)
                .filterUnsuccessfulResult()
                .map(BookshelvesResult::bookshelves)
    }

    fun getContainsAudiobookBookshelves(bookUuid: String, page: Int, perPage: Int): io.reactivex.Single<List<BookshelfModel>> {
        return api.getContainsAudiobookBookshelves(bookUuid, page, perPage)
                .map(BookshelvesResult::bookshelves)
    }

    fun getContainsBookBookshelves(bookUuid: String, page: Int, perPage: Int): Single<List<BookshelfModel>> {
        return api.getContainsBookBookshelves(bookUuid, page, perPage)
                .filterUnsuccessfulResult()
                .map(BookshelvesResult::bookshelves)
    }

    fun getContainsComicbookBookshelves(bookUuid: String, page: Int, perPage: Int): Single<List<BookshelfModel>> {
        return api.getContainsComicbookBookshelves(bookUuid, page, perPage)
                .filterUnsuccessfulResult()
                .map(BookshelvesResult::bookshelves)
    }

    fun getMyBookshelves(page: Int, perPage: Int): Single<List<BookshelfModel>> {
        return api.getMyBookshelves(page, perPage)
                .filterUnsuccessfulResult()
                .map(BookshelvesResult::bookshelves)
    }

    fun getUserBookshelves(login: String, page: Int, perPage: Int): Single<List<BookshelfModel>> {
        return api.getUserBookshelves(login, page, perPage)
                .filterUnsuccessfulResult()
                .map(BookshelvesResult::bookshelves)
    }

    fun getUserFollowingBookshelves(login: String, page: Int, perPage: Int): Single<List<BookshelfModel>> {
        return api.getUserFollowingBookshelves(login, page, perPage)
                .filterUnsuccessfulResult()
                .map(BookshelvesResult::bookshelves)
    }

    /**
     * An enabled value of true calls enableBookshelf, and false calls disableBookshelf. The chosen
     * Completable is returned with no result filtering.
     */
    fun setBookshelfEnabled(bookshelfUuid: String, enabled: Boolean): Completable {
        return if (enabled) api.enableBookshelf(bookshelfUuid) else api.disableBookshelf(bookshelfUuid)
    }

    /**
     * A null cover sends a null part, so the request carries no cover file. A non-null file is
     * wrapped as an image part under the form name bookshelf[cover].
     */
    fun createBookshelf(title: String, annotation: String, state: String, cover: File?): Single<BookshelfModel> {
        return api.createBookshelf(title, annotation, state,
                cover?.asImageBodyPart("bookshelf[cover]"))
                .filterUnsuccessfulResult()
                .map(BookshelfResult::bookshelf)
    }

    fun createBookshelfPost(bookshelfUuid: String, resourceName: String, resourceUuid: String, annotation: String?): Single<BookshelfPostModel> {
        return api.createBookshelfPost(bookshelfUuid, resourceName, resourceUuid, annotation)
                .filterUnsuccessfulResult()
                .map(BookshelfPostResult::post)
    }

    /**
     * The api's Completable is returned directly, with no filtering or mapping step.
     */
    fun deleteBookshelf(uuid: String): Completable {
        return api.deleteBookshelf(uuid)
    }

    fun deleteBookshelfPost(postUuid: String): Completable {
        return api.deleteBookshelfPost(postUuid)
    }

    /**
     * Uses the same cover rule as createBookshelf, so an edit with a null cover sends no new cover
     * part.
     */
    fun editBookshelf(bookshelfUuid: String, title: String, annotation: String, state: String, cover: File?): Single<BookshelfModel> {
        return api.editBookshelf(bookshelfUuid, title, annotation, state,
                cover?.asImageBodyPart("bookshelf[cover]"))
                .filterUnsuccessfulResult()
                .map(BookshelfResult::bookshelf)
    }

    /**
     * A null annotation is forwarded to the api as null.
     */
    fun editBookshelfPost(postUuid: String, annotation: String?): Single<BookshelfPostModel> {
        return api.editBookshelfPost(postUuid, annotation)
                .filterUnsuccessfulResult()
                .map(BookshelfPostResult::post)
    }

    /**
     * A follow value of true calls followBookshelf, and false calls unfollowBookshelf.
     */
    fun setBookshelfFollowed(bookshelfUuid: String, follow: Boolean): Completable {
        return if (follow) api.followBookshelf(bookshelfUuid) else api.unfollowBookshelf(bookshelfUuid)
    }
}
