/*
 * Shows one audiobook: the launching intent supplies an audiobook or its uuid, the presenter loads
 * it, and the activity turns presenter view states and one-off events into UI and navigation.
 * Events become toasts, snackbars with undo, or upload progress. The popup menu shows or hides
 * items from a boolean array the presenter computes. View states pass through the base class
 * transformer and then an indexing transformer, which opens an app-index session once per
 * subscription and closes it on unsubscribe. The presenter is lateinit and is set in
 * injectDependencies, which also starts the load.
 */
package com.lanvivan.app.book2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lanvivan.R
import com.lanvivan.app.AudiobooksListActivity
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.CreateImpressionActivity
import com.lanvivan.app.ImpressionsListActivity
import com.lanvivan.app.base.logTag
import com.lanvivan.app.book2.views.ReadListenButton
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.ComicbookCardActions
import com.lanvivan.common.android.showSnackbar
import com.lanvivan.common.android.showSnackbarWithRes
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.SeriesIssue
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.AppIndexManager
import com.lanvivan.utils.BookUtils
import com.lanvivan.utils.BookshelfUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.IntentUtils
import com.lanvivan.utils.UploadBookUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import player.openPlayer20
import rx.Observable

class Audiobook2Activity : BaseComicbookActivity<Audiobook2Presenter, Audiobook2Presenter.ViewState, Audiobook2Presenter.Event>("Audiobook2Activity") {

    /**
     * Indexes only the first view state that carries a non-null audiobook. For example, states
     * (null, A, B) call startIndexBook(A) once, and B is ignored while A is held.
     */
    private class IndexBookTransformer(context: Context) : Observable.Transformer<Audiobook2Presenter.ViewState, Audiobook2Presenter.ViewState> {

        private val indexManager = AppIndexManager(context)
        /**
         * The audiobook whose index session is open, or null when none is. Only handleNextItem
         * sets it and only handleUnsubscribe clears it, so each startIndexBook is paired with one
         * endIndexBook.
         */
        private var currentAudiobook: Audiobook? = null

        private fun handleNextItem(viewState: Audiobook2Presenter.ViewState) {
            val audiobook = viewState.audiobook
            if (audiobook != null && currentAudiobook == null) {
                currentAudiobook = audiobook
                indexManager.startIndexBook(audiobook)
            }
        }

        private fun handleUnsubscribe() {
            // Resetting to null after endIndexBook lets a later subscription start a fresh
            // session. If nothing was ever indexed, unsubscribing does nothing.
            currentAudiobook?.let { indexManager.endIndexBook(it); currentAudiobook = null; }
        }

        override fun call(source: Observable<Audiobook2Presenter.ViewState>) = source
                .doOnNext(this::handleNextItem)
                .doOnUnsubscribe(this::handleUnsubscribe)
    }

    public override fun getAudiobookUuid() = presenter.audiobookUuid

    /**
     * Asks the presenter to add the audiobook. Both the add menu item and the callback after a
     * shelf addition use it.
     */
    override fun refreshPresenter() {
        presenter.onAddAudiobookClick2()
    }

    override fun handleEvent(event: Audiobook2Presenter.Event) {
        when (event) {
            is Audiobook2Presenter.Event.ErrorEvent -> {
                ErrorToast.showNetworkError(this, event.throwable)
            }

            is Audiobook2Presenter.Event.DownloadErrorEvent -> {
                ErrorToast.showDownloadError(this, event.throwable)
            }

            is Audiobook2Presenter.Event.AddedToLibraryEvent -> {
                val layout = findViewById<CoordinatorLayout>(R.id.bookRoot)
                val text = getString(R.string.audiobook_added_successfully, BookUtils.getTitleCropped(event.audiobook.title))
                // The undo action calls onRemoveAudiobookClick2(false), and the removed event's
                // undo calls onAddAudiobookClick2(showSnackbar = false). Undo therefore goes
                // straight back to the presenter rather than through the tracked menu paths.
                layout.showSnackbar(text, actionText = getString(R.string.undo), action = {
                    presenter.onRemoveAudiobookClick2(false)
                })
            }

            is Audiobook2Presenter.Event.RemovedFromLibraryEvent -> {
                val layout = findViewById<CoordinatorLayout>(R.id.bookRoot)
                layout.showSnackbarWithRes(R.string.removed, actionTextRes = R.string.undo, action = {
                    presenter.onAddAudiobookClick2(showSnackbar = false)
                })
            }

            is Audiobook2Presenter.Event.UploadEventWrapper -> {
                // Progress values from the upload event are forwarded to showUploadProgress as
                // (progress, max).
                UploadBookUtils.handleUploadEvent(this, event.event) { progress: Int, max: Int -> this.showUploadProgress(progress, max) }
            }
        }
    }

    override fun onReadListenClick() {
        // Read and Listen both start listening with the audiobook from the current snapshot, which
        // may be null. Every other button type opens the player instead.
        when (presenter.viewStateSnapshot().readListenButtonType) {
            is ReadListenButton.ButtonType.Read,
            is ReadListenButton.ButtonType.Listen -> {
                startListening(presenter.viewStateSnapshot().audiobook)
            }
            else -> {
                openPlayer20()
            }
        }
    }

    override fun showPopupMenu2(popupMenu: PopupMenu) {
        popupMenu.inflate(R.menu.audiobook)

        // Each index 0 to 11 belongs to one menu item in the order below. The array needs at least
        // 12 entries, and each id must exist in R.menu.audiobook, or setMenuItemVisible throws.
        val menuStates = presenter.computeMenuVisibility()
        // The message, including contentToString of the array, is built only when a tag exists and
        // VERBOSE meets Logger.minPriority.
        logTag()?.let { tag ->
            val priority = Logger.Priority.VERBOSE
            if (priority >= Logger.minPriority) {
                Logger.log(priority, tag, "showPopupMenu(): ${menuStates.contentToString()}", null)
            }
        }

        setMenuItemVisible(R.id.action_download_file, popupMenu, menuStates, 0)
        setMenuItemVisible(R.id.action_add, popupMenu, menuStates, 1)
        setMenuItemVisible(R.id.action_add_to_shelf, popupMenu, menuStates, 2)
        setMenuItemVisible(R.id.action_listen_in_private, popupMenu, menuStates, 3)
        setMenuItemVisible(R.id.action_listen_in_public, popupMenu, menuStates, 4)
        setMenuItemVisible(R.id.action_listen_later, popupMenu, menuStates, 5)
        setMenuItemVisible(R.id.action_move_to_added, popupMenu, menuStates, 6)
        setMenuItemVisible(R.id.action_mark_as_finished, popupMenu, menuStates, 7)
        setMenuItemVisible(R.id.action_remove_file, popupMenu, menuStates, 8)
        setMenuItemVisible(R.id.action_remove, popupMenu, menuStates, 9)
        setMenuItemVisible(R.id.action_add_impression, popupMenu, menuStates, 10)
        setMenuItemVisible(R.id.action_edit_impression, popupMenu, menuStates, 11)

        // Every branch records its tracking event before acting. Ids not listed fall through with
        // no effect.
        popupMenu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_add -> {
                    trackAddClick()
                    refreshPresenter()
                }
                R.id.action_add_impression, R.id.action_edit_impression -> {
                    trackImpressionClick()
                    openImpressionEditor(presenter.viewStateSnapshot().audiobook)
                }
                R.id.action_add_to_shelf -> {
                    trackAddToShelfClick()
                    addToBookshelf()
                }
                R.id.action_download_file -> {
                    trackDownloadClick()
                    downloadAudiobook()
                }
                R.id.action_listen_in_private, R.id.action_listen_in_public -> {
                    // The private and public items share one branch. The flag picks the tracking
                    // call and passes true to setAudiobookHidden only for private.
                    val private = menuItem.itemId == R.id.action_listen_in_private
                    if (private) trackListenPrivatelyClick()
                    else trackListenPubliclyClick()
                    presenter.setAudiobookHidden(private)
                }
                R.id.action_listen_later, R.id.action_move_to_added -> {
                    if (menuItem.itemId == R.id.action_listen_later) trackListenLaterClick()
                    else trackMoveToAddedClick()
                    // Listen later and move to added both set the state to PENDING and differ only
                    // in tracking.
                    presenter.setAudiobookState2(ICard.State.PENDING)
                }
                R.id.action_mark_as_finished -> {
                    trackMarkAsFinishedClick()
                    markAsFinished()
                }
                R.id.action_remove -> {
                    trackRemoveClick()
                    presenter.onRemoveAudiobookClick2()
                }
                R.id.action_remove_file -> {
                    trackRemoveFileClick()
                    presenter.deleteFile()
                }
            }

            // Returning false reports the click as not consumed by this listener.
            false
        }
    }

    override fun downloadAudiobook() {
        // With no audiobook loaded yet, nothing happens. Otherwise presenter.downloadAudiobook
        // runs only through the confirmation helper.
        presenter.viewStateSnapshot().audiobook?.let { audiobook -> ComicbookCardActions.downloadWithConfirmation(this, audiobook, onDownload = presenter::downloadAudiobook) }
    }

    override fun openImpressions() {
        ImpressionsListActivity.Builder(this)
            .setListKind(ImpressionRepository.ListKind.AUDIOBOOK)
            .setBook(presenter.viewStateSnapshot().audiobook)
            .start()
    }

    override fun createEventTransformer(): Observable.Transformer<Audiobook2Presenter.ViewState, Audiobook2Presenter.ViewState> {
        // The base transformer runs first, then indexing. A new IndexBookTransformer is made per
        // call, so each composed stream keeps its own index state.
        return Observable.Transformer { observable ->
            observable
                    .compose(super.createEventTransformer())
                    .compose(IndexBookTransformer(this))
        }
    }

    override fun setupAdapterCallbacks(adapter: ComicbookAdapter) {
        super.setupAdapterCallbacks(adapter)

        // Counters are matched by string id. An id not listed here is ignored.
        adapter.setOnCounterClickListener { view, counterId ->
            when (counterId) {
                "length" -> showLengthTooltip(view)
                "impressions" -> onImpressionsClick()
                "users" -> openListenersList()
                "shelves" -> openShelvesList()
            }
        }
        // Badge info is read from the adapter when the click happens, not when the listener is
        // set.
        adapter.setOnBadgeClickListener { startActivity(IntentUtils.getPaywallIntent(this, adapter.getBadgeInfo(), PaywallInfo.FromMode.BADGE)) }
        adapter.setOnWholeSeriesClickListener(::onWholeSeriesClick)
        adapter.setOnBookInSeriesClickListener(::onBookInSeriesClick)
        adapter.setOnPublisherClickListener { openAudiobooksList("publisher", AudiobookRepository.ListKind.PUBLISHER, getString(R.string.title_this_publisher_audiobooks)) }
        adapter.setOnRelatedClickListener { openAudiobooksList("related", AudiobookRepository.ListKind.RELATED, getString(R.string.title_related)) }
        adapter.setOnKeywordClickListener { keyword -> onKeywordClick(presenter.viewStateSnapshot().audiobook, keyword) }
    }

    @Inject
    public override lateinit var presenter: Audiobook2Presenter

    override fun injectDependencies(applicationComponent: ApplicationComponent) {
        applicationComponent.audiobookComponent().inject(this)
        val audiobook = intent.getSerializableExtra(EXTRA_AUDIOBOOK) as Audiobook?
        val audiobookUuid = audiobook?.uuid ?: intent.getStringExtra(EXTRA_AUDIOBOOK_UUID)
        // If neither extra gives a uuid, requireNotNull throws IllegalArgumentException before the
        // presenter is used.
        requireNotNull(audiobookUuid) { "No audiobook or audiobookUuid is specified for AudiobookActivity intent" }
        presenter.loadAudiobook(audiobookUuid)
        // refreshIfInitial receives the audiobook from the intent, which is null when only a uuid
        // was passed.
        presenter.refreshIfInitial(audiobook)
    }

    private fun setMenuItemVisible(itemId: Int, menu: PopupMenu, menuStates: BooleanArray, index: Int) {
        menu.menu.findItem(itemId).isVisible = menuStates[index]
    }

    private fun onWholeSeriesClick(seriesIssue: SeriesIssue) {
        // The series uuid and this issue's position go to the list as seriesId and seriesOrdinal.
        // The current audiobook is its source.
        AudiobooksListActivity.Builder(this)
            .setParams(AudiobookRepository.Params(
                listKind = AudiobookRepository.ListKind.IN_SERIES,
                seriesId = seriesIssue.uuid,
                seriesOrdinal = seriesIssue.position
            ))
            .setSourceUuid(presenter.audiobookUuid)
            .setTitle(getString(R.string.in_series))
            .start()
    }

    private fun onBookInSeriesClick(seriesPart: SeriesPart) {
        // When the series part has no book, the uuid is null. canBuild then returns false unless
        // an audiobook is set.
        AudiobookIntentBuilder(this).setAudiobookUuid(seriesPart.book?.uuid).start()
    }

    private fun openAudiobooksList(tag: String, listKind: AudiobookRepository.ListKind, title: String) {
        // The tag labels the tracking event. The current audiobook uuid serves as the list's tag,
        // source and context uuid.
        trackListOpen("audiobooks", tag)
        AudiobooksListActivity.Builder(this)
            .setParams(AudiobookRepository.Params(listKind = listKind, tagUuid = presenter.audiobookUuid))
            .setSourceUuid(presenter.audiobookUuid).setContextUuid(presenter.audiobookUuid).setTitle(title)
            .start()
    }

    @SuppressLint("InflateParams")
    private fun showLengthTooltip(view: View) {
        // Duration is read as seconds, and a missing audiobook or duration counts as 0.
        val text = presenter.viewStateSnapshot().audiobook?.duration ?: 0
        // Conversion truncates. For example, 5000 s gives 83 min, so totalHours is 1 and min is
        // 23, producing an hours string and a minutes string. Under 3600 s only minutes are shown,
        // and under 60 s that is 0 minutes.
        val totalMin = TimeUnit.MINUTES.convert(text.toLong(), TimeUnit.SECONDS).toInt()
        val totalHours = totalMin / 60

        val durationString =
            if (totalHours > 0) {
                val min = totalMin % 60
                resources.getQuantityString(R.plurals.x_hours, totalHours, totalHours) + ' ' +
                    resources.getQuantityString(R.plurals.x_minute, min, min)
            } else {
                resources.getQuantityString(R.plurals.x_minute, totalMin, totalMin)
            }
        showTooltip(view, getString(R.string.audio2_length_tooltip, durationString))
    }

    private fun openListenersList() {
        UsersListActivity.Builder(this)
            .setParams(UserRepository.Params(UserRepository.ListKind.LISTENERS, entityUuid = presenter.audiobookUuid))
            .setSourceUuid(presenter.audiobookUuid).start()
    }

    private fun markAsFinished() {
        // The state is set to FINISHED in every case. The create-impression screen opens,
        // pre-marked as finished, only when no current impression exists; otherwise only the state
        // changes.
        presenter.setBookState2(ICard.State.FINISHED)

        val impression = presenter.viewStateSnapshot().currentImpression
        if (impression == null) { // no impression yet: open the create screen
            CreateImpressionActivity.Builder(this).setBook(presenter.viewStateSnapshot().audiobook).setMarkedAsFinished(true).start()
        }
    }

    private fun openShelvesList() {
        BookshelfListActivity.Builder(this)
            .setParams(BookshelfRepository.Params(BookshelfRepository.ListKind.CONTAINS_AUDIOBOOK, audiobookUuid = presenter.audiobookUuid))
            .setSourceUuid(presenter.audiobookUuid).start()
    }

    private fun addToBookshelf() {
        presenter.viewStateSnapshot().audiobook?.let { audiobook ->
            BookshelfUtils.addToBookshelf(this, audiobook, {
                trackAddedToShelf()
                refreshPresenter()
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only on first creation.
        trackScreenOpen(presenter.audiobookUuid)
    }

    companion object {
        /**
         * These keys are written by AudiobookIntentBuilder and read in injectDependencies.
         */
        const val EXTRA_AUDIOBOOK = "audiobook"
        const val EXTRA_AUDIOBOOK_UUID = "audiobook_uuid"
    }

    /**
     * Builds the intent that opens this activity for an audiobook given by uuid, by object, or by
     * both.
     */
    class AudiobookIntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var audiobookUuid: String? = null
        private var audiobook: Audiobook? = null

        /**
         * The builder is ready with a non-empty uuid or any audiobook. An empty uuid alone is not
         * enough.
         */
        override fun canBuild() = !audiobookUuid.isNullOrEmpty() || audiobook != null

        /**
         * Both extras are always put, even when null. The receiver gives the audiobook's own uuid
         * precedence over the uuid extra.
         */
        override fun buildIntent(): Intent = Intent(context, Audiobook2Activity::class.java)
            .putExtra(EXTRA_AUDIOBOOK_UUID, audiobookUuid)
            .putExtra(EXTRA_AUDIOBOOK, audiobook)

        fun setAudiobookUuid(audiobookUuid: String?) = apply { this.audiobookUuid = audiobookUuid }

        fun setAudiobook(audiobook: Audiobook?) = apply { this.audiobook = audiobook }
    }
}
