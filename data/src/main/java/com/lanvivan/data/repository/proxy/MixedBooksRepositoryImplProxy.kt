/*
 * Adapts the room mixed-books repository to the domain MixedBooksRepository. Every method maps the
 * domain Subset to the room one, calls the delegate and converts the result to RxJava 1. The paged
 * list is a Single, while the count and book-list streams are buffered Flowables exposed as RxJava
 * 1 Observables.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.flowableV2ToObservableV1
import com.lanvivan.common.rx.interop.singleV2ToSingleV1
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.room.repository.MixedBooksRepository as MixedBooksRepositoryV2

import io.reactivex.BackpressureStrategy

import rx.Observable
import rx.Single

// Exposes the RxJava 2 room repository through the RxJava 1 domain interface.
class MixedBooksRepositoryImplProxy(
    private val mixedBooksRepository: MixedBooksRepositoryV2
) : MixedBooksRepository {
    /**
     * Delegates to getMixedBooks with login and paging values passed through unchanged.
     */
    override fun getUserBooks(subset: MixedBooksRepository.Subset, login: String, page: Int, perPage: Int): Single<List<IBook>> =
        mixedBooksRepository.getMixedBooks(subset.toRoomSubset(), login, page, perPage).singleV2ToSingleV1()

    override fun observeCountOf(subset: MixedBooksRepository.Subset): Observable<Int> =
        mixedBooksRepository.observeBooksCountBySubset(subset.toRoomSubset()).toFlowable(BackpressureStrategy.BUFFER).flowableV2ToObservableV1()

    override fun observeMyBooks(subset: MixedBooksRepository.Subset): Observable<List<IBook>> =
        mixedBooksRepository.observeBooksBySubset(subset.toRoomSubset()).toFlowable(BackpressureStrategy.BUFFER).flowableV2ToObservableV1()

    /**
     * Maps each subset to the room constant of the same name; the exhaustive when means a new
     * domain subset needs a branch here to compile.
     */
    private fun MixedBooksRepository.Subset.toRoomSubset() = when (this) {
        MixedBooksRepository.Subset.FINISHED -> MixedBooksRepositoryV2.Subset.FINISHED
        MixedBooksRepository.Subset.PENDING -> MixedBooksRepositoryV2.Subset.PENDING
        MixedBooksRepository.Subset.IN_PROGRESS -> MixedBooksRepositoryV2.Subset.IN_PROGRESS
        MixedBooksRepository.Subset.ADDED -> MixedBooksRepositoryV2.Subset.ADDED
        MixedBooksRepository.Subset.ALL -> MixedBooksRepositoryV2.Subset.ALL
    }
}
