/*
 * Presents the book reader screen. open gives a reader the book's document the first time that
 * reader is seen and hangs five progress handlers on its tracker. Those handlers save the progress
 * and reading sessions, add the book or episode to the library, move it to in progress and finish
 * it at its end. Every handler reads the current book through a reference to the book property,
 * and changed is the path by which they write an updated book back into the state and announce it.
 * markerSource, rebuilt on each open, serves the markers and their deletion. destroy stops the
 * night mode and takes the handlers off the reader.
 */
package com.lanvivan.app.presenters.reader

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.reader.data.MarkerSourceLocal
import com.lanvivan.app.reader.tracker.AutoAddToLibraryHandler
import com.lanvivan.app.reader.tracker.EndOfBookHandler
import com.lanvivan.app.reader.tracker.MoveToInProgressHandler
import com.lanvivan.app.reader.tracker.SaveBookProgressHandler
import com.lanvivan.app.reader.tracker.SaveReadingHandler
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.rx.interop.toSingleV2
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.usecase.book.AddBookUsecase
import com.lanvivan.domain.usecase.book.BookFilesUsecase
import com.lanvivan.domain.usecase.book.BookMetadataUsecase
import com.lanvivan.domain.usecase.book.ChangeBookStateUsecase
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.usecase.book.GetDocumentContentUsecase
import com.lanvivan.domain.usecase.book.PageNumerationFilesUsecase
import com.lanvivan.domain.usecase.book.RemoveBookUsecase
import com.lanvivan.domain.usecase.book.SaveBookProgressUsecase
import com.lanvivan.domain.usecase.book.SaveReadingUsecase
import com.lanvivan.domain.usecase.book.SaveWatchStatusForBookUsecase
import com.lanvivan.domain.usecase.bookmark.GetBookmarkUsecase
import com.lanvivan.domain.usecase.bookmark.RemoveBookmarkUsecase
import com.lanvivan.domain.usecase.bookmark.SaveBookmarkUsecase
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase
import com.lanvivan.domain.usecase.quote.ObserveQuoteChangesUsecase
import com.lanvivan.domain.usecase.quote.RemoveQuoteUsecase
import com.lanvivan.domain.usecase.quote.SaveQuoteUsecase
import com.lanvivan.domain.usecase.quote.SyncQuoteUsecase
import com.lanvivan.domain.usecase.serial.AddEpisodeWithSerialUsecase
import com.lanvivan.domain.usecase.serial.ChangeEpisodeStateUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.serial.SaveEpisodeProgressUsecase
import com.lanvivan.domain.usecase.series.FollowSeriesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.reader.book.BookReader
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.feature.nightmode.NightModeManager
import com.lanvivan.reader.book.feature.selection.SelectionState
import com.lanvivan.reader.book.model.document.content.DocumentContentDiskStorageForBooks
import com.lanvivan.reader.book.model.marker.Color
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.tracking.ProgressTracker
import io.reactivex.Single
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lanvivan.app.history.BookProgressHistoryManagerWrapper
import com.lanvivan.app.history.StackProgressHistoryManager
import com.lanvivan.app.reader.data.BookmarkSourceLocal
import com.lanvivan.app.reader.data.EpubSourceLocal
import com.lanvivan.app.reader.data.EpubSourceRemote
import com.lanvivan.app.reader.pageNumeration.PageNumerationStorageImpl
import com.lanvivan.reader.book.BookReaderConfiguration
import com.lanvivan.reader.book.data.split.AsyncItemSplitter
import com.lanvivan.reader.book.data.split.BlockMerger
import com.lanvivan.reader.book.data.split.ComputeThreadPartDelimiter
import com.lanvivan.reader.book.eventTracking.CommonEventTracker
import com.lanvivan.reader.book.model.document.Document
import com.lanvivan.reader.book.model.document.ItemStorage
import com.lanvivan.reader.book.model.document.content.DocumentContentDiskStorage
import com.lanvivan.reader.book.model.document.content.DocumentContentFetcher
import com.lanvivan.reader.book.model.document.content.DocumentContentMemoryStorage
import com.lanvivan.reader.book.model.document.content.DocumentContentSource
import com.lanvivan.reader.book.model.document.content.block.BlocksProviderImpl
import com.lanvivan.reader.book.model.document.content.transformer.ItemContentTransformerImpl
import com.lanvivan.reader.book.model.document.marker.MarkerProviderImpl
import com.lanvivan.reader.book.model.document.resource.ResourceProviderImpl
import com.lanvivan.reader.book.model.document.userBookmark.BookmarkProviderImpl
import com.lanvivan.reader.book.model.epub.EpubSource
import com.lanvivan.reader.book.ui.image.loader.IImageLoader
import java.util.UUID
import javax.inject.Inject

/**
 * The book reader screen's presenter: keeps the book (and its serial) that is open, hangs the
 * progress handlers on the book's reader (the reading progress and sessions saved, the book added
 * to the library and moved to in progress as it is read, and finished at its end), runs the night mode,
 * and serves the reader's quotes through the app's quotes, as the reader's bridge asks for them.
 */
class BookReaderActivityPresenter @Inject constructor(
    private val bookMetadata: BookMetadataUsecase,
    private val bookFiles: BookFilesUsecase,
    private val pageNumerationFiles: PageNumerationFilesUsecase,
    private val documentContent: GetDocumentContentUsecase,
    private val quotes: GetQuotesUsecase,
    private val saveQuote: SaveQuoteUsecase,
    private val removeQuote: RemoveQuoteUsecase,
    private val observeQuoteChanges: ObserveQuoteChangesUsecase,
    private val bookmark: GetBookmarkUsecase,
    private val saveBookmark: SaveBookmarkUsecase,
    private val removeBookmark: RemoveBookmarkUsecase,
    private val impressions: GetImpressionsUsecase,
    private val addBook: AddBookUsecase,
    private val addEpisodeWithSerial: AddEpisodeWithSerialUsecase,
    private val removeBook: RemoveBookUsecase,
    private val changeBookState: ChangeBookStateUsecase,
    private val changeEpisodeState: ChangeEpisodeStateUsecase,
    private val saveBookProgress: SaveBookProgressUsecase,
    private val saveEpisodeProgress: SaveEpisodeProgressUsecase,
    private val syncQuote: SyncQuoteUsecase,
    private val saveReading: SaveReadingUsecase,
    private val download: DownloadUsecase,
    private val isFullyDownloaded: IsFullyDownloadedUsecase,
    private val subscriptionManager: SubscriptionManager,
    private val followSeries: FollowSeriesUsecase,
    private val nightModeManager: NightModeManager,
    private val documentContentDiskStorage: DocumentContentDiskStorageForBooks,
    private val books: GetBooksUsecase,
    private val serialEpisodes: GetSerialEpisodesUsecase,
    private val saveWatchStatusForBook: SaveWatchStatusForBookUsecase,
    private val privacySettings: PrivacySettingsUsecase,
    private val featureToggle: GetFeatureToggleUsecase,
) : BasePresenter<BookReaderActivityPresenter.ViewState, BookReaderActivityPresenter.Event>("BookReaderActivityPresenter") {

    // serial is set only when the open book is an episode; it is null otherwise.
    data class ViewState(val book: Book? = null, val serial: Book? = null) : Presenter.ViewState

    sealed class Event : Presenter.Event {
        class ShowErrorEvent(val throwable: Throwable) : Event()
    }

    // The reader that the handlers are attached to, kept so that they can be removed from it on a
    // reader change or on destroy.
    private var reader: BookReader? = null
    private var handlers: List<ProgressTracker.ProgressHandler> = emptyList()
    // Set by open, so calling getMarkers or deleteMarker before the first open throws
    // UninitializedPropertyAccessException.
    private lateinit var markerSource: MarkerSourceLocal
    /** The serial's episodes, which a serial's episode is added to the library with. */
    private var episodes: List<Book> = emptyList()

    // requireNotNull throws until open has set a book. Handlers call this getter on each use, so
    // they see every update that changed makes.
    private val book: Book get() = requireNotNull(viewStateSnapshot().book)

    init {
        setViewState(ViewState())
    }

    /**
     * Opens [book] (an episode of [serial], if given) in [reader]: a reader met for the first time
     * gets the book's document, from its downloaded files or else from the server, with
     * [eventTracker] for its analytics; a second call only refreshes the book.
     */
    fun open(reader: BookReader, book: Book, serial: Book?, eventTracker: CommonEventTracker) {
        // The state and marker source are refreshed on every call, even one for a reader already
        // in use.
        setViewState(viewStateSnapshot().copy(book = book, serial = serial))
        markerSource = MarkerSourceLocal(book, serial, quotes, saveQuote, syncQuote, removeQuote, observeQuoteChanges)
        // Opening on the same reader again stops here: its configuration and handlers stay as they
        // are, and only the book and marker source change.
        if (this.reader === reader) return
        nightModeManager.restart()
        // A configuration that throws when read counts as unset, and only then is a new document
        // configuration built; a reader that already has one keeps it.
        if (runCatching { reader.configuration }.isFailure) reader.configuration = configuration(book, eventTracker)
        // Handlers are removed from the previous reader before the new one is taken, so the old
        // reader no longer saves progress for this book.
        this.reader?.progressTracker?.removeHandlers(handlers)
        this.reader = reader
        // SaveReadingHandler receives the book's uuid as a value, while the other handlers read
        // the book through the getter. AutoAddToLibraryHandler reads the serial and episodes
        // lazily, so episodes that arrive later are still used.
        handlers = listOf(
            SaveBookProgressHandler(::book, saveBookProgress, ::changed, { sendEvent(Event.ShowErrorEvent(IllegalStateException("progress of ${it.uuid} not saved"))) }, saveEpisodeProgress),
            SaveReadingHandler(book.uuid, saveReading),
            AutoAddToLibraryHandler(::book, { viewStateSnapshot().serial }, { episodes }, addBook, addEpisodeWithSerial, ::changed,
                saveEpisodeProgressUsecase = saveEpisodeProgress, saveBookProgressUsecase = saveBookProgress),
            MoveToInProgressHandler(::book, changeBookState, ::changed, changeEpisodeState),
            EndOfBookHandler(::book, changeBookState, changeEpisodeState, download, ::changed)
        )
        reader.progressTracker.addHandlers(handlers)
        // Loads every episode of the serial at once, ignoring paging. A failure is ignored and
        // leaves episodes as it was, which is empty on the first open.
        serial?.let { disposables.add(serialEpisodes.getEpisodes(it.uuid, ignorePaging = true).toSingleV2().subscribe({ list -> episodes = list }, { })) }
    }

    // Builds the reader's document from the book's files when isFullyDownloaded reports them
    // complete, else from the server.
    private fun configuration(book: Book, eventTracker: CommonEventTracker): BookReaderConfiguration {
        val source: EpubSource =
            if (isFullyDownloaded.isFullyDownloaded(book)) EpubSourceLocal(book, bookFiles) else EpubSourceRemote(book, bookMetadata, documentContent)
        // The same ItemStorage is shared by the fetcher and every provider so that they all work
        // on one set of items.
        val items = ItemStorage(source)
        val fetcher = DocumentContentFetcher(source, items, AsyncItemSplitter(BlockMerger(), ComputeThreadPartDelimiter()), ItemContentTransformerImpl(source.getContentModificationOptions()))
        // Content is looked up through a memory store and a disk store as well as the fetcher.
        val content = DocumentContentSource(fetcher, DocumentContentMemoryStorage(), DocumentContentDiskStorage(source, documentContentDiskStorage))
        val options = source.loadingBlocksOptions
        val metadata = object : Document.Metadata {
            override val uuid = book.uuid
            // The source's metadata carries the document's uuid in its language field
            override suspend fun documentUuid(): String = source.loadMetadata().blockingGet().language
            override suspend fun language(): String = book.language
            // A book is never treated as fixed layout here.
            override fun isFixedLayout(): Boolean = false
        }
        val document = Document(
            source, metadata,
            Document.Settings(Document.LoadingCharactersOptions(options.charactersInBlock, options.backwardLoadingBlocks * options.charactersInBlock, options.forwardLoadingBlocks * options.charactersInBlock)),
            items, BlocksProviderImpl(source, items, content), ResourceProviderImpl(source, items),
            MarkerProviderImpl(source, items, markerSource), BookmarkProviderImpl(source, items, BookmarkSourceLocal(book.uuid, bookmark, saveBookmark, removeBookmark))
        )
        val imageLoader = object : IImageLoader {
            override fun load(request: IImageLoader.Request, failedAction: () -> Unit, loadAction: () -> Unit, completeAction: () -> Unit) {
                // loadAction is called before Glide starts, so the reader can show its loading
                // state.
                loadAction()
                Glide.with(request.target).load(request.image.url).listener(object : RequestListener<Drawable> {
                    // Both callbacks return false, so Glide still does its own handling of the
                    // target after reporting failure or completion to the reader.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false.also { failedAction() }
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false.also { completeAction() }
                }).into(request.target)
            }
        }
        // Page history starts empty in a new StackProgressHistoryManager for each configuration.
        return BookReaderConfiguration(imageLoader, BookProgressHistoryManagerWrapper(StackProgressHistoryManager()), document, PageNumerationStorageImpl(pageNumerationFiles), eventTracker)
    }

    // The one path by which handlers report a new copy of the book: it replaces the book in the
    // state that the getter reads and announces it through notifyChanged.
    private fun changed(book: Book) {
        setViewState(viewStateSnapshot().copy(book = book))
        notifyChanged(book)
    }

    // toMutableList gives the reader a new mutable list it can change without touching the
    // source's list.
    fun getMarkers(): Single<MutableList<Marker>> = markerSource.getMarkers().map { it.toMutableList() }

    /** A new quote of the selected text in the default colour; it is saved by the reader. */
    fun createMarker(selectionState: SelectionState): Marker = Marker(
        uuid = UUID.randomUUID().toString(),
        cfi = selectionState.cfi,
        content = selectionState.content,
        note = null,
        color = Color.valueOf(BookReaderSettings.defaultMarkerColor.name),
        progress = selectionState.progress
    )

    // Only a failure is reported; a successful deletion changes no state here.
    fun deleteMarker(marker: Marker) {
        disposables.add(markerSource.deleteMarker(marker).subscribe({ }, { sendEvent(Event.ShowErrorEvent(it)) }))
    }

    /** Keeps the passage at [cfi] as a quote of the book, with no note. */
    fun saveNote(content: String, cfi: String, itemUuid: String) {
        // The serial comes from the snapshot, and book comes from the getter, which throws if
        // nothing is open.
        val state = viewStateSnapshot()
        disposables.add(
            syncQuote.createAndSync(book, state.serial, content, cfi, null, null, Color.valueOf(BookReaderSettings.defaultMarkerColor.name).colorCode, false)
                .toSingleV2()
                .subscribe({ }, { sendEvent(Event.ShowErrorEvent(it)) })
        )
    }

    /** The night mode button: on while the page isn't dark, else off (for this session where it runs by itself). */
    fun switchNightMode() = when {
        // Any theme other than DARK switches night mode on. For example, a light page gives
        // enable.
        BookReaderSettings.theme != BookReaderSettings.Theme.DARK -> nightModeManager.enable()
        // On a dark page, automatic mode is turned off for this session only, so it can run again
        // later; any other dark state is switched off outright.
        nightModeManager.getState() is NightModeManager.State.Auto -> nightModeManager.disableForSession()
        else -> nightModeManager.disable()
    }

    override fun destroy() {
        // The night mode is stopped and the handlers are removed before the base class is
        // destroyed, so the reader no longer calls back into a destroyed presenter.
        nightModeManager.stop()
        reader?.progressTracker?.removeHandlers(handlers)
        super.destroy()
    }
}
