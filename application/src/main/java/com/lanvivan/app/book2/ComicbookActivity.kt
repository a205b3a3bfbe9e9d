/*
 * Comic book detail screen: it reads the comic, or only its uuid, from the launching intent and
 * hands it to the injected presenter. It then turns taps on counters, labels, series, sections,
 * the cover and the overflow menu into navigation or presenter calls. The screen's data lives in
 * the presenter and is read through viewStateSnapshot(), whose book stays null until the comic is
 * loaded. Results come back as presenter events that showEvent turns into snackbars, toasts or
 * upload handling. inject has to run before anything reads presenter.bookUuid, because inject is
 * what sets it, and IntentBuilder writes the same two extras that inject reads.
 */
package com.lanvivan.app.book2

import com.lanvivan.common.logger.Logger
import com.lanvivan.injection.subscriptionManager
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import com.lanvivan.R
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.ComicbooksListActivity
import com.lanvivan.app.ImpressionsListActivity
import com.lanvivan.app.book2.views.ReadListenButton
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.common.reportUnexpectedState
import com.lanvivan.common.android.showSnackbar
import com.lanvivan.common.android.showSnackbarRes
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.SeriesIssue
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.BookUtils
import com.lanvivan.utils.BookshelfUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.IntentUtils
import com.lanvivan.utils.UploadBookUtils
import java.util.Arrays
import javax.inject.Inject

class ComicbookActivity : IBookActivity<ComicbookPresenter, ComicbookPresenter.ViewState, ComicbookPresenter.Event>("ComicbookActivity") {
    @Inject
    override lateinit var presenter: ComicbookPresenter

    override val bookUuid: String
        get() = presenter.bookUuid

    override val bookType: String = "comic"

    override fun addBookToLibrary() {
        presenter.addComicbookToLibrary()
    }

    /**
     * Hands the loaded comic to the bookshelf helper; the callback passed along records the add
     * and then adds the comic to the library through the presenter.
     */
    private fun addToShelf() {
        BookshelfUtils.addToBookshelf(this, presenter.viewStateSnapshot().book!!, {
            trackAddBookToLibrary()
            addBookToLibrary()
        })
    }

    override fun onResume() {
        super.onResume()
        // Tracks a screen view each time the activity resumes, so returning from another screen
        // counts again.
        trackComicbookScreen(presenter.bookUuid)
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        // The component injection must come first so that the presenter exists before the uuid and
        // comic are given to it.
        applicationComponent.comicbook().inject(this)
        // The serialized comic extra wins over the plain uuid extra; the uuid extra is used only
        // when no comic object was passed.
        val comicbook = intent.getSerializableExtra("comicbook") as Comicbook?
        val uuid = comicbook?.uuid ?: intent.getStringExtra("comicbook_uuid")

        // With neither extra present this throws IllegalArgumentException, so the screen cannot
        // start without an identity.
        requireNotNull(uuid) { "No comicbook or comicbookUuid is specified for ComicbookActivity intent" }

        presenter.bookUuid = uuid
        // The comic passed here may be null when only a uuid came in.
        presenter.emitComicbookIfLoaded(comicbook)
    }

    override fun startDownloadAll() {
        // Nothing happens while the comic is still loading, because the dialog needs the book
        // object.
        val comicbook = presenter.viewStateSnapshot().book
        if (comicbook != null) {
            DownloadBookDialog.showDownloadDialog(this, comicbook) { isChecked ->
                requestNotificationPermission()
                presenter.downloadComicbook(isChecked)
            }
        }
    }

    override fun setUpIBookAdapter(adapter: IBookAdapter) {
        super.setUpIBookAdapter(adapter)
        // Counter ids other than the three handled here are ignored.
        adapter.counterClickListener = { _, counterId ->
            when (counterId) {
                "shelves" -> openShelvesList()
                "users" -> openUsersList()
                "impressions" -> handleBookOpen()
                else -> {}
            }
        }
        adapter.labelClickListener = {
            ProfileInfoManager.getProfileOrNull().let { profile ->
                // Users with access are not sent to the paywall
                if (profile == null || !subscriptionManager.hasActiveSubscription()) {
                    startActivity(IntentUtils.getPaywallIntent(this, adapter.book, PaywallInfo.FromMode.BADGE))
                }
            }
        }
        // Series issue taps open the whole series list, while single series part taps open another
        // comic screen.
        adapter.seriesIssueClickListener = ::onWholeSeriesClick
        adapter.seriesClickListener = ::onBookInSeriesClick
        // The publisher and related lists share openSectionList and differ only in section id,
        // list kind and title.
        adapter.publisherClickListener = { openSectionList("publisher", ComicbookRepository.ListKind.PUBLISHER, getString(R.string.series_info_publisher_series_title)) }
        adapter.relatedBookClickListener = { openSectionList("related", ComicbookRepository.ListKind.RELATED, getString(R.string.book_related_all_title)) }
        // The book passed here is null if the comic has not loaded yet.
        adapter.addImpressionClickListener = { createImpressionWithEmoji(presenter.viewStateSnapshot().book, it) }
    }

    private fun openSectionList(sectionId: String, kind: ComicbookRepository.ListKind, title: String) {
        // The analytics section id is recorded before the list screen opens.
        trackOpenSection("comicbooks", sectionId)
        // The list is filtered by kind relative to this comic, and the comic's uuid is also used
        // as the screen id.
        ComicbooksListActivity.IntentBuilder(this)
            .setParams(
                ComicbookRepository.Params(
                    kind = kind,
                    comicbookUuid = presenter.bookUuid,
                ),
            )
            .setScreenId(presenter.bookUuid)
            .setTitle(title)
            .start()
    }

    private fun onWholeSeriesClick(seriesIssue: SeriesIssue) {
        trackOpenSection("series")
        // The series position is passed along with the series uuid, and the series uuid is used as
        // the screen id.
        ComicbooksListActivity.IntentBuilder(this)
            .setParams(
                ComicbookRepository.Params(
                    kind = ComicbookRepository.ListKind.IN_SERIES,
                    seriesUuid = seriesIssue.uuid,
                    positionInSeries = seriesIssue.position,
                ),
            )
            .setScreenId(seriesIssue.uuid)
            .setTitle(getString(R.string.book_series_title))
            .start()
    }

    private fun onBookInSeriesClick(seriesPart: SeriesPart) {
        // Opens another instance of this screen; the uuid is null when the series part has no
        // resource, in which case IntentBuilder.isValid reports false.
        IntentBuilder(this)
            .setComicbookUuid(seriesPart.resource?.uuid)
            .start()
    }

    override fun onCoverClick() {
        // Only a ReadComics button type carries a book to open; any other type is reported as an
        // unexpected state.
        when (val readListenButtonType = presenter.viewStateSnapshot().readListenButtonType) {
            is ReadListenButton.Type.ReadComics -> openComicsReader(readListenButtonType.book)
            else -> reportUnexpectedState()
        }
    }

    private fun openUsersList() {
        trackOpenUsersList()
        UsersListActivity.IntentBuilder(this)
            .setParams(
                UserRepository.Params(
                    kind = UserRepository.ListKind.COMICBOOK_READERS,
                    resourceUuid = presenter.bookUuid,
                ),
            )
            .setScreenId(presenter.bookUuid)
            .start()
    }

    private fun openShelvesList() {
        trackOpenShelves()
        BookshelfListActivity.IntentBuilder(this)
            .setParams(
                BookshelfRepository.Params(
                    kind = BookshelfRepository.ListKind.CONTAINS_COMICBOOK,
                    bookUuid = presenter.bookUuid,
                ),
            )
            .setScreenId(presenter.bookUuid)
            .start()
    }

    override fun refreshBookContent() {
        // Opens the comic's impressions list using the snapshot book, which may be null before
        // loading.
        ImpressionsListActivity.IntentBuilder(this)
            .setListKind(ImpressionRepository.ListKind.COMICBOOK)
            .setComicbook(presenter.viewStateSnapshot().book)
            .start()
    }

    override fun showEvent(event: ComicbookPresenter.Event) {
        // Each snackbar's action reverses what it reports: the added event offers removal, and the
        // removed event offers an undo that adds the comic back with showToAdd set to false.
        when (event) {
            is ComicbookPresenter.Event.ShowComicbookAddedEvent -> bookRoot.showSnackbar(getString(R.string.book_added, BookUtils.getTitleCropped(event.comicbook.title)), actionText = getString(R.string.remove), actionCallback = {
                presenter.removeComicbookFromLibrary(false)
            })
            is ComicbookPresenter.Event.ShowComicbookRemovedEvent -> bookRoot.showSnackbarRes(R.string.book_removed, actionTextRes = R.string.undo, actionCallback = {
                trackUndoRemoveFromLibrary()
                presenter.addComicbookToLibrary(showToAdd = false)
            })
            is ComicbookPresenter.Event.ShowDownloadErrorToastEvent -> ErrorToast.showDownloadError(this, event.throwable)
            is ComicbookPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
            is ComicbookPresenter.Event.UploadEvent -> UploadBookUtils.handleUploadEvent(this, event.event, ::showUploadReadyDialog)
        }
    }

    override fun populateOverflowMenu(popupMenu: PopupMenu) {
        // The menu must be inflated before the visibility flags are applied, because findItem
        // looks items up in it.
        popupMenu.inflate(R.menu.menu_book)
        // Visibility flags come from the presenter in the order of the items below
        val visibility = presenter.computeMenuItemStates().also {
            // The priority check comes first so the array is formatted into a string only when
            // verbose logging is enabled.
            if (Logger.Priority.VERBOSE >= Logger.minPriority) Logger.log(Logger.Priority.VERBOSE, tag, "onPrepareOptionsMenu(): ${Arrays.toString(it)}")
        }
        // Twelve items read indices 0 through 11, so the array from computeMenuItemStates needs at
        // least twelve entries or indexing throws.
        setMenuItemVisibility(R.id.action_download, popupMenu, visibility, 0)
        setMenuItemVisibility(
            R.id.action_add_to_my_books,
            popupMenu,
            visibility,
            1,
        )
        setMenuItemVisibility(
            R.id.action_add_to_shelf,
            popupMenu,
            visibility,
            2,
        )
        setMenuItemVisibility(
            R.id.action_hide_comicbook,
            popupMenu,
            visibility,
            3,
        )
        setMenuItemVisibility(
            R.id.action_show_comicbook,
            popupMenu,
            visibility,
            4,
        )
        setMenuItemVisibility(
            R.id.action_remove_from_read_later,
            popupMenu,
            visibility,
            5,
        )
        setMenuItemVisibility(
            R.id.action_reading_now,
            popupMenu,
            visibility,
            6,
        )
        setMenuItemVisibility(
            R.id.action_mark_as_finished,
            popupMenu,
            visibility,
            7,
        )
        setMenuItemVisibility(
            R.id.action_remove_downloaded_file,
            popupMenu,
            visibility,
            8,
        )
        setMenuItemVisibility(
            R.id.action_remove_from_my_books,
            popupMenu,
            visibility,
            9,
        )
        setMenuItemVisibility(
            R.id.action_create_impression,
            popupMenu,
            visibility,
            10,
        )
        setMenuItemVisibility(
            R.id.action_add_impression,
            popupMenu,
            visibility,
            11,
        )

        // The click listener is set after visibility is applied, and all selections go through
        // onMenuItemSelected.
        popupMenu.setOnMenuItemClickListener(::onMenuItemSelected)
    }

    private fun markFinished() {
        presenter.setComicbookState(ICard.State.FINISHED)
    }

    /**
     * Returns false for every item, whether handled or not.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_impression, R.id.action_create_impression -> {
                trackCreateImpression()
                createImpression(presenter.viewStateSnapshot().book)
            }
            // Both items set the state to PENDING, and only the tracked event differs between
            // them.
            R.id.action_reading_now, R.id.action_remove_from_read_later -> {
                if (item.itemId == R.id.action_remove_from_read_later) {
                    trackRemoveFromReadLater()
                } else {
                    trackAddToReadLater()
                }
                presenter.setComicbookState(ICard.State.PENDING)
            }
            R.id.action_remove_downloaded_file -> {
                trackRemoveDownloadedFile()
                presenter.onRemoveDownloadedFileClick()
            }
            R.id.action_mark_as_finished -> {
                trackMarkAsFinishedOption()
                markFinished()
            }
            R.id.action_hide_comicbook, R.id.action_show_comicbook -> {
                // A single boolean serves both items: true for the hide item and false for the
                // show item.
                val shouldBeHidden = item.itemId == R.id.action_hide_comicbook
                if (shouldBeHidden) trackHideComicbook() else trackShowComicbook()
                presenter.setComicbookIsHidden(shouldBeHidden)
            }
            R.id.action_add_to_my_books -> {
                trackAddBookToLibraryOption()
                // Reuses the same add path as the library button, after tracking that it came from
                // the menu.
                addBookToLibrary()
            }
            R.id.action_remove_from_my_books -> {
                trackRemoveFromMyBooks()
                presenter.removeComicbookFromLibrary()
            }
            R.id.action_download -> {
                trackDownloadAll()
                startDownloadAll()
            }
            R.id.action_add_to_shelf -> {
                trackAddToShelfOption()
                addToShelf()
            }
        }
        return false
    }

    /**
     * Builds the intent that opens this screen, from either a uuid or a full comic object.
     */
    class IntentBuilder : BaseIntentBuilder {
        private var comicbookUuid: String? = null
        private var comicbook: Comicbook? = null

        constructor(context: Context) : super(context)

        constructor(fragment: Fragment) : super(fragment)

        /**
         * The builder is valid with a non-empty uuid or any comic; for example, a uuid of "" with
         * a null comic gives false.
         */
        override fun isValid(): Boolean =
            !comicbookUuid.isNullOrEmpty() || comicbook != null

        fun setComicbookUuid(comicbookUuid: String?) = apply {
            this.comicbookUuid = comicbookUuid
        }

        fun setComicbook(comicbook: Comicbook?) = apply {
            this.comicbook = comicbook
        }

        /**
         * Both extras are always written, even when null, and inject then prefers the comic extra.
         */
        override fun createIntent() = Intent(context, ComicbookActivity::class.java)
            .putExtra("comicbook_uuid", comicbookUuid)
            .putExtra("comicbook", comicbook)
    }

    companion object {
        /**
         * Sets the item's visibility from booleans[position], so each menu id is tied to a fixed
         * index.
         */
        private fun setMenuItemVisibility(menuItemId: Int, popupMenu: PopupMenu, booleans: BooleanArray, position: Int) {
            popupMenu.menu.findItem(menuItemId).apply { isVisible = booleans[position] }
        }
    }
}
