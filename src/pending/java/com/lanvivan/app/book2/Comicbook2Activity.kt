/*
 * Runs the screen for a single comic book. It reads a serialized comic book or its uuid from the
 * launching intent, passes both to an injected presenter, and turns presenter events into toasts
 * and snackbars. Clicks from the adapter and the popup menu either go to presenter calls (shelf
 * state, visibility, download, removal) or open list screens through the IntentBuilder classes.
 * The view-state stream passes through the base transformer and then through IndexingTransformer,
 * which starts app indexing for the first loaded book and ends it on unsubscribe.
 */
package com.lanvivan.app.book2

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.widget.PopupMenu

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.lanvivan.R
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.ComicbooksListActivity
import com.lanvivan.app.ImpressionsListActivity
import com.lanvivan.app.base.ActivityTags
import com.lanvivan.app.book2.views.ReadListenButton
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.ComicbookCardActions
import com.lanvivan.common.android.showSnackbar
import com.lanvivan.common.android.showSnackbarRes
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.SeriesIssue
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.AppIndexManager
import com.lanvivan.utils.BookUtils
import com.lanvivan.utils.BookshelfUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.IntentUtils
import com.lanvivan.utils.UploadBookUtils

import javax.inject.Inject

import rx.Observable

class Comicbook2Activity :
    BaseComicbookActivity<Comicbook2Presenter, Comicbook2Presenter.ViewState, Comicbook2Presenter.Event>("Comicbook2Activity") {

    /**
     * Filled by activityComponent().inject(this) in injectDependencies. Being lateinit, any read
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenter: Comicbook2Presenter

    /**
     * Calls onAddComicbookClick2 with its default arguments. It is used by the add menu item and
     * after a shelf add succeeds.
     */
    override fun reloadComicbook() {
        presenter.onAddComicbookClick2()
    }

    override fun onEvent(event: Comicbook2Presenter.Event) {
        when (event) {
            is Comicbook2Presenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
            is Comicbook2Presenter.Event.ShowDownloadErrorToastEvent -> ErrorToast.showDownloadError(
                this,
                event.throwable
            )
            is Comicbook2Presenter.Event.ShowComicbookAddedEvent -> {
                // The snackbar is anchored to the bookRoot CoordinatorLayout. Its undo action
                // removes the book again with viaShelf = false.
                val root = findViewById<CoordinatorLayout>(R.id.bookRoot)
                val message = getString(
                    R.string.comicbook_added_successfully, BookUtils.getTitleCropped(event.comicbook.title)
                )

                root.showSnackbar(
                    message,
                    actionText = getString(R.string.undo),
                    onAction = { presenter.onRemoveBookClick2(viaShelf = false) }
                )
            }
            is Comicbook2Presenter.Event.ShowComicbookRemovedEvent -> {
                val root = findViewById<CoordinatorLayout>(R.id.bookRoot)

                // The undo action tracks the click first and then re-adds the book with
                // withRemoteBookshelfs = false.
                root.showSnackbarRes(
                    R.string.removed,
                    actionTextRes = R.string.undo,
                    onAction = {
                        trackUndoRemoveClick()
                        presenter.onAddComicbookClick2(withRemoteBookshelfs = false)
                    }
                )
            }
            is Comicbook2Presenter.Event.UploadEvent -> {
                // The upload event is handed to UploadBookUtils, and each state and progress pair
                // it reports is forwarded to showUploadProgress.
                UploadBookUtils.handleUploadEvent(this, event.event) { state, progress ->
                    showUploadProgress(
                        state,
                        progress
                    )
                }
            }
        }
    }

    override fun setupAdapter(adapter: ComicbookAdapter) {
        super.setupAdapter(adapter)
        // Counter ids are compared as plain strings. An id not listed here matches no branch and
        // does nothing, because the when has no else.
        adapter.setOnCounterClick { _, id ->
            when (id) {
                "impressions" -> openImpressions()
                "users" -> openUsersList()
                "shelves" -> openBookshelfList()
            }
        }

        adapter.setOnPaywallClick {
            // adapter.badge is read when the click happens, not when the listener is set.
            startActivity(IntentUtils.getPaywallIntent(this, adapter.badge, PaywallInfo.FromMode.BADGE))
        }

        adapter.setOnWholeSeriesClick { onWholeSeriesClick(it) }
        adapter.setOnBookInSeriesClick { onBookInSeriesClick(it) }
        adapter.setOnPublisherClick {
            openComicbooksList(
                "publisher",
                ComicbookRepository.ListKind.PUBLISHER,
                getString(R.string.title_this_publisher_comicbooks)
            )
        }
        adapter.setOnRelatedClick {
            openComicbooksList("related", ComicbookRepository.ListKind.RELATED, getString(R.string.title_related))
        }
        adapter.setOnSearchClick {
            // Uses the book from the current view-state snapshot, which may still be null.
            addImpressionText(presenter.viewStateSnapshot().book, it)
        }
    }

    private fun onBookInSeriesClick(t: SeriesPart) {
        // If the series part has no resource, withUuid receives null.
        IntentBuilder(this)
            .withUuid(t.resource?.uuid)
            .start()
    }

    private fun onWholeSeriesClick(issue: SeriesIssue) {
        trackListOpened("series")
        // The series list is keyed by the series uuid and carries its booksCount. The screen uuid
        // is the series uuid, not the comic book uuid.
        ComicbooksListActivity.IntentBuilder(this)
            .withParams(
                ComicbookRepository.Params(
                    ComicbookRepository.ListKind.IN_SERIES,
                    seriesUuid = issue.uuid,
                    seriesBooksCount = issue.booksCount
                )
            )
            .withUuid(issue.uuid)
            .withTitle(getString(R.string.in_series))
            .start()
    }

    /**
     * scope is used only as the tracking label. The list params and the screen uuid both use the
     * current presenter.uuid.
     */
    private fun openComicbooksList(scope: String, kind: ComicbookRepository.ListKind, screenTitle: String) {
        trackListOpened("comicbooks", scope)
        ComicbooksListActivity.IntentBuilder(this)
            .withParams(ComicbookRepository.Params(kind, comicbookUuid = presenter.uuid))
            .withUuid(presenter.uuid)
            .withTitle(screenTitle)
            .start()
    }

    private fun openUsersList() {
        trackUsersClick()
        UsersListActivity.IntentBuilder(this)
            .withParams(UserRepository.Params(UserRepository.ListKind.COMICBOOK_READERS, comicbookUuid = presenter.uuid))
            .withUuid(presenter.uuid)
            .start()
    }

    private fun openBookshelfList() {
        trackShelvesClick()
        BookshelfListActivity.IntentBuilder(this)
            .withParams(
                BookshelfRepository.Params(
                    BookshelfRepository.ListKind.CONTAINS_COMICBOOK,
                    comicbookUuid = presenter.uuid
                )
            )
            .withUuid(presenter.uuid)
            .start()
    }

    private fun addToShelf() {
        // The !! throws a NullPointerException if no book has loaded yet. After a successful add,
        // the callback tracks the add and then calls reloadComicbook.
        BookshelfUtils.addToBookshelf(this, presenter.viewStateSnapshot().book!!, {
            trackAddedToShelf()
            reloadComicbook()
        })
    }

    private fun markAsFinished() {
        // Goes through the same presenter call as the read-later items, but with FINISHED instead
        // of PENDING.
        presenter.setComicbookState2(ICard.State.FINISHED)
    }

    override fun downloadComicbook() {
        val comicbook = presenter.viewStateSnapshot().book
        // Does nothing until the view state holds a book. The actual download is passed back to
        // presenter::downloadComicbook.
        if (comicbook != null) {
            ComicbookCardActions.download(this, comicbook, onDownload = presenter::downloadComicbook)
        }
    }

    override fun showImpressions() {
        ImpressionsListActivity.IntentBuilder(this)
            .withListKind(ImpressionRepository.ListKind.COMICBOOK)
            .withBook(presenter.viewStateSnapshot().book)
            .start()
    }

    /**
     * The base transformer is applied first, so the indexing step only sees states that the base
     * transformer lets through. A new IndexingTransformer, with its own lastBook, is created each
     * time this transformer is applied.
     */
    override fun composeTransformer(): Observable.Transformer<Comicbook2Presenter.ViewState, Comicbook2Presenter.ViewState> {
        return Observable.Transformer { observable ->
            observable
                .compose(super.composeTransformer())
                .compose(IndexingTransformer(this))
        }
    }

    override fun injectDependencies(applicationComponent: ApplicationComponent) {
        applicationComponent.activityComponent().inject(this)

        // A uuid from the serialized comic book takes priority over the uuid extra. Example: with
        // only comicbook_uuid = "abc", the uuid becomes "abc" and setComicbook gets null. With
        // neither extra, IllegalArgumentException is thrown.
        val comicbook = intent.getSerializableExtra(EXTRA_COMICBOOK) as Comicbook?
        val comicbookUuid: String = (comicbook?.uuid ?: intent.getStringExtra(EXTRA_COMICBOOK_UUID))
            ?: throw IllegalArgumentException("No comicbook or comicbookUuid is specified for ComicbookActivity intent")

        presenter.setUuid(comicbookUuid)
        presenter.setComicbook(comicbook)
    }

    private class IndexingTransformer internal constructor(context: Context) :
        Observable.Transformer<Comicbook2Presenter.ViewState, Comicbook2Presenter.ViewState> {
        /**
         * Created in init from the context passed to the constructor.
         */
        private val indexManager: AppIndexManager
        /**
         * Holds the book whose indexing has started. It is non-null only between the first state
         * with a book and unsubscribe.
         */
        private var lastBook: Comicbook? = null

        init {
            indexManager = AppIndexManager(context)
        }

        override fun call(src: Observable<Comicbook2Presenter.ViewState>): Observable<Comicbook2Presenter.ViewState> =
            src
                .doOnNext { indexBookOnNext(it) }
                .doOnUnsubscribe { endIndexOnUnsubscribe() }


        // Starts indexing once, for the first loaded book
        private fun indexBookOnNext(viewState: Comicbook2Presenter.ViewState) {
            val book = viewState.book
            // Only the first non-null book starts indexing. Example: states with book A and then
            // book B give a single startIndexBook(A) call.
            if (book != null && lastBook == null) {
                lastBook = book
                indexManager.startIndexBook(book)
            }
        }

        /**
         * Ends indexing for the recorded book and clears lastBook. If the same transformed stream
         * is subscribed again, the next state with a book starts indexing anew. Nothing happens if
         * no book was ever seen.
         */
        private fun endIndexOnUnsubscribe() {
            val book = lastBook
            if (book != null) {
                indexManager.endIndexBook(book)
                lastBook = null
            }
        }
    }

    class IntentBuilder : BaseIntentBuilder {
        private var uuid: String? = null
        private var comicbook: Comicbook? = null

        constructor(fragment: Fragment) : super(fragment)
        constructor(context: Context) : super(context)

        override fun isEmpty(): Boolean {
            return !uuid.isNullOrEmpty() || comicbook != null
        }

        /**
         * Both extras are added even when null. injectDependencies then falls back from the comic
         * book to the uuid extra.
         */
        override fun buildIntent(): Intent {
            return Intent(context, Comicbook2Activity::class.java)
                .putExtra(EXTRA_COMICBOOK_UUID, uuid)
                .putExtra(EXTRA_COMICBOOK, comicbook)
        }

        fun withUuid(uuid: String?): IntentBuilder {
            this.uuid = uuid
            return this
        }

        fun withComicbook(comicbook: Comicbook?): IntentBuilder {
            this.comicbook = comicbook
            return this
        }
    }

    /**
     * Returns the uuid given to the presenter in injectDependencies.
     */
    override fun getComicbookUuid(): String = presenter.uuid


    override fun onResume() {
        super.onResume()
        // The screen-open event is tracked on every resume, not only on first creation.
        trackScreenOpened(presenter.uuid)
    }

    override fun onReadListenClick() {
        // Only the Open button type opens a book. Every other type goes to
        // ReadListenActions.Unsupported.
        when (val buttonType = presenter.viewStateSnapshot().readListenButtonType) {
            is ReadListenButton.ButtonType.Open -> openBook(buttonType.book)
            else -> ReadListenActions.Unsupported.onClick()
        }
    }

    override fun prepareMenu(menu: PopupMenu) {
        menu.inflate(R.menu.comicbook)

        // Flags are read by position, index 0 to 11, in the order of the calls below. The array
        // must have at least 12 entries or setMenuItemVisible throws
        // ArrayIndexOutOfBoundsException.
        val menuFlags = presenter.menuItemVisibility()
        val tag = ActivityTags.tag(this)
        if (tag != null) {
            val priority = Logger.Priority.VERBOSE
            // Logs only when a tag exists and VERBOSE is at or above Logger.minPriority.
            // contentToString prints the flags in a form like [true, false, ...].
            if (priority >= Logger.minPriority) {
                Logger.log(priority, tag, "onPrepareOptionsMenu(): ${menuFlags.contentToString()}", null)
            }
        }

        // A local extension kept inside prepareMenu. findItem returns null for an id missing from
        // R.menu.comicbook, and setting isVisible on it then throws.
        fun PopupMenu.setMenuItemVisible(id: Int, flags: BooleanArray, index: Int) {
            this.menu.findItem(id).isVisible = flags[index]
        }

        menu.setMenuItemVisible(R.id.action_download_file, menuFlags, 0)
        menu.setMenuItemVisible(R.id.action_add, menuFlags, 1)
        menu.setMenuItemVisible(R.id.action_add_to_shelf, menuFlags, 2)
        menu.setMenuItemVisible(R.id.action_read_in_private, menuFlags, 3)
        menu.setMenuItemVisible(R.id.action_read_in_public, menuFlags, 4)
        menu.setMenuItemVisible(R.id.action_read_later, menuFlags, 5)
        menu.setMenuItemVisible(R.id.action_move_to_added, menuFlags, 6)
        menu.setMenuItemVisible(R.id.action_mark_as_finished, menuFlags, 7)
        menu.setMenuItemVisible(R.id.action_remove_file, menuFlags, 8)
        menu.setMenuItemVisible(R.id.action_remove, menuFlags, 9)
        menu.setMenuItemVisible(R.id.action_add_impression, menuFlags, 10)
        menu.setMenuItemVisible(R.id.action_edit_impression, menuFlags, 11)

        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_download_file -> {
                    trackDownloadClick()
                    downloadComicbook()
                }
                R.id.action_add -> {
                    trackAddClick()
                    reloadComicbook()
                }
                // Both items set the state to PENDING. Only the tracking call differs.
                R.id.action_read_later, R.id.action_move_to_added -> {
                    if (item.itemId == R.id.action_read_later) {
                        trackReadLaterClick()
                    } else {
                        trackMoveToAddedClick()
                    }
                    presenter.setComicbookState2(ICard.State.PENDING)
                }
                R.id.action_add_to_shelf -> {
                    trackAddToShelfClick()
                    addToShelf()
                }
                R.id.action_mark_as_finished -> {
                    trackMarkAsFinishedClick()
                    markAsFinished()
                }
                R.id.action_read_in_public, R.id.action_read_in_private -> {
                    // Example: choosing read in private tracks the private click and calls
                    // setComicbookHidden(true). Choosing read in public passes false.
                    val private = item.itemId == R.id.action_read_in_private
                    if (private) {
                        trackReadInPrivateClick()
                    } else {
                        trackReadInPublicClick()
                    }
                    presenter.setComicbookHidden(private)
                }
                R.id.action_remove_file -> {
                    trackRemoveFileClick()
                    presenter.removeFile()
                }
                R.id.action_remove -> {
                    trackRemoveClick()
                    presenter.onRemoveBookClick2()
                }
                R.id.action_add_impression, R.id.action_edit_impression -> {
                    trackImpressionClick()
                    editImpression(presenter.viewStateSnapshot().book)
                }
            }

            // Every click, handled or not, is reported to the PopupMenu as not consumed.
            false
        }
    }

    companion object {
        /**
         * These extra keys are written by IntentBuilder.buildIntent and read back in
         * injectDependencies.
         */
        private const val EXTRA_COMICBOOK = "comicbook"
        private const val EXTRA_COMICBOOK_UUID = "comicbook_uuid"
    }
}
