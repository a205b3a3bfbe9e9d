/*
 * Local quote storage that forwards each query to the DAO and adds a stream of quote updates. The
 * syncable base's hooks are overridden with DAO calls. Callers report an edit through
 * notifyQuoteUpdated, and subscribers receive it from observeQuotesUpdated.
 */
package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.QuoteDao
import com.lanvivan.data.local.entity.table.QuoteEntity

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class QuoteStoreLocal(private val quoteDao: QuoteDao) : SyncableStoreLocal<QuoteEntity>(quoteDao, "QuoteStoreLocal") {

    /**
     * Hot subject with no replay, so only subscribers present when notifyQuoteUpdated runs receive
     * that pair.
     */
    private val quoteUpdateSubject: PublishSubject<Pair<QuoteEntity, QuoteEntity>> = PublishSubject.create<Pair<QuoteEntity, QuoteEntity>>()

    fun anyWithBookUuid(bookUuid: String): Boolean = quoteDao.hasQuotes(bookUuid)

    override fun cleanRemoved() {
        quoteDao.deleteAll()
    }

    /**
     * Overload that looks up only the given uuids, while the one without arguments returns every
     * quote.
     */
    override fun getPendingEntities(uuids: List<String>): List<QuoteEntity> = quoteDao.findByUuids(uuids)

    override fun deleteBlockingByUuid(uuids: List<String>) {
        quoteDao.deleteByUuids(uuids)
    }

    fun getAllFilterRemoved(bookUuid: String): Single<List<QuoteDao.FullQuote>> = quoteDao.countByBook(bookUuid)

    fun getAllQuotesPerBook(): Single<List<QuoteDao.FullQuoteWithCount>> = quoteDao.getAllSingle()

    override fun getChangesCount(uuid: String): Long = quoteDao.countByUuid(uuid)

    fun getFullQuoteById(quoteUuid: String): Maybe<QuoteDao.FullQuote> = quoteDao.findQuoteByUuid(quoteUuid)

    override fun getMaxChangesCount(): Long = quoteDao.count()

    override fun getPendingEntities(): List<QuoteEntity> = quoteDao.getAll()

    fun getQuoteByCfi(bookUuid: String, cfi: String): Maybe<QuoteDao.FullQuote> = quoteDao.findByBookAndCfi(bookUuid, cfi)

    fun getQuoteById(quoteUuid: String): Maybe<QuoteEntity> = quoteDao.findByUuid(quoteUuid)

    /**
     * A null removal flag counts as not removed.
     */
    override fun isRemoved(entity: QuoteEntity): Boolean = entity.isRemoved ?: false

    fun notifyQuoteUpdated(old: QuoteEntity, new: QuoteEntity) {
        // Pairs are emitted as old to new, so the first element holds the state before the edit.
        quoteUpdateSubject.onNext(old to new)
    }

    fun observeAllFilterRemoved(bookUuid: String): Observable<List<QuoteDao.FullQuote>> = quoteDao.observeByBook(bookUuid)

    fun observeCountOfAll(): Observable<Int> = quoteDao.observeAll()

    /**
     * BUFFER queues every emitted pair for slow consumers instead of dropping any.
     */
    fun observeQuotesUpdated(): Flowable<Pair<QuoteEntity, QuoteEntity>> = quoteUpdateSubject.toFlowable(BackpressureStrategy.BUFFER)

}
