/*
 * Shows the detail screen for one audiobook. It connects the shared book screen's adapter
 * callbacks to lists of listeners, shelves, impressions, series and related audiobooks, and sends
 * user actions to the presenter. The audiobook identity comes from the launching intent inside
 * inject, which has to run before any code reads presenter state. Views read the presenter's
 * current view-state snapshot each time instead of keeping their own copy. One-off presenter
 * events arrive through showEvent as toasts, snackbars with undo, or upload dialogs, and the
 * overflow menu shows or hides its items from a boolean array whose positions map to fixed items.
 */
package com.lanvivan.app.book2

import com.lanvivan.injection.subscriptionManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import com.lanvivan.R
import com.lanvivan.app.AudiobooksListActivity
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.CheckedIntentBuilder
import com.lanvivan.app.CreateImpressionActivity
import com.lanvivan.app.ImpressionsListActivity
import com.lanvivan.app.book2.views.ReadListenButton
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.common.android.showSnackbar
import com.lanvivan.common.android.showSnackbarRes
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.reportUnexpectedState
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.SeriesIssue
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.BookUtils
import com.lanvivan.utils.BookshelfUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.IntentUtils
import com.lanvivan.utils.UploadBookUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The generic arguments tie the shared book screen to AudiobookPresenter, its view state and its
 * event type, and the string is passed to the base constructor.
 */
class AudiobookActivity : IBookActivity<AudiobookPresenter, AudiobookPresenter.ViewState, AudiobookPresenter.Event>("AudiobookActivity") {

    @Inject
    override lateinit var presenter: AudiobookPresenter

    override val bookType: String = "audiobook"

    /**
     * Reads the presenter on every access instead of caching a value, so it follows whatever uuid
     * the presenter holds after inject.
     */
    override val bookUuid: String
        get() = presenter.audiobookUuid

    // region Activity

    override fun inject(applicationComponent: ApplicationComponent) {
        // Has to come first, because presenter is lateinit and reading it before injection throws
        // UninitializedPropertyAccessException.
        applicationComponent.audiobook().inject(this)

        // A serialized Audiobook extra takes priority over the "audiobook_uuid" string. If neither
        // is present the activity fails with IllegalArgumentException, which
        // IntentBuilder.hasRequiredParams is designed to prevent.
        val audiobookFromExtra = intent.getSerializableExtra("audiobook") as Audiobook?
        val audiobookUuid: String = audiobookFromExtra?.uuid ?: intent.getStringExtra("audiobook_uuid")
            ?: throw IllegalArgumentException("No audiobook or audiobookUuid is specified for AudiobookActivity intent")

        presenter.bookUuid = audiobookUuid
        // This receives null when the intent carried only a uuid.
        presenter.updateAudiobook(audiobookFromExtra)
    }

    /**
     * Opens the impressions list for the audiobook in the current snapshot, which can still be
     * null if it hasn't loaded.
     */
    override fun refreshBookContent() {
        ImpressionsListActivity
            .IntentBuilder(this)
            .setListKind(ImpressionRepository.ListKind.AUDIOBOOK)
            .setAudiobook(presenter.viewStateSnapshot().audiobook)
            .start()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen records another open.
        this.trackAudiobookOpened(presenter.audiobookUuid)
    }

    override fun setUpIBookAdapter(adapter: IBookAdapter) {
        super.setUpIBookAdapter(adapter)

        // Counter ids not listed here fall through the when, which has no else branch, so taps on
        // them do nothing.
        adapter.counterClickListener = { view, counterId ->
            when (counterId) {
                "length" -> showDuration(view)
                "impressions" -> handleBookOpen()
                "users" -> openListeners()
                "shelves" -> openBookshelves()
            }
        }

        // The paywall opens when there is no profile or when there is no active subscription. A
        // signed-in subscriber's tap does nothing.
        adapter.labelClickListener = {
            val profile = ProfileInfoManager.getProfileOrNull()
            // Users with a subscription don't need the paywall
            if (profile == null || !subscriptionManager.hasActiveSubscription()) {
                startActivity(IntentUtils.getPaywallIntent(this, adapter.book, PaywallInfo.FromMode.BADGE))
            }
        }

        adapter.seriesIssueClickListener = ::onWholeSeriesClick

        adapter.seriesClickListener = ::onBookInSeriesClick

        adapter.publisherClickListener = {
            openAudiobooksList("publisher", AudiobookRepository.ListKind.PUBLISHER, getString(R.string.publisher_audiobooks))
        }

        adapter.relatedBookClickListener = {
            openAudiobooksList("related", AudiobookRepository.ListKind.RELATED, getString(R.string.audiobook_related_more_audiobooks))
        }

        // it is the value the adapter passes for the tapped emoji, paired with the snapshot's
        // audiobook.
        adapter.addImpressionClickListener = { createImpressionWithEmoji(presenter.viewStateSnapshot().audiobook, it) }
    }

    override fun onCoverClick() {
        // The cover opens the player only when the button type offers listening. Any other type is
        // reported as an unexpected state and nothing opens.
        when (presenter.viewStateSnapshot().readListenButtonType) {
            is ReadListenButton.Type.Listen,
            is ReadListenButton.Type.ReadAndListen -> openAudioPlayer(presenter.viewStateSnapshot().audiobook)
            else -> reportUnexpectedState()
        }
    }

    /**
     * Events are matched in order, and an event type not listed here is silently ignored.
     */
    override fun showEvent(event: AudiobookPresenter.Event) {
        if (event is AudiobookPresenter.Event.ShowErrorToastEvent) {
            ErrorToast.showNetworkError(this, event.throwable)
        } else if (event is AudiobookPresenter.Event.ShowDownloadErrorToastEvent) {
            ErrorToast.showDownloadError(this, event.throwable)
        } else if (event is AudiobookPresenter.Event.ShowAudiobookAddedEvent) {
            // The title is shortened with BookUtils.getTitleCropped before it is formatted into
            // the snackbar text.
            findViewById<View>(R.id.bookContentRoot).showSnackbar(
                getString(R.string.added_audiobook_to_library, BookUtils.getTitleCropped(event.audiobook.title)),
                actionText = getString(R.string.undo),
                actionCallback = { presenter.removeAudiobook(false) })
        } else if (event is AudiobookPresenter.Event.ShowAudiobookRemovedEvent) {
            findViewById<View>(R.id.bookContentRoot).showSnackbarRes(
                R.string.removed_audiobook_from_library,
                actionTextRes = R.string.undo,
                actionCallback = { presenter.addToLibrary(showEvent = false) })
        } else if (event is AudiobookPresenter.Event.UploadEvent) {
            // Upload handling is passed on to UploadBookUtils, which receives a callback that
            // shows the ready dialog with the given text and dmc.
            UploadBookUtils.handleUploadEvent(this, event.event) { text, dmc -> showUploadReadyDialog(text, dmc) }
        }
    }

    override fun populateOverflowMenu(popupMenu: PopupMenu) {
        popupMenu.inflate(R.menu.audiobook_activity_popup_menu_discard_download)
        // Positions 0 to 11 of this array match the twelve items set below, in order, so it must
        // have at least twelve entries or indexing throws ArrayIndexOutOfBoundsException.
        val optionsVisibility: BooleanArray = presenter.getMenuOptionsVisibility()
        val tag: String? = this.tag
        if (tag != null) {
            val priority = Logger.Priority.VERBOSE
            // The message is built only when verbose logging is enabled, and contentToString
            // renders values such as "[true, false, true]".
            if (priority >= Logger.minPriority) {
                Logger.log(priority, tag, "showPopupMenu(): ${optionsVisibility.contentToString()}", null)
            }
        }

        popupMenu.setMenuItemVisibility(R.id.downloadAll, optionsVisibility, 0)
        popupMenu.setMenuItemVisibility(R.id.addAudiobookToLibrary, optionsVisibility, 1)
        popupMenu.setMenuItemVisibility(R.id.addToShelf, optionsVisibility, 2)
        popupMenu.setMenuItemVisibility(R.id.hide, optionsVisibility, 3)
        // Hide and show sit at neighbouring positions 3 and 4, so the presenter controls which of
        // the two appears.
        popupMenu.setMenuItemVisibility(R.id.show, optionsVisibility, 4)
        popupMenu.setMenuItemVisibility(R.id.migrationPostpone, optionsVisibility, 5)
        popupMenu.setMenuItemVisibility(R.id.setPending, optionsVisibility, 6)
        popupMenu.setMenuItemVisibility(R.id.setFinished, optionsVisibility, 7)
        popupMenu.setMenuItemVisibility(R.id.removeAudiobookFromLibrary, optionsVisibility, 8)
        popupMenu.setMenuItemVisibility(R.id.removeAudiobook, optionsVisibility, 9)
        popupMenu.setMenuItemVisibility(R.id.createImpression, optionsVisibility, 10)
        popupMenu.setMenuItemVisibility(R.id.createImpressionAlt, optionsVisibility, 11)

        // Each branch records its tracking event before it performs the action.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.downloadAll -> {
                    trackDownloadAll()
                    startDownloadAll()
                }
                R.id.addToShelf -> {
                    trackAddToShelfMenuItem()
                    addToShelf()
                }
                R.id.hide,
                R.id.show -> {
                    // Hide and show share one branch. Tapping show gives hide = false, which
                    // records the show event and calls setAudiobookHidden(false).
                    val hide = item.itemId == R.id.hide
                    if (hide) {
                        trackHideOption()
                    } else {
                        trackShowOption()
                    }
                    presenter.setAudiobookHidden(hide)
                }
                R.id.removeAudiobookFromLibrary -> {
                    trackRemoveOption()
                    presenter.removeFromLibrary()
                }
                R.id.removeAudiobook -> {
                    trackRemoveAudiobook()
                    presenter.removeAudiobook()
                }
                R.id.migrationPostpone,
                R.id.setPending -> {
                    // Postpone and set-pending lead to the same PENDING state and differ only in
                    // which tracking event they record.
                    if (item.itemId == R.id.migrationPostpone) {
                        trackPostponeOption()
                    } else {
                        trackSetPendingOption()
                    }
                    presenter.setAudiobookState(ICard.State.PENDING)
                }
                R.id.setFinished -> {
                    trackMarkAsFinished()
                    markAsFinished()
                }
                R.id.createImpression,
                R.id.createImpressionAlt -> {
                    trackCreateImpression()
                    createImpression(presenter.viewStateSnapshot().audiobook)
                }
                R.id.addAudiobookToLibrary -> {
                    trackAddToLibrary()
                    addBookToLibrary()
                }
            }
            false
        }
    }

    // endregion

    // region Navigation

    private fun openAudiobooksList(screenId: String, kind: AudiobookRepository.ListKind, categoryName: String) {
        // screenId is used only for tracking. The list screen itself receives the audiobook uuid
        // as both its screen id and its screen uuid.
        this.trackListOpened("audiobooks", screenId)
        AudiobooksListActivity.IntentBuilder(this)
            .withParams(AudiobookRepository.Params(kind = kind, uuid = presenter.audiobookUuid))
            .withScreenId(presenter.audiobookUuid)
            .withScreenUuid(presenter.audiobookUuid)
            .withTitle(categoryName)
            .start()
    }

    private fun onBookInSeriesClick(seriesPart: SeriesPart) {
        // The part's resource can be null, which leaves the builder without a uuid, so
        // hasRequiredParams returns false.
        IntentBuilder(this).setAudiobookUuid(seriesPart.resource?.uuid).start()
    }

    private fun onWholeSeriesClick(seriesIssue: SeriesIssue) {
        // The list is filtered by series uuid and position in the series. Unlike
        // openAudiobooksList, no screen uuid is set here.
        AudiobooksListActivity.IntentBuilder(this)
            .withParams(
                AudiobookRepository.Params(
                    kind = AudiobookRepository.ListKind.IN_SERIES,
                    seriesUuid = seriesIssue.uuid,
                    positionInSeries = seriesIssue.position
                )
            )
            .withScreenId(presenter.audiobookUuid)
            .withTitle(getString(R.string.audiobook_series))
            .start()
    }

    private fun openListeners() {
        this.trackListenersOpened()
        // Lists the users recorded as listeners of this audiobook, keyed by its uuid.
        UsersListActivity.IntentBuilder(this)
            .setParams(UserRepository.Params(UserRepository.ListKind.LISTENERS, resourceUuid = presenter.audiobookUuid))
            .setScreenId(presenter.audiobookUuid)
            .start()
    }

    private fun openBookshelves() {
        this.trackBookshelfListOpened()
        // Lists the bookshelves that contain this audiobook.
        BookshelfListActivity.IntentBuilder(this)
            .setParams(BookshelfRepository.Params(BookshelfRepository.ListKind.CONTAINS_AUDIOBOOK, bookUuid = presenter.audiobookUuid))
            .setScreenId(presenter.audiobookUuid)
            .start()
    }

    // endregion

    // region Actions

    private fun showDuration(v: View) {
        this.trackAudiobookLengthCount()

        val audiobook = presenter.viewStateSnapshot().audiobook
        // Duration is treated as seconds. A missing audiobook or a missing duration becomes 0,
        // which renders as zero minutes.
        val duration = audiobook?.duration ?: 0
        // Converting truncates, so 5430 s becomes 90 minutes, giving 1 hour and 30 remaining
        // minutes, while 59 s becomes 0 minutes.
        val minutes = TimeUnit.MINUTES.convert(duration.toLong(), TimeUnit.SECONDS).toInt()
        val hours = minutes / 60
        val durationInfo = if (hours > 0) {
            val restMinutes = minutes % 60
            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            val totalHours = resources.getQuantityString(R.plurals.hours, hours, hours)
            val totalMins = resources.getQuantityString(R.plurals.minutes, restMinutes, restMinutes)
            "$totalHours $totalMins"
        } else {
            resources.getQuantityString(R.plurals.minutes, minutes, minutes)
        }

        // The tooltip is anchored to the counter view that was tapped.
        showTooltip(v, getString(R.string.audiobook_length_rendered, durationInfo))
    }

    override fun startDownloadAll() {
        val book = presenter.viewStateSnapshot().audiobook
        // Does nothing until the audiobook has loaded into the snapshot.
        if (book != null) {
            // The dialog's callback reports whether cellular restrictions should be ignored.
            // Notification permission is requested before the presenter starts the download.
            DownloadBookDialog.showDownloadDialog(this, book) { isIgnoreCell ->
                requestNotificationPermission()
                presenter.downloadAudiobook(isIgnoreCell)
            }
        }
    }

    override fun addBookToLibrary() {
        presenter.addToLibrary()
    }

    private fun addToShelf() {
        // Does nothing before the audiobook loads. The lambda handed to BookshelfUtils records the
        // add and also adds the book to the library.
        presenter.viewStateSnapshot().audiobook?.let { audiobook ->
            BookshelfUtils.addToBookshelf(
                this,
                audiobook,
                {
                    this.trackAddToShelf()
                    addBookToLibrary()
                }
            )
        }
    }

    private fun markAsFinished() {
        // The state is set before the snapshot is read below, so the impression check uses
        // whatever snapshot the presenter has at that moment.
        presenter.setAudiobookState(ICard.State.FINISHED)

        // Offer to write an impression if there is none yet
        if (presenter.viewStateSnapshot().myImpression == null) {
            CreateImpressionActivity.IntentBuilder(this)
                .setBook(presenter.viewStateSnapshot().audiobook)
                .setIsFinished(true)
                .start()
        }
    }

    // endregion

    // region Helpers

    private fun PopupMenu.setMenuItemVisibility(itemId: Int, state: BooleanArray, index: Int) {
        // Every id must exist in the inflated menu, because a missing item makes findItem return
        // null and this line throws.
        this.menu.findItem(itemId).isVisible = state[index]
    }

    // endregion

    companion object

    /**
     * Builds the intent that inject reads, with the audiobook object, the uuid, or both.
     */
    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {
        private var audiobookUuid: String? = null
        private var audiobook: Audiobook? = null

        /**
         * Both extras are always written, even when null, and inject falls back to the uuid only
         * if the object is missing.
         */
        override fun build(): Intent = Intent(context, AudiobookActivity::class.java)
            .putExtra("audiobook_uuid", audiobookUuid)
            .putExtra("audiobook", audiobook)

        /**
         * A non-empty uuid or an audiobook object is enough. An empty uuid on its own fails the
         * check.
         */
        override fun hasRequiredParams() = !audiobookUuid.isNullOrEmpty() || audiobook != null

        fun setAudiobookUuid(audiobookUuid: String?) = apply { this.audiobookUuid = audiobookUuid }
        fun setAudiobook(audiobook: Audiobook?) = apply { this.audiobook = audiobook }
    }
}
