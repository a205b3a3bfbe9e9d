/*
 * Declares adding a book to the library as an RxJava 1 Single that emits a value of the book's own
 * type.
 */
package com.lanvivan.domain.usecase.mixedbooks

import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ICard
import rx.Single

interface AddToLibraryUsecase {

    fun <T : IBook> execute(
        book: T,
        state: ICard.State = ICard.State.PENDING,
        isHidden: Boolean = false,
        fromBookshelfUuid: String? = null,
        isAutoAdded: Boolean = false,
        episodes: List<T> = emptyList()
    ): Single<T>
}
