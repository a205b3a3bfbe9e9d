/*
 * Declares the contract for reading and changing bookshelves, where each operation returns an
 * RxJava 1 Observable, Single or Completable that the caller subscribes to for its result.
 * Listings are requested through Params, whose ListKind picks the kind of list and whose nullable
 * fields carry the values that kind may need. Params is combined with a page number in
 * getBookshelves.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.utils.PagedList
import java.io.File
import java.io.Serializable
import rx.Completable
import rx.Observable
import rx.Single

@Deprecated("Room")
interface BookshelfRepository : Repository {
    fun observeMyBookshelves(): Observable<PagedList<Bookshelf>>
    fun fetchMyBookshelves(): Observable<List<Bookshelf>>
    fun hasBookshelves(): Single<Boolean>

    fun getBookshelf(bookshelfUuid: String): Single<Bookshelf>

    /**
     * Because this is a data class, two Params with equal fields compare equal. It implements
     * Serializable, so every field type it holds must itself be serializable for a whole instance
     * to serialize.
     */
    data class Params(
            val kind: ListKind,
            val login: String? = null,
            val bookUuid: String? = null,
            val searchQuery: String? = null,
            val url: String? = null,
            val storyUuid: String? = null,
            val storyFeedType: FeedStory.FeedType? = null,
            val authorUuid: String? = null,
            val role: AuthorWorks.Role? = null,
            val topicUuid: String? = null) : Serializable

    enum class ListKind {
        MY,
        MY_FOLLOWING,
        USER_FOLLOWING,
        USER,
        LOCAL,
        CONTAINS_BOOK,
        CONTAINS_AUDIOBOOK,
        CONTAINS_COMICBOOK,
        SEARCH,
        SECTION,
        FEED_STORY,
        TOPIC
    }

    fun getBookshelves(params: Params, page: Int): Single<PagedList<Bookshelf>>
    fun createBookshelf(title: String, annotation: String, state: Bookshelf.State, cover: File?): Single<Bookshelf>
    fun deleteBookshelf(uuid: String): Completable
    fun receivePushes(bookshelfUuid: String, enabled: Boolean): Completable
    fun followBookshelf(bookshelfUuid: String, follow: Boolean): Completable
    fun editBookshelf(bookshelfUuid: String, title: String, annotation: String, state: Bookshelf.State, cover: File?): Single<Bookshelf>
}
