/*
 * Adapts the Room-backed bookshelf repository to the domain BookshelfRepository interface by
 * forwarding each call to the injected RoomBookshelfRepository. List kinds and query parameters
 * are translated by private extensions before the call. Results are converted with the toSingleV1,
 * toCompletableV1 and toObservableV1 interop helpers, and the two bookshelf streams first pass
 * through a BUFFER Flowable. No other state is kept.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.toCompletableV1
import com.lanvivan.common.rx.interop.toObservableV1
import com.lanvivan.common.rx.interop.toSingleV1
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.BookshelfRepository as RxBookshelfRepository
import com.lanvivan.domain.room.repository.BookshelfRepository as RoomBookshelfRepository
import io.reactivex.BackpressureStrategy
import java.io.File

/**
 * Every override converts its Room result, so none hands the Room type back unchanged. Each call
 * reaches the same-named Room method with its arguments in the same order.
 */
class BookshelfRepositoryImplProxy(private val bookshelfRepository: RoomBookshelfRepository) : BookshelfRepository {

    /**
     * Maps the twelve domain list kinds one-to-one to Room constants of the same names, for
     * example CONTAINS_AUDIOBOOK to CONTAINS_AUDIOBOOK. The when is exhaustive as an expression,
     * so a new domain constant must get a branch here before the module compiles.
     */
    private fun RxBookshelfRepository.ListKind.toRoomListKind() =
        when (this) {
            RxBookshelfRepository.ListKind.MY -> RoomBookshelfRepository.ListKind.MY
            RxBookshelfRepository.ListKind.MY_FOLLOWING -> RoomBookshelfRepository.ListKind.MY_FOLLOWING
            RxBookshelfRepository.ListKind.USER_FOLLOWING -> RoomBookshelfRepository.ListKind.USER_FOLLOWING
            RxBookshelfRepository.ListKind.USER -> RoomBookshelfRepository.ListKind.USER
            RxBookshelfRepository.ListKind.LOCAL -> RoomBookshelfRepository.ListKind.LOCAL
            RxBookshelfRepository.ListKind.CONTAINS_BOOK -> RoomBookshelfRepository.ListKind.CONTAINS_BOOK
            RxBookshelfRepository.ListKind.CONTAINS_AUDIOBOOK -> RoomBookshelfRepository.ListKind.CONTAINS_AUDIOBOOK
            RxBookshelfRepository.ListKind.CONTAINS_COMICBOOK -> RoomBookshelfRepository.ListKind.CONTAINS_COMICBOOK
            RxBookshelfRepository.ListKind.SEARCH -> RoomBookshelfRepository.ListKind.SEARCH
            RxBookshelfRepository.ListKind.SECTION -> RoomBookshelfRepository.ListKind.SECTION
            RxBookshelfRepository.ListKind.FEED_STORY -> RoomBookshelfRepository.ListKind.FEED_STORY
            RxBookshelfRepository.ListKind.TOPIC -> RoomBookshelfRepository.ListKind.TOPIC
        }

    /**
     * Copies the domain params into Room params with named arguments. Only kind is translated; the
     * other nine values pass through with whatever they hold. A field added to either Params class
     * must be wired in here by hand.
     */
    private fun RxBookshelfRepository.Params.toRoomParams() =
        RoomBookshelfRepository.Params(
            kind = kind.toRoomListKind(),
            login = login,
            bookUuid = bookUuid,
            searchQuery = searchQuery,
            url = url,
            storyUuid = storyUuid,
            storyFeedType = storyFeedType,
            authorUuid = authorUuid,
            role = role,
            topicUuid = topicUuid
        )

    /**
     * cover is nullable and is forwarded as given, as are state, title and annotation. None of
     * them is checked at this layer.
     */
    override fun createBookshelf(title: String, annotation: String, state: Bookshelf.State, cover: File?) =
        bookshelfRepository.createBookshelf(title, annotation, state, cover).toSingleV1()

    override fun deleteBookshelf(uuid: String) = bookshelfRepository.deleteBookshelf(uuid).toCompletableV1()

    /**
     * Identifies the shelf by bookshelfUuid and otherwise handles its arguments the same way as
     * createBookshelf.
     */
    override fun editBookshelf(bookshelfUuid: String, title: String, annotation: String, state: Bookshelf.State, cover: File?) =
        bookshelfRepository.editBookshelf(bookshelfUuid, title, annotation, state, cover).toSingleV1()

    /**
     * The stream goes through a Flowable with BackpressureStrategy.BUFFER before the interop call,
     * as observeMyBookshelves does. Emissions a slow subscriber has not yet requested are queued
     * without bound rather than dropped.
     */
    override fun fetchMyBookshelves() =
        bookshelfRepository.fetchMyBookshelves().toFlowable(BackpressureStrategy.BUFFER).toObservableV1()

    /**
     * follow is forwarded unchanged, and the converted result carries no value, only completion or
     * an error.
     */
    override fun followBookshelf(bookshelfUuid: String, follow: Boolean) =
        bookshelfRepository.followBookshelf(bookshelfUuid, follow).toCompletableV1()

    override fun getBookshelf(bookshelfUuid: String) =
        bookshelfRepository.getBookshelf(bookshelfUuid).toSingleV1()

    /**
     * The v1 getBookshelves maps to the room getBookshelves, and page is passed through without checks.
     */
    override fun getBookshelves(params: RxBookshelfRepository.Params, page: Int) =
        bookshelfRepository.getBookshelves(params.toRoomParams(), page).toSingleV1()

    override fun hasBookshelves() =
        bookshelfRepository.hasBookshelves().toSingleV1()

    override fun observeMyBookshelves() =
        bookshelfRepository.observeMyBookshelves().toFlowable(BackpressureStrategy.BUFFER).toObservableV1()

    /**
     * enabled is passed straight through, and as with followBookshelf the caller learns only
     * completion or failure.
     */
    override fun receivePushes(bookshelfUuid: String, enabled: Boolean) =
        bookshelfRepository.receivePushes(bookshelfUuid, enabled).toCompletableV1()
}
