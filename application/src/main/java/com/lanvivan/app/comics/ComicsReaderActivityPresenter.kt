/*
 * Drives the comics reader screen around one comicbook kept in the view state. open() obtains a
 * reader keyed by the comicbook's uuid, configures it once with a local or remote document, image
 * loaders and a disk cache, and attaches position handlers that read the current comicbook through
 * the comicbook property. Library, card-state and download actions run use cases whose results
 * pass through changed(), which refreshes the view state and calls notifyChanged, while failures
 * become ShowErrorEvent. destroy() undoes open(): it detaches the same handlers and releases the
 * reader by uuid before the base teardown.
 */
package com.lanvivan.app.comics

import android.content.Context
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.comics.data.ComicLocalDataSource
import com.lanvivan.app.comics.data.CommonComicsDiskCache
import com.lanvivan.app.comics.data.ComicsRemoteDataSource
import com.lanvivan.app.comics.data.downloader.ImageDownloaderFactory
import com.lanvivan.app.comics.tracker.AutoAddToLibraryHandler
import com.lanvivan.app.comics.tracker.EndOfComicbookHandler
import com.lanvivan.app.comics.tracker.MoveToInProgressHandler
import com.lanvivan.app.comics.tracker.SaveProgressHandler
import com.lanvivan.app.comics.tracker.SaveViewingHandler
import com.lanvivan.app.comics.tracker.ShowPaywallHandler
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.usecase.comicbook.ChangeComicbookStateUsecase
import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase
import com.lanvivan.domain.usecase.comicbook.ComicbookMetaUsecase
import com.lanvivan.domain.usecase.comicbook.GetLocalComicbookImageUseCase
import com.lanvivan.domain.usecase.comicbook.RemoveComicbookUsecase
import com.lanvivan.domain.usecase.comicbook.SaveComicbookProgressUseCase
import com.lanvivan.domain.usecase.comicbook.SaveViewingUsecase
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.series.FollowSeriesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.reader.comics.ComicsReader
import com.lanvivan.reader.comics.feature.tracking.PositionTracker
import com.lanvivan.reader.comics.imageloader.LoaderFactory
import com.lanvivan.reader.comics.model.ComicsDocument
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The comics reader screen: hands the reader of [comicbook] its document (the downloaded files
 * when the comicbook is fully downloaded, the server otherwise), the image loaders and the disk
 * cache, and hangs the page handlers on its position tracker, which save the progress and the
 * viewings, add the comicbook to the library, move it to reading and finished, and ask for the
 * paywall at the end of a preview.
 */
class ComicsReaderActivityPresenter @Inject constructor(
    private val comicbookMetaUsecase: ComicbookMetaUsecase,
    private val comicbookFilesUsecase: ComicbookFilesUsecase,
    private val saveComicbookProgressUseCase: SaveComicbookProgressUseCase,
    private val addToLibraryUsecase: AddToLibraryUsecase,
    private val downloadUsecase: DownloadUsecase,
    private val changeComicbookStateUsecase: ChangeComicbookStateUsecase,
    private val removeComicbookUsecase: RemoveComicbookUsecase,
    private val saveViewingUsecase: SaveViewingUsecase,
    private val subscriptionManager: SubscriptionManager,
    private val imageDownloaderFactory: ImageDownloaderFactory,
    private val getLocalComicbookImageUseCase: GetLocalComicbookImageUseCase,
    private val getImpressionsUsecase: GetImpressionsUsecase,
    private val followSeriesUsecase: FollowSeriesUsecase,
    private val privacySettingsUsecase: PrivacySettingsUsecase
) : BasePresenter<ComicsReaderActivityPresenter.ViewState, ComicsReaderActivityPresenter.Event>("ComicsReaderActivityPresenter") {

    /**
     * Kept so destroy() can remove exactly the handlers that open() added to the reader's tracker;
     * it stays empty until the obtain callback runs.
     */
    private var handlers: List<PositionTracker.PositionHandler> = emptyList()
    /**
     * Set inside the obtain callback; a non-null value means the reader is already configured,
     * which makes later open() calls skip setup.
     */
    private var reader: ComicsReader? = null

    /**
     * Read from the view state rather than a field, so the handlers, which are given ::comicbook,
     * see the latest copy stored by setComicbook; it is null before open().
     */
    val comicbook: Comicbook?
        get() = viewStateSnapshotIfExists()?.comicbook

    init {
        // The view state must exist before anything calls viewStateSnapshot(), such as
        // setComicbook or onUiToggled.
        setViewState(ViewState())
    }

    /** Opens [comicbook] in its reader; a second call for the same comicbook only refreshes it. */
    fun open(context: Context, comicbook: Comicbook) {
        // Stored first, even on a repeated open, so the view state and the handlers' lookups carry
        // the newest comicbook and its access flag.
        setComicbook(comicbook)
        // A repeat call returns here, so it neither reconfigures the reader nor requests the
        // impression again.
        if (reader != null) return
        // The reader is obtained per comicbook uuid and matched by the release in destroy(); all
        // setup happens in this callback, so the handlers exist only once it has run.
        ComicsReader.obtain(comicbook.uuid) { reader ->
            this.reader = reader
            // The download state is checked only here, when the reader is configured, and it picks
            // the document's source for the rest of this presenter's life.
            val dataSource = if (comicbookFilesUsecase.isFullyDownloaded(comicbook)) {
                ComicLocalDataSource(comicbook, comicbookMetaUsecase)
            } else {
                ComicsRemoteDataSource(comicbook, comicbookMetaUsecase)
            }
            // The generator is captured once and wrapped as the image loader's FileNameGenerator,
            // so cached files are named the way the use case defines for this comicbook's cache
            // directory.
            val filenameGenerator = comicbookFilesUsecase.getFilenameGenerator()
            // One disk cache instance serves the content loader, the preview loader and the
            // reader's Cache, so all three work over the same cache directory; the application
            // context keeps the activity out of it.
            val diskCache = CommonComicsDiskCache(
                context.applicationContext,
                getLocalComicbookImageUseCase,
                comicbookFilesUsecase.getCacheDirectory(comicbook),
                FileNameGenerator { filenameGenerator.generate(it) },
                CACHE_MAX_AGE_SECONDS
            )
            // A single downloader is shared by both loaders.
            val downloader = imageDownloaderFactory.createImageDownloader()
            reader.configure(
                ComicsDocument(dataSource),
                LoaderFactory.getContentLoader(context.applicationContext, diskCache, downloader),
                LoaderFactory.getPreviewLoader(context.applicationContext, diskCache, downloader),
                ComicsReader.Cache(diskCache)
            )
            // Built only after the reader exists and stored, so destroy() detaches the same list.
            handlers = createHandlers()
            reader.positionTracker.addHandlers(handlers)
        }
        // Loads the user's own impression of this comicbook into the view state; an error becomes
        // ShowErrorEvent and leaves myImpression null.
        subscriptions.addSubscription(
            getImpressionsUsecase.getImpressionByBook(comicbook.uuid, ImpressionRepository.ListKind.COMICBOOK)
                .subscribe({ setViewState(viewStateSnapshot().copy(myImpression = it)) }, { sendEvent(Event.ShowErrorEvent(it)) })
        )
    }

    /**
     * Each handler gets ::comicbook instead of a value, so it reads the current comicbook on every
     * page change. The progress handler's result only refreshes the view state, the state-changing
     * handlers go through changed() so notifyChanged is called, the end handler also sends the
     * end-of-comicbook event, and the paywall handler only sends an event.
     */
    private fun createHandlers(): List<PositionTracker.PositionHandler> = listOf(
        SaveProgressHandler(saveComicbookProgressUseCase, subscriptionManager, ::comicbook) { setComicbook(it) },
        SaveViewingHandler(saveViewingUsecase, ::comicbook),
        MoveToInProgressHandler(changeComicbookStateUsecase, ::comicbook) { changed(it) },
        AutoAddToLibraryHandler(addToLibraryUsecase, ::comicbook) { changed(it) },
        EndOfComicbookHandler(changeComicbookStateUsecase, ::comicbook) {
            changed(it)
            sendEvent(Event.ShowEndOfComicbookEvent(it))
        },
        ShowPaywallHandler(subscriptionManager, ::comicbook) { sendEvent(Event.ShowPaywallEvent) }
    )

    private fun setComicbook(comicbook: Comicbook) {
        // hasAccess is recomputed from the subscription manager every time the comicbook is
        // replaced, so it follows card changes in the same update.
        setViewState(viewStateSnapshot().copy(comicbook = comicbook, hasAccess = subscriptionManager.hasAccessTo(comicbook)))
    }

    private fun changed(comicbook: Comicbook) {
        // The view state is refreshed first and the comicbook is then passed to notifyChanged.
        setComicbook(comicbook)
        notifyChanged(comicbook)
    }

    fun onUiToggled(visible: Boolean) {
        setViewState(viewStateSnapshot().copy(isUiVisible = visible))
    }

    fun addToLibrary() {
        // Only a comicbook that is not yet readable can be added; with no comicbook, or one
        // already readable, nothing happens.
        val comicbook = comicbook?.takeIf { !it.isReadable } ?: return
        subscriptions.addSubscription(
            addToLibraryUsecase.execute(comicbook)
                .subscribe({
                    changed(it)
                    sendEvent(Event.ShowComicbookAddedEvent(it))
                }, { sendEvent(Event.ShowErrorEvent(it)) })
        )
    }

    fun removeFromLibrary() {
        // The mirror of addToLibrary: only a readable comicbook can be removed.
        val comicbook = comicbook?.takeIf { it.isReadable } ?: return
        subscriptions.addSubscription(
            removeComicbookUsecase.execute(comicbook).subscribe({ changed(it) }, { sendEvent(Event.ShowErrorEvent(it)) })
        )
    }

    /** Marks the comicbook read, or back to reading. */
    fun setState(state: ICard.State) = changeCard(null, state)

    /** Reading in private hides the card from the user's public lists. */
    fun setReadInPrivate(isPrivate: Boolean) = changeCard(isPrivate, null)

    /**
     * The public callers pass exactly one of the two arguments, and the null one falls back to the
     * card's current value, so each call changes one field. The !! relies on a readable comicbook
     * carrying a card. Example: setReadInPrivate(true) sends isHidden = true with the card's
     * current state unchanged.
     */
    private fun changeCard(isHidden: Boolean?, state: ICard.State?) {
        val comicbook = comicbook?.takeIf { it.isReadable } ?: return
        subscriptions.addSubscription(
            changeComicbookStateUsecase.execute(
                comicbook,
                isHidden ?: comicbook.card!!.isHidden,
                state ?: comicbook.card!!.state
            ).subscribe({ changed(it) }, { sendEvent(Event.ShowErrorEvent(it)) })
        )
    }

    fun download(isCellularAllowed: Boolean) {
        // Download, cancel and delete do nothing before a comicbook is set, and their results are
        // not used here.
        comicbook?.let { downloadUsecase.startDownload(it, isCellularAllowed) }
    }

    fun cancelDownload() {
        comicbook?.let { downloadUsecase.cancelDownload(it) }
    }

    fun removeFromDevice() {
        comicbook?.let { downloadUsecase.deleteBook(it) }
    }

    fun isContentPrivate(): Boolean = privacySettingsUsecase.isContentPrivate()

    /** Follows the first series of the comicbook, when it has one. */
    fun followSeries() {
        // Only the first series is followed, even when several are listed; the result goes to
        // notifyChanged but does not change the view state.
        val series = comicbook?.series?.firstOrNull() ?: return
        subscriptions.addSubscription(
            followSeriesUsecase.followSeries(series.uuid).subscribe({ notifyChanged(it) }, { sendEvent(Event.ShowErrorEvent(it)) })
        )
    }

    override fun destroy() {
        // Handlers come off before the release, so page changes stop reaching this presenter's use
        // cases.
        reader?.positionTracker?.removeHandlers(handlers)
        // The release is keyed by the current comicbook's uuid, matching the obtain in open().
        comicbook?.let { ComicsReader.release(it.uuid) }
        reader = null
        super.destroy()
    }

    /**
     * hasAccess is only derived in setComicbook; myImpression stays null until the impression
     * request answers.
     */
    data class ViewState(
        val comicbook: Comicbook? = null,
        val hasAccess: Boolean = false,
        // Hidden at first, as the reader's reading state starts (isSystemUiShown false): the
        // page fills the screen, and a tap in its middle shows the panel.
        val isUiVisible: Boolean = false,
        val myImpression: Impression? = null
    ) : Presenter.ViewState

    /**
     * One-shot messages for the activity, as opposed to the state it renders.
     */
    sealed class Event : Presenter.Event {
        object ShowPaywallEvent : Event()
        data class ShowEndOfComicbookEvent(val comicbook: Comicbook) : Event()
        data class ShowComicbookAddedEvent(val comicbook: Comicbook) : Event()
        data class ShowErrorEvent(val throwable: Throwable) : Event()
    }

    companion object {
        /**
         * Seven days in seconds, 7 × 86400 = 604800, handed to the disk cache as its maximum entry
         * age.
         */
        private val CACHE_MAX_AGE_SECONDS = TimeUnit.DAYS.toSeconds(7)
    }
}
