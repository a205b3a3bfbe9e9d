/*
 * Keeps quotes in step between the local store and the remote API. Incoming models are saved with
 * `saveModels`, along with the book and serial entries they carry. `sendDirtyObjects` pushes each
 * pending local quote to the server as a create, an update or a delete. The remote calls are
 * subscribed to, and their callbacks write results back through blocking local-store calls. A
 * companion-level uuid list, shared by every instance, stops a second create for a quote whose
 * create has not yet succeeded or failed.
 */
package com.lanvivan.data.sync

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.QuoteEntity
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.QuoteStoreLocal
import com.lanvivan.data.mapper.toBookEntity
import com.lanvivan.data.mapper.toQuoteDto
import com.lanvivan.data.mapper.toQuoteEntity
import com.lanvivan.data.remote.model.QuoteModel
import com.lanvivan.data.remote.results.QuotesResult
import com.lanvivan.data.remote.store.Params
import com.lanvivan.data.remote.store.QuoteStoreRemote

class QuoteSynchronizer(
        private val localStore: QuoteStoreLocal,
        private val remoteStore: QuoteStoreRemote,
        private val bookLocalStore: BookStoreLocal
) : Synchronizer<QuotesResult, QuoteModel, QuoteEntity>(
        Params("quotes", QuotesResult::class.java) { it.quotes ?: emptyList() }
) {

    companion object {
        // uuids of quotes whose creation request is still in flight
        private var pendingUuids: List<String> = emptyList()
    }

    override fun cleanRemoved() {
        localStore.cleanRemoved()
    }

    override fun getMaxChangesCount(): Long = localStore.getMaxChangesCount()

    override fun deleteByUuids(models: List<QuoteModel>) {
        // Only the uuid of each model is used; every other field is ignored.
        localStore.deleteBlockingByUuid(models.asSequence().map(QuoteModel::uuid).toList())
    }

    override fun saveModels(models: List<QuoteModel>) {
        // Models whose mapping gives null are dropped: 5 models giving 4 entities logs "filtered
        // 1".
        val quoteEntities = models.mapNotNull { it.toQuoteEntity() }
        if (models.size != quoteEntities.size) {
            if (Logger.Priority.WARNING >= Logger.minPriority) {
                Logger.log(Logger.Priority.WARNING, "logFiltered()",
                        "filtered ${models.size - quoteEntities.size} elements of type ${QuoteEntity::class}", null)
            }
        }
        // Quotes are saved before their books and serials.
        localStore.saveBlocking(quoteEntities)

        // A model with no book counts as filtered here too, so this warning also fires when a
        // quote simply has no book.
        val books = models.mapNotNull { it.book?.toBookEntity() }
        if (models.size != books.size) {
            if (Logger.Priority.WARNING >= Logger.minPriority) {
                Logger.log(Logger.Priority.WARNING, "logFiltered()",
                        "filtered ${models.size - books.size} elements of type ${BookEntity::class}", null)
            }
        }
        // `distinctBy` means a book shared by several quotes in one batch is passed to the store
        // once.
        books.distinctBy { it.uuid }
                .forEach { bookLocalStore.saveBlockingIfExistsNot(it) }

        // Serials map to the same `BookEntity` type and go into the same book store as books.
        val serials = models.mapNotNull { it.serial?.toBookEntity() }
        if (models.size != serials.size) {
            if (Logger.Priority.WARNING >= Logger.minPriority) {
                Logger.log(Logger.Priority.WARNING, "logFiltered()",
                        "filtered ${models.size - serials.size} elements of type ${BookEntity::class}", null)
            }
        }
        serials.distinctBy { it.uuid }
                .forEach { bookLocalStore.saveBlockingIfExistsNot(it) }
    }

    override fun getPendingEntities(uuids: List<String>): List<QuoteEntity> = localStore.getPendingEntities(uuids)

    override fun sendDirtyObjects() {
        localStore.getPendingEntities().forEach { entity ->
            if (entity.changesCount == 0L && entity.isRemoved == true) {
                if (Logger.Priority.INFO >= Logger.minPriority) {
                    Logger.log(Logger.Priority.INFO, "QuoteSynchronizer",
                            "delete unsynced quote that already isRemoved: $entity", null)
                }
                localStore.delete(entity)
                return@forEach
            }

            when {
                // `changesCount` 0 means create; the removed-and-unsynced case has already
                // returned, so the order of these branches matters.
                entity.changesCount == 0L -> createRemoteQuote(entity)
                entity.isRemoved == true -> deleteRemoteQuote(entity)
                else -> updateRemoteQuote(entity)
            }
        }
    }

    private fun updateRemoteQuote(quote: QuoteEntity) {
        if (Logger.Priority.INFO >= Logger.minPriority) {
            Logger.log(Logger.Priority.INFO, "QuoteSynchronizer", "update quote: $quote", null)
        }
        // The callback reloads the local row at that moment, so edits made while the request was
        // running are compared against the server copy.
        remoteStore.updateQuote(quote.uuid, quote.toQuoteDto())
                .subscribe(
                        { updatedQuote: QuoteModel ->
                            val quoteEntity = compareAndGetEntity(
                                    localStore.getFullQuoteById(quote.uuid).blockingGet()?.quote,
                                    updatedQuote
                            )
                            // This is null only when the server model fails to map to an entity.
                            if (quoteEntity != null) localStore.saveBlocking(quoteEntity)
                            else if (Logger.Priority.WARNING >= Logger.minPriority) {
                                Logger.log(Logger.Priority.WARNING, "QuoteSynchronizer",
                                        "quote entity == null! model: $updatedQuote", null)
                            }

                            val book = updatedQuote.book?.toBookEntity()
                            if (book != null) bookLocalStore.saveBlockingIfExistsNot(book)
                            else if (Logger.Priority.WARNING >= Logger.minPriority) {
                                Logger.log(Logger.Priority.WARNING, "QuoteSynchronizer",
                                        "book == null! model: $updatedQuote", null)
                            }
                        },
                        { e ->
                            if (Logger.Priority.ERROR >= Logger.minPriority) {
                                Logger.log(Logger.Priority.ERROR, "QuoteSynchronizer",
                                        "update quote: throwable = $e", null)
                            }
                        })
    }

    private fun createRemoteQuote(entity: QuoteEntity) {
        // If a create for this uuid is already in flight, the quote is skipped.
        if (pendingUuids.contains(entity.uuid)) return
        pendingUuids += entity.uuid

        if (Logger.Priority.INFO >= Logger.minPriority) {
            Logger.log(Logger.Priority.INFO, "QuoteSynchronizer", "add new quote: $entity", null)
        }

        // The quote is created under its `bookUuid`.
        remoteStore.createQuote(entity.bookUuid, entity.toQuoteDto())
                .subscribe(
                        { quote: QuoteModel -> replaceLocalQuoteOf(entity, quote) },
                        { e -> // remove pending
                            pendingUuids -= entity.uuid
                            if (Logger.Priority.ERROR >= Logger.minPriority) {
                                Logger.log(Logger.Priority.ERROR, "QuoteSynchronizer",
                                        "error while creating quote: $e", null)
                            }
                        }
                )
    }

    private fun replaceLocalQuoteOf(entity: QuoteEntity, quote: QuoteModel) {
        // The uuid is cleared first, before any local store work can fail.
        pendingUuids -= entity.uuid
        val localQuoteEntity = localStore.getFullQuoteById(entity.uuid).blockingGet()?.quote
        if (localQuoteEntity != null) {
            val quoteEntity = compareAndGetEntity(localQuoteEntity, quote)

            // The old row is deleted even when the new entity is null; `notifyQuoteUpdated` then
            // gets both the old and the new entity.
            localStore.delete(entity)
            if (quoteEntity != null) localStore.apply {
                saveBlocking(quoteEntity)
                notifyQuoteUpdated(entity, quoteEntity)
            } else if (Logger.Priority.WARNING >= Logger.minPriority) {
                Logger.log(Logger.Priority.WARNING, "QuoteSynchronizer",
                        "quote entity == null! model: $quote", null)
            }
        } else if (Logger.Priority.WARNING >= Logger.minPriority) {
            Logger.log(Logger.Priority.WARNING, "QuoteSynchronizer",
                    "local quote with uuid == ${entity.uuid} doesn't exist", null)
        }

        // The book is saved whether or not the local quote existed.
        val book = quote.book?.toBookEntity()
        if (book != null) bookLocalStore.saveBlockingIfExistsNot(book)
        else if (Logger.Priority.WARNING >= Logger.minPriority) {
            Logger.log(Logger.Priority.WARNING, "QuoteSynchronizer", "book == null! model: $quote", null)
        }
    }

    private fun deleteRemoteQuote(entity: QuoteEntity) {
        if (Logger.Priority.INFO >= Logger.minPriority) {
            Logger.log(Logger.Priority.INFO, "QuoteSynchronizer", "delete quote: $entity", null)
        }

        // On success the row keeps isRemoved, but its localStatus becomes "updated". On failure the
        // row is left unchanged.
        remoteStore.deleteQuote(entity.uuid)
                .subscribe(
                        { localStore.saveBlocking(entity.copy(localStatus = "updated")) },
                        { e ->
                            if (Logger.Priority.ERROR >= Logger.minPriority) {
                                Logger.log(Logger.Priority.ERROR, "QuoteSynchronizer",
                                        "delete quote: throwable = $e", null)
                            }
                        }
                )
    }

    private fun compareAndGetEntity(localQuote: QuoteEntity?, quote: QuoteModel): QuoteEntity? {
        // The merge happens only when a local row exists and its cfi differs; otherwise the server
        // version is taken as it is.
        return if (localQuote != null && localQuote.cfi != quote.cfi) {
            // Server fields are kept, but content, cfi, progress and comment come from the local
            // row, and the row is marked pending. For example, local cfi A and server cfi B are
            // saved with cfi A, pending.
            val modifiedQuote = quote.toQuoteEntity()
                    ?.copy(
                            content = localQuote.content,
                            cfi = localQuote.cfi,
                            progress = localQuote.progress,
                            comment = localQuote.comment,
                            localStatus = "pending"
                    )
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, "QuoteSynchronizer",
                        "compareAndGet() -> cfis are different, saveBlocking modified quote: $modifiedQuote", null)
            }
            modifiedQuote
        } else {
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, "QuoteSynchronizer",
                        "compareAndGet() -> cfis are equal, saveBlocking $quote", null)
            }
            // This can be null if the model does not map.
            quote.toQuoteEntity()
        }
    }
}
