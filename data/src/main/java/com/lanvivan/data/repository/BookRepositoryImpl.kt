/*
 * Implements the book repository on top of a local database, per-book files on disk and remote
 * REST stores, turning their entities and models into domain Book, LibraryCard and metadata
 * objects. Reads mostly pass straight through. Book lists pick a source by list kind, getBook
 * combines a local and a remote lookup, and local metadata is parsed from a file inside the stored
 * book. Library writes run inside Single or Completable callables that lock the repository, reread
 * the stored cards, merge the caller's changes and save the result with blocking store calls.
 * Several of them then hand the result to a flush handler. File removal and size checks use the
 * per-book files and directories of the three file stores.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.calculateMd5
import com.lanvivan.common.calculateSha256
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.asCompletableV2
import com.lanvivan.common.rx.interop.asSingleV2
import com.lanvivan.common.sizeInKb
import com.lanvivan.data.local.entity.table.BookEntity
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import com.lanvivan.data.local.store.BookContentFilesStore
import com.lanvivan.data.local.store.BookFilesStore
import com.lanvivan.data.local.store.BookStoreLocal
import com.lanvivan.data.local.store.LibraryCardStoreLocal
import com.lanvivan.data.local.store.PageNumerationFilesStore
import com.lanvivan.data.mapper.DetailedBookMetaFactory
import com.lanvivan.data.mapper.LibraryCardMapper
import com.lanvivan.data.mapper.bookEntityToDomain
import com.lanvivan.data.mapper.bookModelToDomain
import com.lanvivan.data.mapper.bookModelToEntity
import com.lanvivan.data.mapper.bookToEntity
import com.lanvivan.data.remote.model.LibraryCardModel
import com.lanvivan.data.remote.rest.ActivityRestApi
import com.lanvivan.data.remote.results.BookMetadataResult
import com.lanvivan.data.remote.store.BookStoreRemote
import com.lanvivan.data.utils.UnprocessableFileException
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.DetailedBookMetadata
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.LibraryCard
import com.lanvivan.domain.room.repository.AuthorRepository
import com.lanvivan.domain.room.repository.BookRepository
import com.lanvivan.domain.room.repository.SearchRepository
import com.lanvivan.domain.room.repository.SeriesRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.RxHelpers
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.HttpException
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * Has no mutable fields of its own. The card-changing methods lock on the instance itself, so they
 * exclude each other only within one repository instance.
 */
class BookRepositoryImpl(
	private val gson: Gson,
	private val localStore: BookStoreLocal,
	private val remoteStore: BookStoreRemote,
	private val cardLocalStore: LibraryCardStoreLocal,
	private val searchRepository: SearchRepository,
	private val authorRepository: AuthorRepository,
	private val seriesRepository: SeriesRepository,
	private val filesStore: BookFilesStore,
	private val pageNumerationFilesStore: PageNumerationFilesStore,
	private val bookContentFilesStore: BookContentFilesStore,
	private val activityApi: ActivityRestApi,
) : BookRepository {
	/**
	 * Emits Unit once for each update from the card store whose list of book uuids contains
	 * bookUuid. Updates about other books are filtered out, so subscribers learn only that this
	 * book was touched by a removal during sync.
	 */
	override fun observeBookRemovalInSync(bookUuid: String): Flowable<Unit> {
		return cardLocalStore.observeLibraryCardsUpdatedAfterBookRemovalInSync()
			.filter { bookUuids -> bookUuids.contains(bookUuid) }
			.map { }
	}

	/**
	 * Fetches the book info from the remote store, bridges it with asSingleV2 and converts it with
	 * RemoteBookMetadataMapper. Nothing is stored locally.
	 */
	override fun getRemoteBookMetadata(bookUuid: String): Single<DetailedBookMetadata> {
		return remoteStore.getBookInfo(bookUuid).asSingleV2()
			.map(RemoteBookMetadataMapper)
	}

	/**
	 * Reads meta_encrypted.json out of the downloaded book file, decodes it with parseBookMeta and
	 * builds domain metadata from it. Any failure, such as a book that is not downloaded or broken
	 * JSON, is thrown to the caller.
	 */
	override fun getLocalBookMetadata(bookUuid: String): DetailedBookMetadata {
		val metaFileContent = localStore.getFileInBook(getBookFile(bookUuid), "meta_encrypted.json")
		return DetailedBookMetaFactory.parseLocal(parseBookMeta(metaFileContent))
	}

	/**
	 * Catches every Exception from getLocalBookMetadata, so a missing file and a broken meta file
	 * both give null. Errors, which are not Exceptions, still propagate.
	 */
	override fun getLocalBookMetadataOrNull(bookUuid: String): DetailedBookMetadata? = try {
		getLocalBookMetadata(bookUuid)
	} catch (e: Exception) {
		null
	}

	/**
	 * Looks up the stored books together with their cards and maps each pair to a domain Book.
	 */
	override fun getLocalBoooksByUuids(
		uuids: List<String>,
		states: Array<String>?,
	): Single<List<Book>> {
		// the states argument is not used: all cards in the library are requested
		return localStore.getByIdsWithCard(
			uuids,
			arrayOf("reading", "pending", "finished")
		).map {
			it.map { bookEntityToDomain(it.bookEntity, it.cardEntity) }
		}
	}

	/**
	 * Every require here throws at call time, not as a Single error. For the remote kinds other than
	 * the bookshelf, hasMore is true when a page comes back full. For example, perPage 20 with 20
	 * results gives true, even if the next page turns out empty. The local kinds return everything
	 * at once with hasMore false.
	 */
	override fun getBookList(
		params: BookRepository.Params,
		page: Int,
		perPage: Int,
		orderBy: String,
		orderDirection: String,
		): Single<PagedList<Book>> =
		when (params.kind) {
			// Paging, including hasMore, is left to the author repository. perPage is not passed
			// on, and both authorUuid and role must be set.
			BookRepository.ListKind.AUTHOR -> {
				require(!params.authorUuid.isNullOrEmpty() && params.role != null) {
					"Missing authorUuid or role for kind ${params.kind}"
				}

				authorRepository.getAuthorBooks(
					params.authorUuid!!,
					params.role!!,
					page,
					orderBy,
					orderDirection
				)
			}
			// The publisher's books are looked up through params.bookUuid and mapped to domain
			// books, with hasMore computed from a full page.
			BookRepository.ListKind.PUBLISHER -> {
				require(!params.bookUuid.isNullOrEmpty()) { "Missing bookUuid for kind ${params.kind}" }

				remoteStore.getPublisherBooks(
					params.bookUuid!!,
					page,
					perPage,
					orderBy,
					orderDirection
				).map { models -> PagedList(models.map { bookModelToDomain(it) }, models.size >= perPage) }
			}
			BookRepository.ListKind.BOOKSHELF -> {
				require(!params.bookshelfUuid.isNullOrEmpty()) { "Missing bookshelfUuid for kind ${params.kind}" }
				// The whole shelf comes in one request; page is not passed on, so hasMore is false.
				remoteStore.getBookshelfBooks(
					params.bookshelfUuid!!
				).asSingleV2().map { models -> PagedList(models.map { bookModelToDomain(it) }, false) }
			}
			BookRepository.ListKind.SECTION, BookRepository.ListKind.RECOMMENDATIONS -> {
				require(!params.url.isNullOrEmpty()) { "Missing url for kind ${params.kind}" }
				remoteStore.getBooks(params.url!!, page, perPage, orderBy, orderDirection)
					.asSingleV2()
					.map { models -> PagedList(models.map { bookModelToDomain(it) }, models.size >= perPage) }
			}

			// Picks the personal or community story endpoint by feed type and passes the result
			// through filterUnsuccessfulResult, then keeps only items that carry a book. hasMore
			// is measured after that drop. With perPage 20 and 20 items of which one has no book,
			// 19 books remain and hasMore is false.
			BookRepository.ListKind.FEED_STORY -> {
				require(!params.storyUuid.isNullOrEmpty() && params.storyFeedType != null) {
					"Missing storyUuid or storyFeedType for kind ${params.kind}"
				}
				when (params.storyFeedType!!) {
					FeedStory.FeedType.PERSONAL -> activityApi.getPersonalStoryBooks(params.storyUuid!!, page, perPage)
					FeedStory.FeedType.COMMUNITY -> activityApi.getCommunityStoryBooks(params.storyUuid!!, page, perPage)
					FeedStory.FeedType.AUTHOR -> TODO()
				}
					.filterUnsuccessfulResult()
					.asSingleV2()
					.map { result -> result.items.mapNotNull { it.book } }
					.map { models -> PagedList(models.map { bookModelToDomain(it) }, models.size >= perPage) }
			}

			// Requires both subset and login. The subset goes to the remote store as it is, while
			// the MY kind turns a subset into state strings.
			BookRepository.ListKind.USER -> {
				require(params.subset != null && !params.login.isNullOrEmpty()) {
					"Missing subset or login for kind ${params.kind}"
				}
				remoteStore.getUserBooks(
					params.login!!,
					params.subset!!,
					page,
					perPage,
					orderBy,
					orderDirection
				).asSingleV2()
					.map { models -> PagedList(models.map { bookModelToDomain(it) }, models.size >= perPage) }
			}

			// Only a year of 0 is rejected here. Any other value, negative ones included, goes to
			// the remote store unchanged.
			BookRepository.ListKind.USER_CHALLENGE -> {
				require(!params.login.isNullOrEmpty() && params.year != 0) {
					"Missing login or year for kind ${params.kind}"
				}

				remoteStore.getUserChallengeFinishedBooks(
					params.login!!,
					params.year,
					page,
					perPage
				).asSingleV2()
					.map { models -> PagedList(models.map { bookModelToDomain(it) }, models.size >= perPage) }
			}

			// Search paging, including hasMore, is left to the search repository.
			BookRepository.ListKind.SEARCH -> {
				require(!params.query.isNullOrEmpty()) { "Missing query for kind ${params.kind}" }
				searchRepository.searchBooks(params.query!!, page, perPage)
			}

			// Reads from the local database only. subsetToStates chooses the card states to match;
			// for example, TO_READ matches pending.
			BookRepository.ListKind.MY -> {
				val subset = requireNotNull(params.subset) { "Missing subset for kind ${params.kind}" }
				localStore.getAllWithCards(subsetToStates(subset))
					.map { cards ->
						PagedList(cards.map { bookEntityToDomain(it.bookEntity, it.cardEntity) }, false)
					}
			}

			// Only years above 0 pass this check.
			BookRepository.ListKind.MY_CHALLENGE -> {
				require(params.year > 0) { "Missing year for kind ${params.kind}" }

				// the challenge year runs from January 1st to January 1st of the next year
				val startDate: Date = Calendar.getInstance().apply {
					set(Calendar.YEAR, params.year)
					set(Calendar.DAY_OF_YEAR, 1)
				}.time
				// Only the year and day of year are set, so both bounds keep the current time of
				// day. For year Y the range runs from day 1 of Y to day 1 of Y+1, at the same
				// clock time on both ends.
				val endDate: Date = Calendar.getInstance().apply {
					set(Calendar.YEAR, params.year + 1)
					set(Calendar.DAY_OF_YEAR, 1)
				}.time

				// The store also receives the strings html and serial. The matching finished books
				// come back all at once, with hasMore false.
				localStore.getAllFinishedBetween(startDate, endDate, listOf("html", "serial"))
					.map { cards ->
						PagedList(cards.map { bookEntityToDomain(it.bookEntity, it.cardEntity) }, false)
					}
			}
			BookRepository.ListKind.TOPIC -> {
				require(!params.topicUuid.isNullOrEmpty()) { "Missing topicUuid for kind ${params.kind}" }

				remoteStore.getBooksByTopic(params.topicUuid!!, page, perPage)
					.asSingleV2()
					.map { models -> PagedList(models.map { bookModelToDomain(it) }, models.size >= perPage) }

				}
			// Asks the series repository for resources, passing the fixed arguments 0 and null,
			// and keeps only those that are books. hasMore counts resources before that filter:
			// with perPage 20, 20 resources of which 3 are not books give 17 books and hasMore
			// true.
			BookRepository.ListKind.IN_SERIES -> {
				require(!params.seriesUuid.isNullOrEmpty()) { "Missing seriesUuid or role for kind ${params.kind}" }

				seriesRepository.getResourceBySeriesUuid(
					params.seriesUuid!!,
					0,
					null,
					page,
					perPage
				).map { books -> PagedList(books.mapNotNull { it.resource as? Book }, books.size >= perPage) }
			}
			// Related books are paged remotely, with hasMore set from a full page like the other
			// remote kinds.
			BookRepository.ListKind.RELATED_FOR_BOOK -> {
				require(!params.bookUuid.isNullOrEmpty()) { "Missing bookUuid for kind ${params.kind}" }

				remoteStore.getRelatedBooks(
					params.bookUuid!!,
					page,
					perPage,
					orderBy,
					orderDirection
				).asSingleV2()
					.map { models -> PagedList(models.map { bookModelToDomain(it) }, models.size >= perPage) }
			}
		}

	/**
	 * Blocks the calling thread until the remote store delivers the stream, and rethrows its
	 * error. The returned stream is not closed here.
	 */
	override fun getDocumentContentStream(documentUuid: String, path: String): InputStream {
		return remoteStore.getDocumentContent(documentUuid, path).toBlocking().value()
	}

	/**
	 * Reads the whole stream into memory as UTF-8 text. use closes the reader, and the stream with
	 * it, even when reading fails.
	 */
	override fun getDocumentContent(documentUuid: String, path: String): Single<String> {
		return remoteStore.getDocumentContent(documentUuid, path)
			.asSingleV2()
			.map { stream -> stream.bufferedReader().use { it.readText() } }
	}

	/**
	 * Extracts one named entry from the downloaded book file. A null fileName is passed on
	 * unchanged.
	 */
	override fun getFileInBook(bookUuid: String, fileName: String?): ByteArray {
		return localStore.getFileInBook(getBookFile(bookUuid), fileName)
	}

	/**
	 * Emits a name and content pair for each requested file, read from the same book file that
	 * getFileInBook uses.
	 */
	override fun getFilesInBook(bookUuid: String, fileNames: Set<String>): Observable<Pair<String, ByteArray>> {
		return localStore.getFilesInBook(getBookFile(bookUuid), fileNames)
	}

	/**
	 * Passes true to the store, while deleteFiles passes false for the same lookup.
	 */
	override fun getPageNumerationDirectory(bookUuid: String): File {
		return pageNumerationFilesStore.getPageNumerationDirectory(bookUuid, true)
	}

	override fun getBookContentDirectory(bookUuid: String): File {
		return bookContentFilesStore.getBookContentDirectory(bookUuid, true)
	}

	override fun getBookFile(bookUuid: String): File {
		return filesStore.getBookFile(bookUuid)
	}

	override fun getBookUuidsForSavedContents(): List<String> {
		return bookContentFilesStore.getBookUuidsForSavedContents()
	}

	override fun isBookFullyDownloaded(bookUuid: String): Boolean {
		return filesStore.isBookDownloaded(bookUuid)
	}

	/**
	 * The require runs at call time, before any subscription. Inside the callable the stored copy
	 * is checked again under the lock. If it is already readable, it is returned as it is and
	 * nothing is saved.
	 */
	override fun addBookToLibrary(book: Book, isHidden: Boolean, state: ICard.State, fromBookshelfUuid: String?): Single<Book> {
		require(!book.isReadable) { "Book already is in library" }

		log(Logger.Priority.INFO) { "addBookToLibrary(): bookUuid = ${book.uuid}, isHidden = $isHidden, state = $state" }

		// Work starts on subscription. After success the book is logged and handed to
		// AddBookToLibraryFlushHandler, which never sees a failed attempt.
		return Single.fromCallable {
			synchronized(this) {
				val localBook = getLocalBook(book.uuid)
				return@synchronized if (localBook?.isReadable == true) {
					log(Logger.Priority.INFO) { "addBookToLibrary(): book already is in DB: $localBook" }
					localBook
				} else {
					saveBookToLibrary(book, isHidden, state, fromBookshelfUuid)
				}
			}
		}.doOnSuccess { log(Logger.Priority.DEBUG) { "addBookToLibrary(): done: $it" } }.doOnSuccess { AddBookToLibraryFlushHandler(it) }
	}

	/**
	 * The given card is only a fallback. Under the lock the stored card is reread, and when found
	 * it supplies every field except progress, state and isHidden.
	 */
	override fun changeLibraryCardState(book: Book, isHidden: Boolean, state: ICard.State): Single<Book> {
		require(book.card != null) { "book.card cannot be null" }

		log(Logger.Priority.INFO) { "changeLibraryCardState(): bookUuid = ${book.uuid}, state = $state, isHidden = $isHidden" }

		return Single.fromCallable {
			synchronized(this) {
				val nextCard: LibraryCard = LibraryCardMapper.entityToDomain(
					localStore.getByIdWithCard(book.uuid).blockingGet()?.cardEntity
				) ?: book.card!!

				// finishing a book sets its progress to 99
				val progress = when {
					// Traced: a stored card in READING with progress 40 and target FINISHED gives
					// 99. A stored card already in FINISHED with progress 100 keeps 100 whatever
					// the target. Every other case keeps the stored progress, including moving
					// away from FINISHED.
					nextCard.state == ICard.State.FINISHED -> nextCard.progress
					state == ICard.State.FINISHED -> 99
					else -> nextCard.progress
				}

				val card = nextCard.copy(
					progress = progress,
					state = state,
					isHidden = isHidden,
				)
				log(Logger.Priority.INFO) { "changeLibraryCardState(): change state locally: $card" }
				// The entity carries the store's current changes count for this card uuid, read
				// just before saving, whereas newly created cards start at 0.
				cardLocalStore.saveBlocking(
					LibraryCardMapper.domainToEntity(card, cardLocalStore.getChangesCount(card.uuid))
				)

				// Returns the given book with the merged card, not a fresh read from the store.
				book.copy(card = card)
			}
		}.doOnSuccess { log(Logger.Priority.DEBUG) { "changeLibraryCardState(): done: $it" } }.doOnSuccess { ChangeLibraryCardStateFlushHandler(it) }
	}

	/**
	 * A book without a card, or with a card whose uuid is null, completes at once without touching
	 * the store.
	 */
	override fun saveWatchStatus(book: Book): Completable {
		return book.card?.uuid?.let { cardLocalStore.saveWatchStatusForBook(it) }
			?: Completable.complete()
	}

	/**
	 * Unlike the state changes, the argument checks in saveProgressLocally run inside the
	 * callable, so a missing card or negative progress arrives as a Single error. No flush handler
	 * runs afterwards.
	 */
	override fun saveLibraryCardProgress(book: Book): Single<Book> {
		return Single.fromCallable {
			saveProgressLocally(book, this)
		}
	}

	/**
	 * Hides the new episodes mark: the stored card, or the book's own when none is stored, is saved
	 * again with hasNewEpisodes off. A book without a card is left alone.
	 */
	override fun clearBookProgress(book: Book): Completable = Completable.fromAction {
		synchronized(this) {
			val card = LibraryCardMapper.entityToDomain(localStore.getByIdWithCard(book.uuid).blockingGet()?.cardEntity)
				?: book.card ?: return@synchronized
			cardLocalStore.saveBlocking(
				LibraryCardMapper.domainToEntity(card.copy(hasNewEpisodes = false), cardLocalStore.getChangesCount(card.uuid))
			)
		}
	}

	/**
	 * Checks the serial at call time. Inside the lock, a stored serial that is already readable
	 * wins: the result is just that serial, and every episode is left as it is stored.
	 */
	override fun addSerialToLibrary(serial: Book, episodes: List<Book>?, isHidden: Boolean, state: ICard.State, fromBookshelfUuid: String?, currentEpisode: Book?): Single<List<Book>> {
		require(!serial.isReadable) { "Serial already is in library" }

		log(Logger.Priority.INFO) { "addSerialToLibrary(): bookUuid = ${serial.uuid}, isHidden = $isHidden, state = $state" }

		return Single.fromCallable {
			synchronized(this) {
				val localSerial = getLocalBook(serial.uuid)
				if (localSerial?.isReadable == true) {
					log(Logger.Priority.INFO) { "addSerialToLibrary(): serial already is in DB: $localSerial" }
					listOf(localSerial)
				} else {
					// Episodes already readable in the store are skipped, and the rest, published
					// or not, go to saveSerialToLibrary. A null episodes list adds only the
					// serial.
					val episodesToAdd = mutableListOf<Book>()
					episodes?.map {
						val localEpisode = getLocalBook(it.uuid)
						if (localEpisode?.isReadable == true) {
							log(Logger.Priority.INFO) { "addSerialToLibrary(): episode already is in DB: $localEpisode" }
						} else {
							episodesToAdd.add(it)
						}
					}

					// The returned list holds the published episodes with their new cards and then
					// the serial, which comes last.
					saveSerialToLibrary(serial, episodesToAdd, isHidden, state, fromBookshelfUuid, currentEpisode)
				}
			}
		}.doOnSuccess { log(Logger.Priority.DEBUG) { "addSerialToLibrary(): done: $it" } }.doOnSuccess { AddSerialToLibraryFlushHandler(it) }
	}

	/**
	 * The serial and every episode get the same target state and isHidden. Each one goes through
	 * the progress rule traced in changeLibraryCardState, based on its own stored card.
	 */
	override fun changeLibraryCardStateForSerial(serial: Book, episodes: List<Book>, state: ICard.State, isHidden: Boolean): Single<Book> {
		require(serial.card != null) { "book.card for serial cannot be null" }

		return Single.fromCallable {
			synchronized(this) {
				val nextSerialCard: LibraryCard = LibraryCardMapper.entityToDomain(
					localStore.getByIdWithCard(serial.uuid).blockingGet()?.cardEntity
				) ?: serial.card!!

				val serialProgress = when {
					nextSerialCard.state == ICard.State.FINISHED -> nextSerialCard.progress
					state == ICard.State.FINISHED -> 99
					else -> nextSerialCard.progress
				}

				val serialCard = nextSerialCard.copy(
					progress = serialProgress,
					state = state,
					isHidden = isHidden,
				)

				val serialCardEntity = LibraryCardMapper.domainToEntity(
					serialCard,
					cardLocalStore.getChangesCount(serialCard.uuid)
				)

				// An episode's stored card is preferred over its own card. An episode with neither
				// is dropped, so nothing is saved for it.
				val cards = episodes
					.mapNotNull { episode ->
						LibraryCardMapper.entityToDomain(
							localStore.getByIdWithCard(episode.uuid).blockingGet()?.cardEntity
						) ?: episode.card
					}
					.map {
						val progress = when {
							it.state == ICard.State.FINISHED -> it.progress
							state == ICard.State.FINISHED -> 99
							else -> it.progress
						}

						it.copy(
							progress = progress,
							state = state,
							isHidden = isHidden
						)
					}
					.map {
						LibraryCardMapper.domainToEntity(it, cardLocalStore.getChangesCount(it.uuid))
					}
					.toMutableList()
					.apply {
						// The serial's entity is appended last, and all cards go to the store in a
						// single saveBlocking call.
						add(serialCardEntity)
					}

				cardLocalStore.saveBlocking(cards)
				// Only the serial comes back, so the episodes' new cards can be seen only through
				// the store.
				serial.copy(card = serialCard)
			}
		}.doOnSuccess { log(Logger.Priority.DEBUG) { "changeLibraryCardStateForSerial(): done: $it" } }.doOnSuccess { ChangeLibraryCardStateForSerialFlushHandler(it) }
	}

	/**
	 * Episode and serial may get different states but share isHidden. Both cards are reread under
	 * the lock, and the progress rule is applied to each one on its own.
	 */
	override fun changeLibraryCardStateForEpisode(
		episode: Book, serial: Book,
		isHidden: Boolean,
		episodeState: ICard.State,
		serialState: ICard.State
	): Single<List<Book>> {
		require(episode.card != null) { "book.card for episode cannot be null" }
		require(serial.card != null) { "book.card for serial cannot be null" }

		log(Logger.Priority.INFO) { "changeLibraryCardState() for episode: bookUuid = ${episode.uuid}, state = $episodeState, isHidden = $isHidden" }
		log(Logger.Priority.INFO) { "changeLibraryCardState() for serial: bookUuid = ${serial.uuid}, state = $serialState, isHidden = $isHidden" }

		return Single.fromCallable {
			synchronized(this) {
				val episodeCardEntity = localStore
					.getByIdWithCard(episode.uuid)
					.blockingGet()
					?.cardEntity

				val serialCardEntity = localStore
					.getByIdWithCard(serial.uuid)
					.blockingGet()
					?.cardEntity

				val nextEpisodeCard: LibraryCard = LibraryCardMapper.entityToDomain(episodeCardEntity) ?: episode.card!!

				val nextSerialCard: LibraryCard = LibraryCardMapper.entityToDomain(serialCardEntity) ?: serial.card!!

				val episodeProgress = when {
					nextEpisodeCard.state == ICard.State.FINISHED -> nextEpisodeCard.progress
					episodeState == ICard.State.FINISHED -> 99
					else -> nextEpisodeCard.progress
				}

				val serialProgress = when {
					nextSerialCard.state == ICard.State.FINISHED -> nextSerialCard.progress
					serialState == ICard.State.FINISHED -> 99
					else -> nextSerialCard.progress
				}

				val episodeCard = nextEpisodeCard.copy(
					progress = episodeProgress,
					state = episodeState,
					isHidden = isHidden,
				)

				val serialCard = nextSerialCard.copy(
					progress = serialProgress,
					state = serialState,
					isHidden = isHidden,
				)

				log(Logger.Priority.INFO) { "changeLibraryCardState() for episode: change state locally: $episodeCard" }
				log(Logger.Priority.INFO) { "changeLibraryCardState() for serial: change state locally: $serialCard" }

				// Both cards are saved in one call, episode first, each with its own current
				// changes count.
				cardLocalStore.saveBlocking(listOf(
					LibraryCardMapper.domainToEntity(
						episodeCard,
						cardLocalStore.getChangesCount(episodeCard.uuid)
					),
					LibraryCardMapper.domainToEntity(
						serialCard,
						cardLocalStore.getChangesCount(serialCard.uuid)
					),
				))
				// Returns the episode first and the serial second.
				// ChangeLibraryCardStateForEpisodeFlushHandler receives that same list.
				listOf(episode.copy(card = episodeCard), serial.copy(card = serialCard))
			}
		}.doOnSuccess { log(Logger.Priority.DEBUG) { "changeLibraryCardStateForEpisode(): done: $it" } }.doOnSuccess { ChangeLibraryCardStateForEpisodeFlushHandler(it) }
	}

	/**
	 * Saves the reading position for both the episode and its serial but returns only the episode.
	 */
	override fun saveLibraryCardProgressForEpisode(episode: Book, serial: Book): Single<Book> {
		return Single.fromCallable {
			saveProgressForEpisodeLocally(serial, episode, this)
		}
	}

	/**
	 * Toggles by the book's current isInWishlist flag: false adds the book and true removes it.
	 * Nothing local changes, so the caller's book still holds the old flag.
	 */
	override fun changeInWishlistState(book: Book): Completable {
		return if (!book.isInWishlist)
			remoteStore.addToWishlist(book.uuid).asCompletableV2()
		else
			remoteStore.removeFromWishlist(book.uuid).asCompletableV2()
	}

	/**
	 * Asking for both onlyFromLocal and onlyFromRemote throws at call time. With neither flag,
	 * both sources are built at once and handed to RxHelpers.concatLocalRemoteMaybe.
	 */
	override fun getBook(uuid: String, onlyFromLocal: Boolean, onlyFromRemote: Boolean): Observable<Book> {
		require(!(onlyFromLocal && onlyFromRemote)) { "From which store book should be loaded?" }

		val localLazy = {
			localStore.getByIdWithCard(uuid)
				.map { bookEntityToDomain(it.bookEntity, it.cardEntity) }
				.doOnSuccess { log(Logger.Priority.DEBUG) { "getBook(): found in local store: uuid = $uuid" } }
		}

		// Every remote success also refreshes the stored book through updateLocalFromRemote.
		val remoteLazy = {
			remoteStore.getBook(uuid)
				.asSingleV2()
				.map { bookModelToDomain(it) }
				.doOnSuccess { book -> updateLocalFromRemote(book) }
		}

		return when {
			// With onlyFromLocal, a book missing from the store gives an Observable that completes
			// without items.
			onlyFromLocal -> localLazy().toObservable()
			onlyFromRemote -> remoteLazy().toObservable()
			else -> RxHelpers.concatLocalRemoteMaybe(localLazy(), remoteLazy())
		}
	}

	/**
	 * Counts only files whose name without extension is the uuid of a library book in the subset's
	 * states. Downloaded files of other books are ignored. Example: two matching files of 300 and
	 * 200 kB give 500.
	 */
	override fun getTotalKbOfDownloadedBooks(subset: BookRepository.Subset): Single<Int> {
		return localStore.getAllWithCards(subsetToStates(subset))
			.map { books -> books.map { it.bookEntity.uuid } }
			.map { myBooksUuids ->
				filesStore.getAllBookFiles()
					.filter { myBooksUuids.contains(it.nameWithoutExtension) }
					.map { it.sizeInKb() }
					.sum()
			}
	}

	/**
	 * The name of each downloaded book file, without its extension, is taken as a book uuid. The
	 * directory is read on subscription.
	 */
	override fun getDownloadedBooksUuids(): Single<List<String>> = Single.fromCallable(::listDownloadedBookUuids)

	/**
	 * A link wins over a file when both are given. With neither, the IllegalArgumentException is
	 * thrown at call time rather than as an error of the Completable. The book mapped from the
	 * server's answer is dropped by toCompletable and is stored only in the checksum match case.
	 */
	override fun uploadBook(isPublic: Boolean, file: File?, link: String?): Completable {
		return when {
			link != null -> remoteStore.uploadBook(isPublic, link = link)
				.map { model -> model?.let { bookModelToDomain(it.bookWithCard) } }
			// Hashing runs inside defer, so it happens on subscription. A null answer, including
			// the 422 case that requestUploadByChecksum turns into null, leads to sending the file
			// itself. A non-null model is the server's existing book and card and is stored
			// locally.
			file != null -> rx.Single.defer { requestUploadByChecksum(file, this, isPublic) }
				.flatMap {
					when (it) {
						null -> {
							log(Logger.Priority.INFO) { "uploadBook(): 204 No Content -> upload file itself" }
							remoteStore.uploadBook(isPublic, file = file)
								.map { model -> model?.let { uploaded -> bookModelToDomain(uploaded.bookWithCard) } }
						}
						else -> {
							log(Logger.Priority.INFO) { "uploadBook(): book exists, add it to local store" }

							rx.Single.fromCallable { uploadLocalBook(it) }
						}

					}
				}
			else -> throw IllegalArgumentException("Missing file or link")
		}.toCompletable().asCompletableV2()
	}

	/**
	 * Work runs on subscription. RemoveBookFlushHandler receives the returned book, whose card has
	 * been cleared.
	 */
	override fun removeBookFromLibrary(book: Book): Single<Book> {
		return Single.fromCallable {
			removeBookFromLibraryLocally(book, this)
		}.doOnSuccess { log(Logger.Priority.DEBUG) { "removeBookFromLibrary(): done: $it" } }.doOnSuccess { RemoveBookFlushHandler(it) }
	}

	/**
	 * For each uuid, removes only what exists: the book file and the page numeration and content
	 * directories. Uuids without files are passed over without error.
	 */
	override fun removeFiles(bookUuids: List<String>): Completable {
		return Completable.fromAction {
			deleteFiles(bookUuids, this)
		}
	}

	/**
	 * Clears the three file stores in order. If one throws, the later ones are not cleared and the
	 * exception becomes the Completable's error.
	 */
	override fun removeAllFiles(): Completable {
		return Completable.fromAction {
			deleteAllFiles(this)
		}
	}

	/**
	 * Stores the server's card and book exactly as returned, without merging any local card, then
	 * maps the same model to a domain book.
	 */
	private fun uploadLocalBook(model: LibraryCardModel): Book {
		cardLocalStore.saveBlocking(LibraryCardMapper.modelToEntity(model))
		localStore.saveBlocking(bookModelToEntity(model.bookWithCard))

		return bookModelToDomain(model.bookWithCard)
	}

	/**
	 * Writes the book row before the card row, in two blocking calls, and the new card starts with
	 * changes count 0. fromBookshelfUuid is set on the book entity only.
	 */
	private fun saveBookToLibrary(
		book: Book,
		isHidden: Boolean,
		state: ICard.State,
		fromBookshelfUuid: String?,
	): Book {
		val booksEntity = mutableListOf<BookEntity>()
		val libraryEntity = mutableListOf<LibraryCardEntity>()

		val card = createLibraryCard(book, state, isHidden)
		val updatedBook = book.copy(card = card)
		log(Logger.Priority.INFO) { "addBookToLibrary(): saveBlocking new card: $card" }
		booksEntity.add(bookToEntity(updatedBook).apply {
			this.fromBookshelfUuid = fromBookshelfUuid
		})
		localStore.saveBlocking(booksEntity)

		libraryEntity.add(LibraryCardMapper.domainToEntity(card, 0L))
		cardLocalStore.saveBlocking(libraryEntity)

		return updatedBook
	}

	/**
	 * The books of all episodes and of the serial are collected in booksEntity and written in one
	 * call. Cards are collected separately and written after the books.
	 */
	private fun saveSerialToLibrary(serial: Book, episodes: List<Book>, isHidden: Boolean, state: ICard.State, fromBookshelfUuid: String?, currentEpisode: Book?): List<Book> {
		val booksEntity = mutableListOf<BookEntity>()
		val libraryEntity = mutableListOf<LibraryCardEntity>()
		val updatedEpisodes = mutableListOf<Book>()
		episodes.forEach {
			if (it.isPublished) { // only published episodes get a library card
				// Example: adding episodes A and B with currentEpisode B and state READING gives B
				// the READING state and A PENDING. An episode that already carries a card keeps
				// that card's state, because createLibraryCard prefers it.
				val card = createLibraryCard(it, if (it.uuid == currentEpisode?.uuid) state else ICard.State.PENDING, isHidden)
				val updatedEpisode = it.copy(card = card)
				booksEntity.add(bookToEntity(updatedEpisode).apply {
					this.fromBookshelfUuid = fromBookshelfUuid
				})
				libraryEntity.add(LibraryCardMapper.domainToEntity(card, 0L))
				updatedEpisodes.add(updatedEpisode)
			} else { // other episodes are saved without a card
				booksEntity.add(bookToEntity(it).apply {
					this.fromBookshelfUuid = fromBookshelfUuid
				})
			}
		}

		if (serial.isPublished) { // only a published serial gets a library card
			// The serial's state comes from the current episode's card when there is one,
			// otherwise from the argument. The card also records that episode's uuid, position and
			// progress, though an existing serial card's state still wins. With no current
			// episode, progress is null, and the serial's own progress or 0 is used.
			val card =
				createLibraryCard(serial, currentEpisode?.card?.state ?: state, isHidden,
					currentEpisode?.uuid, currentEpisode?.episodeInfo?.episodePosition,
					currentEpisode?.card?.progress)
			val updatedSerial = serial.copy(card = card)
			log(Logger.Priority.INFO) { "addBookToLibrary(): saveBlocking new card: $card" }
			booksEntity.add(bookToEntity(updatedSerial).apply {
				this.fromBookshelfUuid = fromBookshelfUuid
			})
			localStore.saveBlocking(booksEntity)

			libraryEntity.add(LibraryCardMapper.domainToEntity(card, 0L))
			cardLocalStore.saveBlocking(libraryEntity)

			updatedEpisodes.add(updatedSerial)
		} else { // save non-published serial without library card
			log(Logger.Priority.INFO) { "save book in DB without library card" }
			booksEntity.add(bookToEntity(serial).apply {
				this.fromBookshelfUuid = fromBookshelfUuid
			})
			localStore.saveBlocking(booksEntity)

			updatedEpisodes.add(serial)
		}

		return updatedEpisodes
	}

	/**
	 * Decodes the bytes as UTF-8 through an 8192-character buffer and lets Gson bind the JSON to
	 * BookMetadataResult. Malformed input throws.
	 */
	private fun parseBookMeta(byteArray: ByteArray): BookMetadataResult {
		return gson.fromJson(
			JsonReader(BufferedReader(InputStreamReader(ByteArrayInputStream(byteArray), Charsets.UTF_8), 8192)),
			BookMetadataResult::class.java
		)
	}

	/**
	 * Blocks until the store answers. A missing book gives null, and a stored book is mapped
	 * together with its card entity.
	 */
	private fun getLocalBook(bookUuid: String): Book? {
		return localStore.getByIdWithCard(bookUuid)
			.blockingGet()
			?.let { bookEntityToDomain(it.bookEntity, it.cardEntity) }
	}

	private fun listDownloadedBookUuids(): List<String> {
		return filesStore.getAllBookFiles().map { it.nameWithoutExtension }
	}

	private fun deleteAllFiles(impl: BookRepositoryImpl) {
		log(Logger.Priority.DEBUG) { "removeAllFiles()" }

		impl.filesStore.removeAllFiles()
		impl.pageNumerationFilesStore.removeAllPageNumerations()
		impl.bookContentFilesStore.removeAllBookContents()
	}

	/**
	 * The card check runs inside removeBookFromLibrary's callable, so a null card becomes a Single
	 * error. For a serial, every stored episode that has a card is rewritten with state removed
	 * and its current changes count. Episodes without a card are skipped.
	 */
	private fun removeBookFromLibraryLocally(book: Book, impl: BookRepositoryImpl): Book {
		require(book.card != null) { "book.card cannot be null" }

		log(Logger.Priority.INFO) { "removeBookFromLibrary(): bookUuid = ${book.uuid}" }

		return synchronized(impl) {
			val episodesDictionarle = mutableListOf<LibraryCardEntity>()
			// Only books whose sourceType is exactly "serial" have their episodes marked.
			if (book.sourceType == "serial") {
				val episodes = impl.localStore.getEpisodesByParentUuid(book.uuid).blockingGet()

				episodes.forEach {
					val card = LibraryCardMapper.entityToDomain(it.cardEntity) ?: return@forEach

					episodesDictionarle.add(LibraryCardMapper.domainToEntity(
						card,
						impl.cardLocalStore.getChangesCount(card.uuid),
						state = "removed"
					))
				}
			}

			// The episode entities and the book's own removed card are written together by
			// saveRemovedCard while the lock is still held.
			impl.saveRemovedCard(book, episodesDictionarle)
		}
	}

	private fun deleteFiles(bookUuids: List<String>, impl: BookRepositoryImpl) {
		bookUuids.forEach {
			log(Logger.Priority.DEBUG) { "removeFiles(): uuid = $it" }

			// Uses the two-argument lookups with false. An existing file is deleted, and existing
			// directories are removed together with their contents.
			impl.filesStore.getBookFile(it, false).takeIf { file -> file.exists() }?.delete()
			impl.pageNumerationFilesStore.getPageNumerationDirectory(it, false).takeIf { dir -> dir.exists() }?.deleteRecursively()
			impl.bookContentFilesStore.getBookContentDirectory(it, false).takeIf { dir -> dir.exists() }?.deleteRecursively()
		}
	}

	/**
	 * Prefers the stored card over book.card and writes it with state removed and its current
	 * changes count. Episode entities come first in the batch and the book's card last.
	 */
	private fun saveRemovedCard(book: Book, episodes: List<LibraryCardEntity>): Book {
		val localCard = LibraryCardMapper.entityToDomain(
			localStore.getByIdWithCard(book.uuid).blockingGet()?.cardEntity
		) ?: book.card!!

		log(Logger.Priority.INFO) { "removeBookFromLibrary(): set REMOVED state locally" }
		val card = LibraryCardMapper.domainToEntity(
			localCard,
			cardLocalStore.getChangesCount(localCard.uuid),
			state = "removed"
		)
		val libraryCards = episodes.toMutableList()
		libraryCards.add(card)
		cardLocalStore.saveBlocking(libraryCards)

		return book.copy(card = null)
	}

	/**
	 * The given card must be present and its progress at least 0, so progress 0 passes. When a
	 * card is stored, only the reading position fields come from the given card; state, isHidden
	 * and the rest stay as stored. Otherwise the given card is saved whole.
	 */
	private fun saveProgressLocally(book: Book, impl: BookRepositoryImpl): Book {
		var card = book.card ?: throw IllegalArgumentException("book.card cannot be null")
		require(card.progress >= 0) { "Book progress should be positive!" }

		return synchronized(impl) {
			// accessedAt is filled from the given card's updatedAt, not from its own accessedAt.
			val nextCard: LibraryCard? = LibraryCardMapper.entityToDomain(
				impl.localStore
					.getByIdWithCard(book.uuid)
					.blockingGet()
					?.cardEntity
			)?.copy(
				progress = card.progress, // Book progress
				startedAt = card.startedAt,
				accessedAt = card.updatedAt,
				fragment = card.fragment,
				cfi = card.cfi,
				chapterUuid = card.chapterUuid
			)

			if (nextCard != null) card = nextCard
			log(Logger.Priority.DEBUG) { "saveLibraryCardProgress(): saveBlocking progress locally: $card" }
			impl.cardLocalStore.saveBlocking(
				LibraryCardMapper.domainToEntity(card, impl.cardLocalStore.getChangesCount(card.uuid))
			)

			book.copy(card = card)
		}
	}

	/**
	 * Applies the same merge as saveProgressLocally to the episode and the serial, and the serial
	 * also takes currentEpisodeUuid and currentEpisodePosition from the given card. All four
	 * checks run before the lock is taken.
	 */
	private fun saveProgressForEpisodeLocally(serial: Book, episode: Book, impl: BookRepositoryImpl): Book {
		var serialCard = serial.card ?: throw IllegalArgumentException("book.card for serial cannot be null")
		require(serialCard.progress >= 0) { "Book progress for serial should be positive!" }
		var episodeCard = episode.card ?: throw IllegalArgumentException("book.card for episode cannot be null")
		require(episodeCard.progress >= 0) { "Book progress for episode should be positive!" }

		return synchronized(impl) {
			val nextEpisodeCard: LibraryCard? = LibraryCardMapper.entityToDomain(
				impl.localStore
					.getByIdWithCard(episode.uuid)
					.blockingGet()
					?.cardEntity
			)?.copy(
				progress = episodeCard.progress, // Book progress
				startedAt = episodeCard.startedAt,
				accessedAt = episodeCard.updatedAt,
				fragment = episodeCard.fragment,
				cfi = episodeCard.cfi,
				chapterUuid = episodeCard.chapterUuid
			)

			if (nextEpisodeCard != null) episodeCard = nextEpisodeCard

			val nextSerialCard: LibraryCard? = LibraryCardMapper.entityToDomain(
				impl.localStore
					.getByIdWithCard(serial.uuid)
					.blockingGet()
					?.cardEntity
			)?.copy(
				progress = serialCard.progress, // Book progress
				startedAt = serialCard.startedAt,
				accessedAt = serialCard.updatedAt,
				fragment = serialCard.fragment,
				cfi = serialCard.cfi,
				chapterUuid = serialCard.chapterUuid,
				currentEpisodeUuid = serialCard.currentEpisodeUuid,
				currentEpisodePosition = serialCard.currentEpisodePosition
			)

			if (nextSerialCard != null) serialCard = nextSerialCard
			log(Logger.Priority.DEBUG) { "saveLibraryCardProgress(): saveBlocking progress for episode locally: $episodeCard" }
			log(Logger.Priority.DEBUG) { "saveLibraryCardProgress(): saveBlocking progress for serial locally: $serialCard" }

			// One save call writes both cards, episode first.
			impl.cardLocalStore.saveBlocking(listOf(
				LibraryCardMapper.domainToEntity(
					episodeCard,
					impl.cardLocalStore.getChangesCount(episodeCard.uuid)
				),
				LibraryCardMapper.domainToEntity(
					serialCard,
					impl.cardLocalStore.getChangesCount(serialCard.uuid)
				)
			))

			episode.copy(card = episodeCard)
		}
	}

	/**
	 * Fields from an existing book.card win over the arguments. The state argument applies only
	 * when the book has no card, while an explicit progress overrides the card's progress. Each
	 * call makes a new random card uuid. A book with no card gets progress 0, hasNewEpisodes
	 * false and both timestamps set to now.
	 */
	private fun createLibraryCard(book: Book,
				   state: ICard.State,
				   isHidden: Boolean,
				   currentEpisodeUuid: String? = null,
				   currentEpisodePosition: Int? = null,
				   progress: Int? = null): LibraryCard {
		// timestamps are kept in seconds
		val timestamp = System.currentTimeMillis() / 1000
		// A fresh random uuid is made on every call, so a book that already carries a card gets a
		// card with a different uuid.
		val uuid = UUID.randomUUID().toString()

		// The fixed 0L and null arguments are the same for every new card, whatever book.card
		// holds.
		return LibraryCard(
			uuid,
			if (progress != null) progress else (book.card?.progress ?: 0),
			book.card?.state ?: state,
			isHidden,
			book.card?.startedAt ?: timestamp,
			book.card?.updatedAt ?: timestamp,
			0L,
			null,
			book.card?.chapterUuid,
			book.card?.fragment,
			book.card?.cfi,
			currentEpisodeUuid ?: book.card?.currentEpisodeUuid,
			currentEpisodePosition ?: book.card?.currentEpisodePosition,
			book.card?.hasNewEpisodes ?: false,
			0L,
			null
		)
	}

	/**
	 * Visible within the module. A book that is not readable is never written, so any stored copy
	 * stays as it was.
	 */
	internal fun updateLocalFromRemote(book: Book) {
		if (book.isReadable) {
			localStore.saveBlocking(bookToEntity(book))
			log(Logger.Priority.INFO) { "updateLocalFromRemote(): updated local from remote" }
		}
	}

	/**
	 * Any Throwable while hashing, for example from an unreadable file, is logged and returned as
	 * an UnprocessableFileException error instead of being thrown.
	 */
	private fun requestUploadByChecksum(file: File, impl: BookRepositoryImpl, isPublic: Boolean): rx.Single<LibraryCardModel?> {
		val checksum: Pair<String, String>? = try {
			calculateSha256(file) to calculateMd5(file)
		} catch (e: Throwable) {
			log(Logger.Priority.ERROR, e) { "uploadBook(): unable to generate checksum" }

			null
		}

		return when (checksum) {
			null -> rx.Single.error(UnprocessableFileException())
			else -> {
				val (sha256, md5) = checksum
				// Only HTTP 422 from the checksum request becomes an empty answer. Every other
				// error, HTTP or not, passes through unchanged.
				impl.remoteStore.uploadBook(isPublic, sha256 = sha256, md5 = md5)
					.onErrorResumeNext { e ->
						when {
							e is HttpException && e.code() == 422 -> { // an empty result makes the file itself get uploaded
								rx.Single.just(null)
							}
							else -> rx.Single.error(e)
						}
					}
			}
		}
	}

	// builds the message only when the priority is enabled
	private inline fun log(priority: Logger.Priority, throwable: Throwable? = null, message: () -> String) {
		// Compares priorities by their natural order against Logger.minPriority. Because the
		// function is inline, the message lambda is not allocated as an object.
		if (priority >= Logger.minPriority) {
			Logger.log(priority, TAG, message(), throwable)
		}
	}

	companion object {
		private const val TAG = "BookRepositoryImpl"

		/**
		 * Turns a subset into the state strings stored on cards, used by the MY list and by the
		 * download size count. ADDED covers reading and pending, and ALL adds finished; for
		 * example, FINISHED gives only finished.
		 */
		fun subsetToStates(subset: BookRepository.Subset): List<String> =
			when (subset) {
				BookRepository.Subset.NOW_READING -> listOf("reading")
				BookRepository.Subset.TO_READ -> listOf("pending")
				BookRepository.Subset.ADDED -> listOf("reading", "pending")
				BookRepository.Subset.FINISHED -> listOf("finished")
				BookRepository.Subset.ALL -> listOf("reading", "pending", "finished")
			}
	}
}
