/*
 * Thin store over the bookshelf DAO, adding list, lookup, delete and existence queries to the
 * generic local store. Apart from hasBookshelves, each method returns the DAO result unchanged.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.BookshelfDao
import com.lanvivan.data.local.entity.table.BookshelfEntity
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Class to interact with [BookshelfEntity] in [BookshelfDao].
 */
class BookshelfStoreLocal(private val bookshelfDao: BookshelfDao) :
    StoreLocal<BookshelfEntity>(bookshelfDao, "BookshelfStoreLocal") {

    fun observeMyBookshelves(): Observable<List<BookshelfEntity>> {
        return bookshelfDao.observeAll()
    }

    fun getAll(): Single<List<BookshelfEntity>> {
        return bookshelfDao.getAll()
    }

    fun getById(uuid: String): Maybe<BookshelfEntity> {
        return bookshelfDao.getByUuid(uuid)
    }

    fun deleteAllBlocking() {
        bookshelfDao.deleteAll()
    }

    fun deleteByIdBlocking(bookshelfUuid: String) {
        bookshelfDao.deleteByUuid(bookshelfUuid)
    }

    /**
     * Loads the full list and maps it to a flag, so an empty table gives false and any row gives
     * true.
     */
    fun hasBookshelves(): Single<Boolean> {
        return bookshelfDao.getAll().map { it.isNotEmpty() }
    }
}
