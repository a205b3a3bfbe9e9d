/*
 * Serves quotes to the domain layer from the local quote database, the remote quote service, and
 * the activity API for feed stories, and stores related books in the local book store. Reads turn
 * stored row bundles or network models into domain Quote objects; list reads log and skip items
 * that fail mapping. saveQuote and deleteQuote write locally first, mark the entity "pending" and
 * ask SyncHelper to flush. syncQuote later pushes one stored entity to the server and writes the
 * answer back. Changes go out through localStore.notifyQuoteUpdated, which observeUpdate turns
 * into pairs of old and new quotes for one book.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toSingleV2
import com.lanvivan.data.local.entity.table.QuoteEntity
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.QuoteStoreLocal
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.data.mapper.toBookEntity
import com.lanvivan.data.mapper.toQuote
import com.lanvivan.data.mapper.toQuoteDto
import com.lanvivan.data.mapper.toQuoteEntity
import com.lanvivan.data.mapper.buildQuote
import com.lanvivan.data.mapper.toQuoteGroup
import com.lanvivan.data.remote.model.QuoteModel
import com.lanvivan.data.remote.rest.ActivityRestApi
import com.lanvivan.data.remote.store.QuoteStoreRemote
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.lanvivan.data.utils.orThrow
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.room.repository.QuoteRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.RxHelpers
import com.lanvivan.domain.utils.SyncHelper
import com.lanvivan.domain.utils.toPagedList
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Holds no state of its own beyond the four injected stores and APIs, so every call builds a fresh
 * Rx chain and calls can run independently of each other.
 */
class QuoteRepositoryImpl(
    private val localStore: QuoteStoreLocal,
    private val remoteStore: QuoteStoreRemote,
    private val bookLocalStore: BookStoreLocal,
    private val activityApi: ActivityRestApi
) : QuoteRepository {

    /**
     * Returns the quote with this uuid from local storage only, from the server only, or, with
     * both flags false, from both through RxHelpers.concatLocalRemoteMaybe.
     */
    override fun getQuote(
        quoteUuid: String,
        onlyFromLocal: Boolean,
        onlyFromRemote: Boolean
    ): Observable<Quote> {
        // Both flags set is rejected by throwing at call time, not as an Rx error, so the caller
        // gets the exception before any Observable exists.
        if (onlyFromLocal && onlyFromRemote) throw IllegalArgumentException("From which store quote should be loaded?")

        // Kept as a lambda so the local chain is built only when a branch below calls local(); the
        // joined book, card, serial book and serial card rows are merged into one Quote.
        val local: () -> Maybe<Quote> = {
            localStore.getFullQuoteById(quoteUuid)
                .map { fullQuote ->
                    val quote =
                        fullQuote.quote.toQuote(
                            fullQuote.bookEntityFull,
                            fullQuote.cardEntityFull,
                            fullQuote.serialBookEntityFull,
                            fullQuote.serialCardEntityFull
                        )
                    quote
                }
                .doOnSuccess {
                    // Comparing with Logger.minPriority first keeps the message string from being
                    // built when DEBUG logging is off; the same guard wraps every log call in this
                    // class.
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "QuoteRepositoryImpl", "getQuote(): $quoteUuid: return from local $it", null)
                    }
                }
        }
        // The remote lookup is turned into an RxJava 2 Single with toSingleV2, and the mapped
        // model passes through orThrow before it is emitted.
        val remote: () -> Single<Quote> = {
            remoteStore.getQuote(quoteUuid)
                .toSingleV2()
                .map { quote ->
                    quote.toQuote().orThrow() }
                .doOnSuccess {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        // Only the uuid is logged on this path, while the local path also logs the
                        // quote itself.
                        Logger.log(priority, "QuoteRepositoryImpl", "getQuote(): $quoteUuid: return from remote", null)
                    }
                }
        }

        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                "QuoteRepositoryImpl",
                "getQuote(): $quoteUuid, onlyFromLocal = $onlyFromLocal, onlyFromRemote = $onlyFromRemote",
                null
            )
        }

        // Both flags true already threw above, so at most one of the first two branches matches;
        // with neither set, both local() and remote() are built and combined.
        return when {
            onlyFromLocal -> local().toObservable()
            onlyFromRemote -> remote().toObservable()
            else -> RxHelpers.concatLocalRemoteMaybe(local(), remote())
        }
    }

    /**
     * Reads only local storage, matching by book uuid and cfi position instead of quote uuid;
     * nothing is fetched from the server.
     */
    override fun getQuoteByCfi(bookUuid: String, cfi: String): Maybe<Quote> {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "QuoteRepositoryImpl", "getQuoteByCfi(): bookUuid = $bookUuid, cfi = $cfi", null)
        }

        return localStore.getQuoteByCfi(bookUuid, cfi)
            .map { fullQuote ->
                fullQuote.quote.toQuote(
                    fullQuote.bookEntityFull,
                    fullQuote.cardEntityFull,
                    fullQuote.serialBookEntityFull,
                    fullQuote.serialCardEntityFull
                )
            }
            .doOnSuccess {
                val successPriority = Logger.Priority.DEBUG
                if (successPriority >= Logger.minPriority) {
                    Logger.log(successPriority, "QuoteRepositoryImpl", "getQuoteByCfi(): $bookUuid: return $it", null)
                }
            }
    }

    /**
     * Builds one page of quote groups: MY reads all local groups at once and ignores page and
     * perPage, USER fetches one page of another user's groups from the server by login.
     */
    override fun getQuotesGroups(
        kind: QuoteRepository.GroupKind,
        login: String?,
        page: Int,
        perPage: Int
    ): Single<PagedList<Quote.Group>> {
        return when (kind) {
            QuoteRepository.GroupKind.MY -> localStore.getAllQuotesPerBook()
                .map { groupQuotes ->
                    val groups = ArrayList<Quote.Group>()
                    // Each row is mapped inside its own try/catch, so one row that fails is logged
                    // and skipped instead of failing the whole Single.
                    for (fullQuotesForBook in groupQuotes) {
                        val group = try {
                            val quote = fullQuotesForBook.quote.toQuote(
                                fullQuotesForBook.bookEntityFull,
                                fullQuotesForBook.cardEntityFull,
                                fullQuotesForBook.serialBookEntityFull,
                                fullQuotesForBook.serialCardEntityFull
                            )
                            // A group pairs the quote mapped from the row with the count stored in
                            // that row.
                            Quote.Group(
                                quote,
                                fullQuotesForBook.count
                            )
                        } catch (e: Throwable) {
                            val priority = Logger.Priority.ERROR
                            if (priority >= Logger.minPriority) {
                                Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $fullQuotesForBook", e)
                            }
                            null
                        }
                        if (group != null) {
                            groups.add(group)
                        }
                    }
                    // The size difference is the number of rows dropped by the catch above; with
                    // 10 rows of which 2 fail, the warning reports 2 filtered elements.
                    if (groupQuotes.size != groups.size) {
                        val priority = Logger.Priority.WARNING
                        if (priority >= Logger.minPriority) {
                            Logger.log(
                                priority,
                                "logFiltered()",
                                "filtered ${groupQuotes.size - groups.size} elements of type ${Quote.Group::class}",
                                null
                            )
                        }
                    }
                    // The local list is loaded in full, so MY always reports hasMore as false.
                    groups.toPagedList(hasMore = false)
                }

            // A null or empty login throws here at call time, before any request is made.
            QuoteRepository.GroupKind.USER ->
                if (login.isNullOrEmpty())
                    throw IllegalArgumentException("Missing login for $kind")
                else
                    remoteStore.getUserQuotes(login, page, perPage)
                        .toSingleV2()
                        .map { groupModels ->
                            val groups = ArrayList<Quote.Group>()
                            for (groupModel in groupModels) {
                                val group = try {
                                    groupModel.toQuoteGroup()
                                } catch (e: Throwable) {
                                    val priority = Logger.Priority.ERROR
                                    if (priority >= Logger.minPriority) {
                                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $groupModel", e)
                                    }
                                    null
                                }
                                if (group != null) {
                                    groups.add(group)
                                }
                            }
                            if (groupModels.size != groups.size) {
                                val priority = Logger.Priority.WARNING
                                if (priority >= Logger.minPriority) {
                                    Logger.log(
                                        priority,
                                        "logFiltered()",
                                        "filtered ${groupModels.size - groups.size} elements of type ${Quote.Group::class}",
                                        null
                                    )
                                }
                            }
                            // hasMore compares perPage with the raw server count, not the mapped
                            // count: with perPage 20 and 20 models of which 2 fail mapping, 18
                            // groups come back and hasMore stays true, so paging does not stop
                            // early.
                            groups.toPagedList(hasMore = perPage == groupModels.size)
                        }
        }
    }

    /**
     * Returns one page of quotes chosen by kind; each kind checks the arguments it needs and
     * throws IllegalArgumentException at call time when one is null or empty, and ignores the
     * rest.
     */
    override fun getQuotes(
        kind: QuoteRepository.ListKind,
        bookUuid: String?,
        login: String?,
        storyUuid: String?,
        storyFeedType: FeedStory.FeedType?,
        sortByLikes: Boolean?,
        page: Int,
        perPage: Int
    ): Single<PagedList<Quote>> {
        return when (kind) {
            QuoteRepository.ListKind.BOOK -> {
                if (bookUuid.isNullOrEmpty()) {
                    throw IllegalArgumentException("Missing bookUuid for kind $kind")
                } else {
                    // A null sortByLikes is sent as true.
                    remoteStore
                        .getBookQuotes(bookUuid, sortByLikes ?: true, page, perPage)
                        .toSingleV2()
                        .map { quoteModels ->
                            val quotes = ArrayList<Quote>()
                            for (quoteModel in quoteModels) {
                                val quote = try {
                                    quoteModel.toQuote()
                                } catch (e: Throwable) {
                                    val priority = Logger.Priority.ERROR
                                    if (priority >= Logger.minPriority) {
                                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $quoteModel", e)
                                    }
                                    null
                                }
                                if (quote != null) {
                                    quotes.add(quote)
                                }
                            }
                            if (quoteModels.size != quotes.size) {
                                val priority = Logger.Priority.WARNING
                                if (priority >= Logger.minPriority) {
                                    Logger.log(
                                        priority,
                                        "logFiltered()",
                                        "filtered ${quoteModels.size - quotes.size} elements of type ${Quote::class}",
                                        null
                                    )
                                }
                            }
                            // Same paging rule as for groups: hasMore is true only when the server
                            // returned exactly perPage models, counted before failed ones are
                            // dropped.
                            quotes.toPagedList(hasMore = perPage == quoteModels.size)
                        }
                }
            }
            // The current user's quotes for a book come from localStore.getAllFilterRemoved, all
            // in one page with page and perPage unused.
            QuoteRepository.ListKind.MY_FOR_BOOK -> {
                if (bookUuid.isNullOrEmpty()) {
                    throw IllegalArgumentException("Missing bookUuid for kind $kind")
                } else {
                    localStore.getAllFilterRemoved(bookUuid)
                        .map { fullQuotes ->
                            val quotes = ArrayList<Quote>()
                            for (fullQuote in fullQuotes) {
                                val quote = try {
                                    fullQuote.quote.toQuote(
                                        fullQuote.bookEntityFull,
                                        fullQuote.cardEntityFull,
                                        fullQuote.serialBookEntityFull,
                                        fullQuote.serialCardEntityFull
                                    )
                                } catch (e: Throwable) {
                                    val priority = Logger.Priority.ERROR
                                    if (priority >= Logger.minPriority) {
                                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $fullQuote", e)
                                    }
                                    null
                                }
                                if (quote != null) {
                                    quotes.add(quote)
                                }
                            }
                            if (fullQuotes.size != quotes.size) {
                                val priority = Logger.Priority.WARNING
                                if (priority >= Logger.minPriority) {
                                    Logger.log(
                                        priority,
                                        "logFiltered()",
                                        "filtered ${fullQuotes.size - quotes.size} elements of type ${Quote::class}",
                                        null
                                    )
                                }
                            }
                            // The whole local list is one page, so hasMore is false here just as
                            // for MY groups.
                            quotes.toPagedList(hasMore = false)
                        }
                }
            }
            // Both bookUuid and login must be non-empty; the message carries both values so the
            // missing one shows in the log.
            QuoteRepository.ListKind.USER_FOR_BOOK -> {
                if (bookUuid.isNullOrEmpty() || login.isNullOrEmpty()) {
                    throw IllegalArgumentException("Missing bookUuid or login for kind $kind. bookUuid = $bookUuid, login = $login")
                } else {
                    remoteStore
                        .getUserQuotesForBook(login, bookUuid, page, perPage)
                        .toSingleV2()
                        .map { quoteModels ->
                            val quotes = ArrayList<Quote>()
                            for (quoteModel in quoteModels) {
                                val quote = try {
                                    quoteModel.toQuote()
                                } catch (e: Throwable) {
                                    val priority = Logger.Priority.ERROR
                                    if (priority >= Logger.minPriority) {
                                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $quoteModel", e)
                                    }
                                    null
                                }
                                if (quote != null) {
                                    quotes.add(quote)
                                }
                            }
                            if (quoteModels.size != quotes.size) {
                                val priority = Logger.Priority.WARNING
                                if (priority >= Logger.minPriority) {
                                    Logger.log(
                                        priority,
                                        "logFiltered()",
                                        "filtered ${quoteModels.size - quotes.size} elements of type ${Quote::class}",
                                        null
                                    )
                                }
                            }
                            quotes.toPagedList(hasMore = perPage == quoteModels.size)
                        }
                }
            }
            // Feed-story quotes come from the activity API, whose response holds the quotes as a
            // raw JSON element in its resources field instead of typed models.
            QuoteRepository.ListKind.FEED_STORY -> {
                if (storyUuid.isNullOrEmpty()
                    || storyFeedType == null
                ) {
                    throw IllegalArgumentException("Missing storyUuid or storyFeedType for kind $kind. storyUuid = $storyUuid, storyFeedType = $storyFeedType")
                } else {
                    // The feed type picks the personal or community endpoint; both results then go
                    // through filterUnsuccessfulResult and toSingleV2.
                    when (storyFeedType) {
                        FeedStory.FeedType.PERSONAL -> activityApi.getPersonalFeedStoryResources(
                            storyUuid,
                            page,
                            perPage
                        )
                        FeedStory.FeedType.COMMUNITY -> activityApi.getCommunityFeedStoryResources(
                            storyUuid,
                            page,
                            perPage
                        )
                        FeedStory.FeedType.AUTHOR -> TODO()
                    }.filterUnsuccessfulResult()
                        .toSingleV2()
                        .map {
                            // An anonymous TypeToken subclass keeps the List<QuoteModel> element
                            // type that erasure would otherwise lose, so the parser gets the full
                            // generic type.
                            val type = object : TypeToken<List<QuoteModel>>() {}.type
                            // Parsing is its own map step: a failure here is not caught by the
                            // per-item try/catch in the next map, so it fails the Single instead
                            // of turning into a skipped item.
                            val quoteModels: List<QuoteModel> = Mapper.instance.fromJsonElement<List<QuoteModel>>(it.resources, type)
                                .orThrow()
                            quoteModels
                        }
                        .map { quoteModels ->
                            val quotes = ArrayList<Quote>()
                            for (quoteModel in quoteModels) {
                                val quote = try {
                                    quoteModel.toQuote()
                                } catch (e: Throwable) {
                                    val priority = Logger.Priority.ERROR
                                    if (priority >= Logger.minPriority) {
                                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $quoteModel", e)
                                    }
                                    null
                                }
                                if (quote != null) {
                                    quotes.add(quote)
                                }
                            }
                            if (quoteModels.size != quotes.size) {
                                val priority = Logger.Priority.WARNING
                                if (priority >= Logger.minPriority) {
                                    Logger.log(
                                        priority,
                                        "logFiltered()",
                                        "filtered ${quoteModels.size - quotes.size} elements of type ${Quote::class}",
                                        null
                                    )
                                }
                            }
                            quotes.toPagedList(hasMore = perPage == quoteModels.size)
                        }
                }
            }
        }
    }

    /**
     * Saves a quote locally as "pending" and then requests a flush; the existing row is found by
     * the quote's book uuid and cfi, not by its uuid.
     */
    override fun saveQuote(quote: Quote): Completable {
        val quoteByCfi = localStore.getQuoteByCfi(quote.book.uuid, quote.cfi)
            .map { fullQuote ->
                val quoteEntity = fullQuote.quote
                // copy replaces only the listed fields from quote and keeps every other field of
                // the stored entity unchanged.
                val updatedEntity = quoteEntity.copy(
                    comment = quote.comment,
                    localStatus = "pending",
                    color = quote.color,
                    isHidden = quote.isHidden,
                    serialUuid = quote.openBook?.uuid
                )

                // The pair keeps the old entity so a change can be announced after saving; its
                // first element is nullable so the new-quote branch below can use the same type.
                Pair<QuoteEntity?, QuoteEntity>(quoteEntity, updatedEntity)
            }

        // With no row at this cfi, a new "pending" entity is built from quote with the changes
        // count from localStore.getChangesCount(quote.uuid); fromCallable delays that read until
        // subscription.
        val orMakeNew = quoteByCfi.switchIfEmpty(
            Single.fromCallable { localStore.getChangesCount(quote.uuid) }
                .map { Pair<QuoteEntity?, QuoteEntity>(null, quote.toQuoteEntity("pending", it)) }
        )

        return orMakeNew
                .flatMapCompletable { pair ->
                    val (oldValue, newValue) = pair
                    // The quote row is written first, and the book rows only after that save
                    // succeeds.
                    localStore
                        .saveRx(newValue)
                        .flatMap {
                            // With an openBook, quote.book is saved first and openBook after it;
                            // without one only quote.book is saved, in both cases only if not
                            // already stored.
                            quote.openBook?.let { openBook ->
                                bookLocalStore.saveIfExistsNot(quote.book.toBookEntity())
                                    .flatMap {
                                        bookLocalStore.saveIfExistsNot(openBook.toBookEntity())
                                    }
                            } ?: bookLocalStore.saveIfExistsNot(quote.book.toBookEntity())

                        }
                        .doOnSubscribe {
                            val priority = Logger.Priority.DEBUG
                            if (priority >= Logger.minPriority) {
                                Logger.log(priority, "QuoteRepositoryImpl", "saveQuote(): $quote", null)
                            }
                        }
                        .doOnSuccess {
                            // Only an update of an existing row is announced through
                            // notifyQuoteUpdated; a new quote has no old value and sends no
                            // notification, but a flush is requested either way.
                            oldValue?.also {
                                localStore.notifyQuoteUpdated(it, newValue)
                            }
                            SyncHelper.requestFlushUpdates()
                        }
                        .ignoreElement()
                }
    }

    /**
     * Pushes the stored quote that matches book uuid and cfi to the server and writes the answer
     * back; if no row matches, Maybe.flatMapSingle signals NoSuchElementException instead of a
     * value.
     */
    override fun syncQuote(quote: Quote): Single<Quote> = localStore
        .getQuoteByCfi(quote.book.uuid, quote.cfi)
        .flatMapSingle { fullQuote ->
            with(fullQuote.quote) {
                // A removed entity is refused: error() throws IllegalStateException inside the
                // mapper, which RxJava delivers as onError.
                if (isRemoved ?: false) error ("syncQuote(): Entity removed! quoteEntity = ${fullQuote.quote}")
                // a quote with no counted changes is created remotely, any other one is updated
                val request = if (this.changesCount == null || this.changesCount!! != 0L) {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "QuoteRepositoryImpl", "syncQuote(): update quote: $this", null)
                    }
                    remoteStore.updateQuote(uuid, toQuoteDto())
                        .toSingleV2()
                } else {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "QuoteRepositoryImpl", "syncQuote(): add new quote: $this", null)
                    }
                    // doOnSuccess deletes the local row before the map below saves the entity
                    // built from the server's answer, because doOnSuccess runs before the value
                    // reaches downstream operators.
                    remoteStore.createQuote(bookUuid, toQuoteDto())
                        .toSingleV2()
                        .doOnSuccess { localStore.delete(this) }
                }
                // Both branches end here: the returned model becomes an entity that is saved
                // synchronously and announced as replacing the entity read at the start; if no
                // entity can be built, only a warning is logged.
                request.map { model ->
                    model.toQuoteEntity()?.let {
                        localStore.saveBlocking(it)
                        localStore.notifyQuoteUpdated(this, it)
                    } ?: run {
                        val priority = Logger.Priority.WARNING
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, "QuoteRepositoryImpl", "quote entity == null! model: $model", null)
                        }
                    }

                    // The model's book is stored only if not yet present; a missing book is
                    // logged, not treated as an error.
                    model.book?.toBookEntity()?.let {
                        bookLocalStore.saveBlockingIfExistsNot(it)
                    } ?: run {
                        val priority = Logger.Priority.WARNING
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, "QuoteRepositoryImpl", "book == null! model: $model", null)
                        }
                    }

                    // The emitted Quote is built from the server model, not from the entity just
                    // saved.
                    model.toQuote()
                }
            }
        }

    /**
     * Deletes softly: the stored entity stays but is rewritten with isRemoved true and localStatus
     * "pending", left for the flush requested below.
     */
    override fun deleteQuote(quoteUuid: String): Completable {
        return localStore
            .getQuoteById(quoteUuid)
            .doOnSubscribe {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "QuoteRepositoryImpl", "deleteQuote(): $quoteUuid", null)
                }
            }
            .doOnSuccess {
                val newVal = it.copy(
                    localStatus = "pending",
                    isRemoved = true
                )
                localStore.saveBlocking(newVal)
                // The unchanged entity and newVal are announced together; observeUpdate maps this
                // removed new value to null.
                localStore.notifyQuoteUpdated(it, newVal)
                SyncHelper.requestFlushUpdates()
            }
            .ignoreElement()
    }

    /**
     * Live local list for one book, remapped on each emission with the same log-and-skip handling
     * as the one-shot reads, returned as a plain list instead of a PagedList.
     */
    override fun observeMyQuotes(bookUuid: String): Observable<List<Quote>> = localStore
        .observeAllFilterRemoved(bookUuid)
        .map { fullQuotes ->
            val quotes = ArrayList<Quote>()
            for (fullQuote in fullQuotes) {
                val quote = try {
                    fullQuote.quote.toQuote(
                        fullQuote.bookEntityFull,
                        fullQuote.cardEntityFull,
                        fullQuote.serialBookEntityFull,
                        fullQuote.serialCardEntityFull
                    )
                } catch (e: Throwable) {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $fullQuote", e)
                    }
                    null
                }
                if (quote != null) {
                    quotes.add(quote)
                }
            }
            if (fullQuotes.size != quotes.size) {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(
                        priority,
                        "logFiltered()",
                        "filtered ${fullQuotes.size - quotes.size} elements of type ${Quote::class}",
                        null
                    )
                }
            }
            quotes
        }

    /**
     * Streams local changes for one book and serial, matched on the old entity's bookUuid and
     * serialUuid; a null serial matches only entities whose serialUuid is null.
     */
    override fun observeUpdate(book: Book, serial: Book?): Flowable<Pair<Quote, Quote?>> = localStore
        .observeQuotesUpdated()
        .filter { (old, _) ->
            old.bookUuid == book.uuid && old.serialUuid == serial?.uuid
        }
        .map { (old, new) ->
            old.buildQuote(book, serial) to new.takeIf { !(it.isRemoved ?: false) }?.buildQuote(book, serial)
        }

    /**
     * On error the failure is logged and replaced by a single 0, after which onErrorReturn
     * completes the stream, so later count changes are no longer emitted.
     */
    override fun observeMyQuotesCount(): Observable<Int> = localStore.observeCountOfAll()
        .doOnError {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "QuoteRepositoryImpl", "observeMyQuotesCount()", it)
            }
        }
        .onErrorReturn { 0 }

    companion object
}
