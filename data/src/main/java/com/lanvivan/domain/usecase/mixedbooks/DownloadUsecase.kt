package com.lanvivan.domain.usecase.mixedbooks

import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.repository.MixedBooksRepository
import kotlin.reflect.KClass
import rx.Completable
import rx.Single

/**
 * Only the remove, load and observe calls return Rx types. Download, replace, cancel and delete
 * return nothing, so callers get no completion signal from them.
 */
interface DownloadUsecase {

    fun downloadBook(book: IBook)

    fun downloadBooks(books: List<IBook>)

    fun replaceBook(beforeChange: IBook, afterChange: IBook)

    fun cancelDownload(book: IBook)

    fun deleteBook(book: IBook)

    fun stopAndRemove(book: IBook)

    fun removeAllOfType(clazz: KClass<out IBook>): Completable

    fun loadBooks(clazz: KClass<out IBook>, subset: MixedBooksRepository.Subset): Single<out Any>

    fun observeBooks(clazz: KClass<out IBook>, subset: MixedBooksRepository.Subset): Completable

    fun removeBySubset(clazz: KClass<out IBook>, subset: MixedBooksRepository.Subset): Completable

    fun removeAllOfTypes(vararg classes: KClass<out IBook>): Completable

    fun startDownload(book: IBook, isCellularAllowed: Boolean)
}
