/*
 * Drives the "my books" screen: it keeps one ViewState of counters, the recent book list, privacy
 * flags, sync progress and a banner choice, and it sends one-off Events for uploads, errors and
 * navigation. The constructor first assigns a state, then subscribes to count streams,
 * privacy-combined streams for books and bookshelves, and partner, session and series changes,
 * each of which rewrites one slice of the state through updateViewState. Recent books reach the
 * state indirectly: subscribeToSeledka pushes each loaded list into viewStateRelay, which is
 * paired with the content privacy flag before being written. RxJava 1 subscriptions and RxJava 2
 * disposables are held side by side, and the seledka load and the forced-sync timer sit in their
 * own fields so refresh, sync and destroy calls can cancel them.
 */
package com.lanvivan.app.presenters.mybooks

import android.content.ContentResolver
import android.net.Uri
import com.lanvivan.account.SessionManager
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.views.MyBooksBannerView
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.auth.partner.PartnersNotifier
import com.lanvivan.auth.partner.toPartnerType
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toObservableV2
import com.lanvivan.datasync.LanvivanSync
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.usecase.authors.GetUsersAuthorsUseCase
import com.lanvivan.domain.usecase.book.HideNewEpisodesIndicatorUsecase
import com.lanvivan.domain.usecase.book.SaveWatchStatusForBookUsecase
import com.lanvivan.domain.usecase.book.SyncWatchStatusesUsecase
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.GetEditProfileLinkUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.SyncHelper
import com.lanvivan.utils.UploadBookHelper
import com.lanvivan.utils.addPrivacySettingsToBookshelf
import com.lanvivan.utils.addPrivacySettingsToIBook
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.net.URI
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Observable
import rx.Single
import rx.Subscription

/**
 * The author, quote and impression use cases are only subscribed to once in init, so they are not
 * kept as fields.
 */
class MyBooksPresenter @Inject constructor(
        private val getMixedBooksUsecase: GetMixedBooksUsecase,
        private val getBookshelvesUsecase: GetBookshelvesUsecase,
        getUsersAuthorsUseCase: GetUsersAuthorsUseCase,
        getQuotesUsecase: GetQuotesUsecase,
        getImpressionsUsecase: GetImpressionsUsecase,
        private val sessionManager: SessionManager,
        private val getSerialEpisodesUsecase: GetSerialEpisodesUsecase,
        private val saveWatchStatusForBookUsecase: SaveWatchStatusForBookUsecase,
        private val syncWatchStatusesUsecase: SyncWatchStatusesUsecase,
        private val hideNewEpisodesIndicatorUsecase: HideNewEpisodesIndicatorUsecase,
        private val uploadBookHelper: UploadBookHelper,
        private val privacySettingsUsecase: PrivacySettingsUsecase,
        private val getUserContextUsecase: GetUserContextUsecase,
        private val getFeatureToggleUsecase: GetFeatureToggleUsecase,
        private val getEditProfileLinkUsecase: GetEditProfileLinkUsecase
) : BasePresenter<MyBooksPresenter.ViewState, MyBooksPresenter.Event>("MyBooksPresenter") {

    companion object {}

    /**
     * Each Event is a one-shot message to the view. ShowSyncError is a class, so every send
     * creates a new instance, while ShowError is one shared object.
     */
    sealed class Event : Presenter.Event {
        class UploadEvent(val uploadEvent: UploadBookHelper.UploadEvent) : Event()
        class ShowSyncError : Event()
        class OpenEditEmailWindow(val link: String) : Event()
        /**
         * serial is the Book the episode was picked from, and onSerialClick always passes it.
         */
        class OpenEpisodeInReader(val episode: Book, val serial: Book?) : Event()
        object ShowError : Event()
    }

    /**
     * Every field has a default. The avatar and bookshelves-count defaults read ProfileInfoManager
     * only when a ViewState is built without them, which here happens only in init, because later
     * updates use copy and keep the existing values.
     */
    data class ViewState(
            val isSyncInProgress: Boolean = false,
            val showAddBooksButton: Boolean = false,
            val seledkaBooks: List<IBook> = emptyList(),
            val myBookshelvesCount: Int = ProfileInfoManager.getProfileOrNull()?.counters?.bookshelvesCount
                    ?: 0,
            val myBookshelvesFollowingCounter: Counter = Counter(0, false),
            val addedBooksCount: Int = 0,
            val seriesCount: Counter = Counter(0, false),
            val finishedBooksCount: Int = 0,
            val allBooksCount: Int = 0,
            val quotesCount: Int = 0,
            val myAuthorsCount: Int = 0,
            val impressionsCount: Int = 0,
            val myAvatar: String? = ProfileInfoManager.getProfileOrNull()?.avatarUrl,
            val contentIsPrivate: Boolean = false,
            val bookshelvesArePrivate: Boolean = false,
            val bannerType: MyBooksBannerView.BannerType = MyBooksBannerView.BannerType.None
    ) : Presenter.ViewState {
        /**
         * Logs only flags and counts: the book list appears as its size, the label
         * bookshelves.size carries myBookshelvesCount, and the avatar, privacy, banner and Counter
         * fields are left out.
         */
        override fun toString(): String {
            return "ViewState(" +
                    "isSyncInProgress=$isSyncInProgress, " +
                    "showAddBooksButton=$showAddBooksButton, " +
                    "seledkaBooks.size=${seledkaBooks.size}, " +
                    "bookshelves.size=$myBookshelvesCount, " +
                    "addedBooksCount=$addedBooksCount, " +
                    "finishedBooksCount=$finishedBooksCount, " +
                    "allBooksCount=$allBooksCount, " +
                    "quotesCount=$quotesCount, " +
                    "impressionsCount=$impressionsCount" +
                    ")"
        }

        /**
         * Pairs the number to show with whether new items exist. For example, followingSeriesCount
         * 4 with newSeriesCount 1 becomes Counter(4, true).
         */
        data class Counter(val count: Int, val hasNew: Boolean)
    }

    /**
     * Holds the latest list of recent books. It is created without a value, so the combined stream
     * in subscribeSeledkaWithPrivacyChanges emits nothing until subscribeToSeledka delivers a
     * first list.
     */
    private val viewStateRelay = BehaviorRelay.create<List<IBook>>()
    /**
     * Holds the current RxJava 1 load of recent books. It is replaced on every subscribeToSeledka
     * and cancelled by resetForRefresh and destroy.
     */
    private var seledkaSubscription: Subscription? = null
    /**
     * Holds the pending one-second timer from forceSync, so that a refresh, a new forceSync or
     * destroy can cancel it before it fires.
     */
    private var forceSyncSubscription: Subscription? = null

    /**
     * Only requestBannerRefresh sets this, and no code here resets it. Once true, partner banners
     * switch to the compact variant.
     */
    private var syncRequested: Boolean = false
    /**
     * Holds the first partner reported by PartnersNotifier, or null when that list is empty.
     * updateBanner reads it.
     */
    private var partnerType: PartnerType? = null

    init {
        // This must be assigned before any subscription below, because updateViewState throws when
        // no state exists and a stream may emit during subscribe.
        viewState = ViewState()

        // Each count stream writes only its own field. The latest emission wins and the other
        // fields stay as they are.
        subscriptions.addSubscription(
                getMixedBooksUsecase
                        .observeCountOf(MixedBooksRepository.Subset.ADDED)
                        .subscribe { count ->
                            updateViewState { it.copy(addedBooksCount = count) }
                        })

        subscriptions.addSubscription(
                getMixedBooksUsecase
                        .observeCountOf(MixedBooksRepository.Subset.FINISHED)
                        .subscribe { count ->
                            updateViewState { it.copy(finishedBooksCount = count) }
                        })

        subscriptions.addSubscription(
                getMixedBooksUsecase
                        .observeCountOf(MixedBooksRepository.Subset.ALL)
                        .subscribe { count ->
                            updateViewState { it.copy(allBooksCount = count) }
                        })

        subscriptions.addSubscription(
                getQuotesUsecase
                        .observeMyQuotesCount()
                        .subscribe { count ->
                            updateViewState { it.copy(quotesCount = count) }
                        })

        subscriptions.addSubscription(
                getImpressionsUsecase
                        .observeMyImpressionsCount()
                        .subscribe { count ->
                            updateViewState { it.copy(impressionsCount = count) }
                        })

        subscriptions.addSubscription(
                getUsersAuthorsUseCase
                        .observeAuthorsCount()
                        .subscribe { count ->
                            updateViewState { it.copy(myAuthorsCount = count) }
                        })

        // The seledka pairing stays silent until the relay receives a list, so subscribing here
        // loads nothing yet.
        subscribeSeledkaWithPrivacyChanges()
        subscribeBookshelvesWithPrivacyChanges()
        getPartner()

        subscriptions.addSubscription(
                ChangesNotifier.observe(Series::class.java, ChangeType.EDITED, this)
                        .subscribe {
                            // Editing a series can change the following-series count, so the
                            // counter is read again from the profile.
                            updateSeriesCounter()
                        }
        )

        subscriptions.addSubscription(
                sessionManager.observeSessionChanges()
                        .subscribe {
                            // A session change brings a different profile, so both counters and
                            // the banner, which depends on anonymity and email, are recomputed.
                            updateSeriesCounter()
                            updateFollowingCounter()
                            updateBanner()
                        }
        )

        disposables.addDisposable(
                uploadBookHelper.uploadEventFlowable
                        .subscribe {
                            // Upload progress started by uploadBooks comes back here and is
                            // forwarded to the view unchanged.
                            sendEvent(Event.UploadEvent(it))
                        })
    }

    // Replaces the current state; fails if no state has been set yet
    private inline fun updateViewState(transform: (ViewState) -> ViewState) {
        // For example, updateViewState { it.copy(quotesCount = 3) } reads the current snapshot,
        // copies it with only quotesCount changed and assigns the copy back.
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        viewState = transform(state)
    }

    private fun subscribeBookshelvesWithPrivacyChanges() {
        // combineLatest emits whenever either side changes, once both sides have emitted. A
        // privacy toggle therefore restamps the last bookshelf list without reloading it.
        val privacyObservable: Flowable<Pair<Boolean, List<Bookshelf>>> = Flowable
                .combineLatest(
                        getBookshelvesUsecase.observeMyBookshelves().toObservableV2().toFlowable(BackpressureStrategy.LATEST),
                        privacySettingsUsecase.bookshelvesArePrivateFlowable,
                        BiFunction { bookshelves: List<Bookshelf>, bookshelvesArePrivate: Boolean ->
                            Pair(bookshelvesArePrivate, bookshelves.map { it.addPrivacySettingsToBookshelf(bookshelvesArePrivate) })
                        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

        disposables.addDisposable(
                privacyObservable.subscribe(
                        { (privacy, list) ->
                            updateViewState {
                                // Only the count and the flag are stored; the stamped bookshelves
                                // are not kept in the state.
                                it.copy(myBookshelvesCount = list.size, bookshelvesArePrivate = privacy)
                            }
                        },
                        { error ->
                            val tag = TAG
                            // An error ends this stream, and it is logged only when a tag exists.
                            if (tag != null) {
                                Logger.log(Logger.Priority.ERROR, tag, null, error)
                            }
                        }
                )
        )
    }

    private fun subscribeSeledkaWithPrivacyChanges() {
        // This follows the same pairing as for bookshelves, but the book side is the relay fed by
        // subscribeToSeledka. A privacy change restamps the current list, and a new list is
        // stamped with the current flag.
        disposables.addDisposable(
                Flowable
                        .combineLatest(
                                viewStateRelay.toFlowable(BackpressureStrategy.LATEST),
                                privacySettingsUsecase.contentIsPrivateFlowable,
                                BiFunction { books: List<IBook>, contentIsPrivate: Boolean ->
                                    Pair(contentIsPrivate, books.map { it.addPrivacySettingsToIBook(contentIsPrivate) })
                                })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { (privacy, books) ->
                                    val profile = ProfileInfoManager.getProfileOrNull()
                                    // This is true only for an empty list and a known profile
                                    // whose now-reading count is exactly 0. A missing profile
                                    // gives false, because null == 0 is false.
                                    val showAddBooksButton = books.isEmpty() && profile?.counters?.nowReadingLibraryCardsCount == 0

                                    updateViewState {
                                        it.copy(
                                                showAddBooksButton = showAddBooksButton,
                                                seledkaBooks = books,
                                                contentIsPrivate = privacy)
                                    }
                                },
                                { error ->
                                    val tag = TAG
                                    if (tag != null) {
                                        Logger.log(Logger.Priority.ERROR, tag, null, error)
                                    }
                                })
        )
    }

    private fun subscribeToSeledka() {
        // Cancelling the previous load first means only one source pushes into the relay.
        seledkaSubscription?.unsubscribe()
        // The sync state is read once here. While a sync runs, a single snapshot is fetched and
        // the stream completes; otherwise the stream keeps emitting as stored books change. Both
        // branches pass 16.
        seledkaSubscription = Single.just(LanvivanSync.isSyncInProgress())
                .flatMapObservable {
                    if (it) {
                        getMixedBooksUsecase.getMySeledka(16).toObservable()
                    } else {
                        getMixedBooksUsecase.observeMySeledka(16)
                    }
                }
                .subscribe({
                    // The list goes to the relay rather than straight into the state, so it is
                    // combined with the privacy flag first.
                    onSeledkaLoaded(it)
                }, {
                    val tag = TAG
                    if (tag != null && Logger.Priority.ERROR >= Logger.minPriority()) {
                        Logger.log(Logger.Priority.ERROR, tag, "subscribeToSeledka()", it)
                    }
                })
    }

    private fun onSeledkaLoaded(books: List<IBook>) {
        viewStateRelay.accept(books)
    }

    private fun updateFollowingCounter() {
        updateViewState {
            // For example, followingBookshelvesCount 7 and newFollowingCount 0 give Counter(7,
            // false).
            val counters = ProfileInfoManager.getProfile().counters
            it.copy(
                    myBookshelvesFollowingCounter = ViewState.Counter(
                            counters.followingBookshelvesCount,
                            counters.newFollowingCount > 0))
        }
    }

    private fun updateSeriesCounter() {
        updateViewState {
            // The badge is shown only when newSeriesCount is above 0. A count of 0 gives hasNew
            // false even if followingSeriesCount is large.
            val counters = ProfileInfoManager.getProfile().counters
            it.copy(
                    seriesCount = ViewState.Counter(
                            counters.followingSeriesCount,
                            counters.newSeriesCount > 0
                    )
            )
        }
    }

    private fun updateBanner() {
        // The email is null when there is no profile, and presentBannerType treats null and blank
        // alike.
        val email = ProfileInfoManager.getProfileOrNull()?.info?.email
        val bannerType: MyBooksBannerView.BannerType = presentBannerType(partnerType, email)
        updateViewState {
            // The sync flag is refreshed here too, so every banner update also reflects the
            // current sync state.
            it.copy(
                    isSyncInProgress = LanvivanSync.isSyncInProgress(),
                    bannerType = bannerType)
        }
    }

    private fun presentBannerType(partner: PartnerType?, userEmail: String?): MyBooksBannerView.BannerType {
        // Anonymous users are offered to register
        if (sessionManager.currentSessionInfo.profile.anonym) {
            // Because this check comes first, an anonymous user sees Registration even when an
            // email or a partner exists.
            return MyBooksBannerView.BannerType.Registration
        }

        // No banner if the email is present or there is no partner
        if (!userEmail.isNullOrBlank() || partner == null) {
            // For example, a signed-in user whose email is "  " and who has a partner reaches
            // bannerForPartner, while any non-blank email gives None.
            return MyBooksBannerView.BannerType.None
        }

        // Only a signed-in user with a blank or missing email and a known partner gets an
        // add-email banner.
        return bannerForPartner(partner)
    }

    private fun getPartner() {
        subscriptions.addSubscription(PartnersNotifier.observe().subscribe {
            // Only the first partner counts. An empty list clears partnerType, which leads to None
            // for users who are not anonymous.
            partnerType = it.firstOrNull()?.toPartnerType()
            updateBanner()
        })
    }

    private fun bannerForPartner(partner: PartnerType): MyBooksBannerView.BannerType {
        // The when has no else branch, so it must cover every PartnerType constant and a new
        // constant needs a case here. Two constants share one banner type, and three map to null,
        // which is still passed on to the banner.
        val type = when (partner) {
            PartnerType.YETTEL -> PartnerType.YETTEL
            PartnerType.YETTEL_BULGARIA -> PartnerType.YETTEL
            PartnerType.YETTEL_HUNGARY -> PartnerType.YETTEL_HUNGARY
            PartnerType.MTN_GHANA -> PartnerType.MTN_GHANA
            PartnerType.VODAFONE -> null
            PartnerType.ONE -> null
            PartnerType.TELMORE -> null
        }
        // For example, a partner mapped to null with syncRequested true yields
        // AddEmailCompact(null).
        return if (syncRequested) {
            MyBooksBannerView.BannerType.AddEmailCompact(type)
        } else {
            MyBooksBannerView.BannerType.AddEmail(type)
        }
    }

    fun resetForRefresh() {
        // Cancelling the timer stops the delayed ShowSyncError from forceSync. Recent books stop
        // updating until onRefreshComplete or onSyncFailed subscribes again.
        forceSyncSubscription?.unsubscribe()
        seledkaSubscription?.unsubscribe()
        updateViewState { it.copy(isSyncInProgress = true) }
    }

    fun uploadBooks(uris: List<Uri>, contentResolver: ContentResolver) {
        // Results arrive through uploadEventFlowable, which init forwards as UploadEvent.
        uploadBookHelper.onUploadBooks(uris, contentResolver)
    }

    /**
     * Saves and syncs the watch status of a completed book.
     */
    fun onBookBound(book: IBook) {
        // Only completed cards on concrete Book instances qualify; other IBook types and
        // unfinished books are ignored.
        if (book.card?.isCompleted == true && book is Book) {
            disposables.addDisposable(
                    saveWatchStatusForBookUsecase.save(book)
                            .andThen(syncWatchStatusesUsecase.sync())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    {
                                        val tag = TAG
                                        if (tag != null && Logger.Priority.DEBUG >= Logger.minPriority()) {
                                            Logger.log(Logger.Priority.DEBUG, tag, "Watch status for bookUuuid = ${book.uuid} has been sent to server", null)
                                        }
                                    }, {
                                val tag = TAG
                                if (tag != null && Logger.Priority.ERROR >= Logger.minPriority()) {
                                    Logger.log(Logger.Priority.ERROR, tag, "Error sending watch state for bookUuuid = ${book.uuid}", it)
                                }
                            })
            )
        }
    }

    fun forceSync() {
        // The progress flag is shown at once, before any sync result exists.
        SyncHelper.requestFullSync()
        updateViewState { it.copy(isSyncInProgress = true) }
        // Unless resetForRefresh, destroy or a later forceSync cancels this first, after one second
        // it always sends ShowSyncError and clears the progress flag.
        forceSyncSubscription?.unsubscribe()
        forceSyncSubscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    sendEvent(Event.ShowSyncError())

                    updateViewState { it.copy(isSyncInProgress = false) }
                }
    }

    override fun destroy() {
        // These two RxJava 1 subscriptions are held in fields rather than in the shared
        // collections, so they are cancelled here explicitly before super.destroy runs.
        forceSyncSubscription?.unsubscribe()
        seledkaSubscription?.unsubscribe()
        uploadBookHelper.onDestroy()
        super.destroy()
    }

    fun requestBannerRefresh() {
        // From now on bannerForPartner picks the compact variant, and updateBanner applies it
        // right away.
        syncRequested = true
        updateBanner()
    }

    fun onEditProfileClick() {
        // On success the link is rewritten before OpenEditEmailWindow is sent. On failure
        // ShowError is sent instead.
        val link = getEditProfileLinkUsecase.execute()
            .doOnSubscribe { updateViewState { it.copy() } }
            .subscribe(
                    {
                        updateViewState { state -> state.copy() }
                        sendEvent(Event.OpenEditEmailWindow(rewriteEmailLink(it)))
                    },
                    {
                        updateViewState { state -> state.copy() }
                        sendEvent(Event.ShowError)
                    })
        disposables.addDisposable(link)
    }

    private fun rewriteEmailLink(link: String): String {
        // For example, a path /settings becomes /settings/change-email, with the scheme,
        // authority, query and fragment kept. A path without /settings returns the link unchanged.
        val uri = URI(link)
        val path = uri.path
        if (path.contains("/settings")) {
            // replace changes every occurrence of /settings in the path, not just the first.
            val newPath = path.replace("/settings", "/settings/change-email")
            // The five-argument URI constructor rebuilds the link from its parts and quotes
            // characters that are illegal in them.
            return URI(uri.scheme, uri.authority, newPath, uri.query, uri.fragment).toString()
        } else {
            return link
        }
    }

    fun refreshSeledka() {
        // The flag is set before resubscribing, so it matches whether the new load is a one-time
        // fetch or a live stream.
        updateViewState { it.copy(isSyncInProgress = LanvivanSync.isSyncInProgress()) }
        subscribeToSeledka()
    }

    fun onSerialClick(serial: Book) {
        // doOnError logs the error and sends ShowError. The empty error callback below keeps the
        // same error from counting as unhandled.
        getSerialEpisodesUsecase.getEpisodes(serial.uuid, serial.episodesCount)
                .doOnError { error ->
                    val tag = TAG
                    if (tag != null && Logger.Priority.WARNING >= Logger.minPriority()) {
                        Logger.log(Logger.Priority.WARNING, tag, "Error getting episodes by parentUuid, $error", null)
                    }
                    sendEvent(Event.ShowError)
                }
                .subscribe({ episodes ->
                    val episode = episodes.firstOrNull {
                        // This looks for the episode whose position equals the serial card's
                        // progressPercent. For example, progressPercent 3 selects the episode at
                        // position 3.
                        it.episodeInfo?.episodePosition == serial.card?.progressPercent
                    }

                    if (episode != null) {
                        sendEvent(Event.OpenEpisodeInReader(episode, serial))
                    } else {
                        // The fallback is the lowest position. sortedBy puts null positions first,
                        // so an episode without episodeInfo is chosen before any numbered one.
                        val firstEpisode = episodes.sortedBy {
                            it.episodeInfo?.episodePosition
                        }.firstOrNull()

                        if (firstEpisode != null) {
                            sendEvent(Event.OpenEpisodeInReader(firstEpisode, serial))
                        } else {
                            // An empty episode list ends in ShowError.
                            sendEvent(Event.ShowError)
                        }
                    }
                }, {
                    // Already reported in doOnError
                })
    }

    fun onStop() {
        // This uses the last state snapshot, so only books currently shown in the recent list are
        // checked.
        viewStateSnapshot().seledkaBooks.forEach { book ->
            val lastFinished = book.card?.isCompleted == true

            // For every completed Book shown, the new-episodes indicator is cleared. Each call
            // runs on io and only logs its outcome.
            if (lastFinished && book is Book) {
                hideNewEpisodesIndicatorUsecase.hideNewEpisodesIndicator(book)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    val tag = TAG
                                    if (tag != null && Logger.Priority.DEBUG >= Logger.minPriority()) {
                                        Logger.log(Logger.Priority.DEBUG, tag, "has_new_episodes is set to false for bookUuid = ${book.uuid}", null)
                                    }
                                }, {
                            val tag = TAG
                            if (tag != null && Logger.Priority.ERROR >= Logger.minPriority()) {
                                Logger.log(Logger.Priority.ERROR, tag, "Error setting has_new_episodes=false for bookUuid = ${book.uuid}", it)
                            }
                        })
            }
        }
    }

    fun onSyncFailed() {
        // The relay is reloaded before the flag is cleared. The load mode comes from LanvivanSync
        // at that moment, not from the state flag.
        subscribeToSeledka()

        updateViewState { it.copy(isSyncInProgress = false) }
        sendEvent(Event.ShowSyncError())
    }

    fun onRefreshComplete() {
        // This resubscribes the same way as onSyncFailed but sends no error event, so the view
        // only sees the progress flag drop.
        subscribeToSeledka()
        updateViewState { it.copy(isSyncInProgress = false) }
    }
}
