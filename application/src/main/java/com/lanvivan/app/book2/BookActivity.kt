/*
 * Shows one book's detail screen, taking the book's identity from the launching intent and sending
 * user actions either to BookPresenter or to other screens. Presenter state comes in through
 * renderViewState, which feeds the adapter, while one-off results arrive through showEvent as
 * snackbars, toasts, sheets or navigation. Most handlers read presenter.viewStateSnapshot() at
 * click time instead of keeping their own copy of the book, so they act on the latest state.
 * Overflow-menu visibility comes from a BooleanArray whose positions are matched to menu ids in
 * populateOverflowMenu. IntentBuilder builds the launch intent from a uuid, a whole Book, or both.
 */
package com.lanvivan.app.book2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.lanvivan.app.BookContentDialogFragment
import com.lanvivan.app.BooksListActivity
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.CreateImpressionActivity
import com.lanvivan.app.ImpressionsListActivity
import com.lanvivan.app.QuotesListActivity
import com.lanvivan.app.book2.views.ReadListenButton
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.app.subscription.salinas.SalinasPaywallActivity
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.app.views.serial.AllEpisodesBottomSheet
import com.lanvivan.app.views.serial.AllEpisodesLoadableBottomSheet
import com.lanvivan.common.android.showSnackbar
import com.lanvivan.common.android.showSnackbarRes
import com.lanvivan.common.android.showToastRes
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.unreachable
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.SeriesIssue
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.emptyPagedList
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.injection.subscriptionManager
import com.lanvivan.utils.BookUtils
import com.lanvivan.utils.BookshelfUtils
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.IntentUtils
import com.lanvivan.utils.ReportUtils
import com.lanvivan.utils.UploadBookUtils
import com.lanvivan.utils.extensions.isNightMode
import javax.inject.Inject

/**
 * Specialises IBookActivity for BookPresenter's own view state and event types.
 */
class BookActivity :
    IBookActivity<BookPresenter, BookPresenter.ViewState, BookPresenter.Event>(
        "BookActivity",
    ) {

    @Inject
    override lateinit var presenter: BookPresenter

    /**
     * Set only in the card-less branch of showEpisodesBottomSheet, so that onEpisodeClick can
     * dismiss that sheet before opening the reader or a paywall. It stays null until that sheet
     * has been shown, and the AllEpisodesBottomSheet variant is never stored here.
     */
    private var episodesSheet: AllEpisodesLoadableBottomSheet? = null

    /**
     * Reads through to the presenter, so it is valid only after inject has assigned
     * presenter.bookUuid.
     */
    override val bookUuid: String
        get() = presenter.bookUuid

    override val bookType: String = "book"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookReadListenButton.apply {
            // Passes the button's openFirstEpisode flag straight to the presenter, the same call
            // that onCoverClick makes for a Series button.
            onOpenSeriesClick = { openFirstEpisode ->
                presenter.onReadSerialClick(openFirstEpisode)
            }
            // Toggles the wishlist first and then asks for notification permission.
            onNotifyClick = {
                presenter.toggleInWishlist()
                requestNotificationPermission()
            }
        }
    }

    /**
     * Order matters: injection must run first because presenter is lateinit. The uuid comes from
     * the serialized Book extra when one is present, otherwise from "book_uuid", and an intent
     * with neither throws IllegalArgumentException. For example, an intent built only with
     * setBookUuid("x") gives book = null and bookUuid = "x", and then handleBookUpdate(null) is
     * called.
     */
    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.book().injectBookActivity(this)
        // A missing extra casts to null, but an extra of another type would throw
        // ClassCastException here.
        val book = intent.getSerializableExtra("book") as Book?
        presenter.bookUuid = book?.uuid ?: intent.getStringExtra("book_uuid")
            ?: throw IllegalArgumentException("No book or bookUuid is specified for BookActivity intent")
        presenter.handleBookUpdate(book)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the reader or another screen records the
        // opening again.
        trackBookOpened(bookUuid)
    }

    /**
     * After the base rendering, copies the series variant, episodes, external-link flag and quotes
     * onto the adapter. Null episodes become an empty list, so the adapter never receives null.
     */
    override fun renderViewState(viewState: BookPresenter.ViewState) {
        super.renderViewState(viewState)
        with(adapter) {
            seriesVariant = viewState.seriesVariant
            episodes = viewState.episodes ?: emptyList()
            showExternalLinks = viewState.isShowExternalLinks
            quotes = viewState.quotes2
        }
    }

    override fun showEvent(event: BookPresenter.Event) {
        when (event) {
            is BookPresenter.Event.ShowErrorToastEvent -> {
                ErrorToast.showNetworkError(this, event.throwable)
            }

            is BookPresenter.Event.ShowDownloadErrorToastEvent -> {
                ErrorToast.showDownloadError(this, event.throwable)
            }

            is BookPresenter.Event.ShowBookAddedEvent -> {
                // The snackbar's cancel action undoes the add by calling onRemoveBookClick with
                // false.
                bookRoot.showSnackbar(
                    getString(R.string.book_added, BookUtils.getTitleCropped(event.book.title)),
                    actionText = getString(R.string.cancel),
                    actionCallback = {
                        presenter.onRemoveBookClick(false)
                    },
                )
            }

            is BookPresenter.Event.ShowBookRemovedEvent -> {
                // The undo records the removal and then re-adds the book with showAddedEvent =
                // false.
                bookRoot.showSnackbarRes(
                    textRes = R.string.book_removed,
                    actionTextRes = R.string.cancel,
                    actionCallback = {
                        trackBookRemoved()
                        presenter.onAddBookClick(showAddedEvent = false)
                    },
                )
            }

            is BookPresenter.Event.ShowBookAddedToWishlistEvent -> {
                showToastRes(R.string.book_added_to_wishlist)
            }

            is BookPresenter.Event.ShowEpisodesBottomSheetEvent -> {
                showEpisodesBottomSheet(event.isFromMenu)
            }

            is BookPresenter.Event.OpenReaderForEpisodeEvent -> {
                openReader(event.book, event.targetEpisode)
            }

            is BookPresenter.Event.GoToMainActivityEvent -> {
                startActivity(MainActivity.IntentBuilder(this).build())
                // Finishing here means that Back from the main screen does not return to this
                // book.
                finish()
            }

            is BookPresenter.Event.UploadEvent -> UploadBookUtils.handleUploadEvent(this, event.uploadEvent) { serial, book ->
                showUploadReadyDialog(serial, book)
            }
        }
    }

    /**
     * Wires the adapter callbacks after the base setup. Counter ids are plain strings, and an id
     * with no match below does nothing.
     */
    override fun setUpIBookAdapter(adapter: IBookAdapter) {
        super.setUpIBookAdapter(adapter)

        adapter.apply {
            counterClickListener = { view, counterId ->
                when (counterId) {
                    "length" -> showLengthHint(view)
                    "quotes" -> onQuotesCounterClick()
                    "episodes" -> onEpisodesCounterClick()
                    "impressions" -> handleBookOpen()
                    "users" -> openUsersList()
                    "shelves" -> openBookshelfList()
                }
            }
            // Partner-company subscribers get no paywall from the badge. Everyone else opens the
            // paywall for a result with request code 10100, the code that onActivityResult checks
            // for.
            labelClickListener = upload@{
                val profile = ProfileInfoManager.getProfileOrNull()
                if (profile != null && profile.isPartnerCompanySubscription) {
                    return@upload
                }
                startActivityForResult(
                    IntentUtils.getPaywallIntent(
                        this@BookActivity,
                        presenter.viewStateSnapshot().book,
                        PaywallInfo.FromMode.BADGE,
                    ),
                    10100,
                )
            }
            // These listeners are lambdas with a receiver, so this is the clicked item (a Book,
            // SeriesIssue or SeriesPart), not the adapter or the activity.
            episodeClickListener = {
                onEpisodeClick(this)
            }
            allClickListener = {
                showEpisodesBottomSheet(false)
            }
            externalLinkClickListener = { externalLink ->
                trackExternalLink()
                BrowserUtils.openBrowser(this@BookActivity, externalLink.url)
            }
            seriesIssueClickListener = {
                onWholeSeriesClick(this)
            }
            seriesClickListener = {
                onBookInSeriesClick(this)
            }
            // The publisher and related lists are both keyed by this book's uuid. They differ only
            // in section id, list kind and title.
            publisherClickListener = {
                openBooksList(
                    "publisher",
                    BookRepository.ListKind.PUBLISHER,
                    getString(R.string.information),
                )
            }
            relatedBookClickListener = {
                openBooksList(
                    "related",
                    BookRepository.ListKind.RELATED_FOR_BOOK,
                    getString(R.string.same_books),
                )
            }
            addImpressionClickListener = { emojiId ->
                createImpressionWithEmoji(presenter.viewStateSnapshot().book, emojiId)
            }
            // Opens the book's quotes list through onAllQuotesClick.
            uploadClickListener = {
                onAllQuotesClick()
            }
        }
    }

    /**
     * Only request code 10100 is handled here; any other code is left to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Paywall opened from the badge
            10100 -> {
                // After a successful badge paywall, the reader opens automatically only for a
                // published book whose sourceType is "html". Any other result or book leaves the
                // screen as it is.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.viewStateSnapshot().book?.let {
                        if (it.isPublished && it.sourceType == "html") {
                            openReader(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes the same tracking call that onResume makes, using this screen's uuid.
     */
    fun trackBookView() {
        trackBookOpened(bookUuid)
    }

    /**
     * Clicks on unpublished episodes are ignored. For a published episode, the loadable sheet is
     * dismissed if one exists, and then either the reader opens or a paywall is shown.
     */
    private fun onEpisodeClick(episode: Book) {
        if (episode.isPublished) {
            episodesSheet?.dismiss()
            if (subscriptionManager.hasAccessTo(episode)) {
                // The reader receives the parent book from the snapshot together with the episode
                // to open.
                openReader(presenter.viewStateSnapshot().book, episode)
                return
            }

            // Without access, partner-company subscribers get the SalinasPaywallActivity. Everyone
            // else gets the preview paywall, which is given the episode rather than the series.
            val profile = ProfileInfoManager.getProfileOrNull()
            if (profile != null && profile.isPartnerCompanySubscription) {
                SalinasPaywallActivity.start(this)
            } else {
                PaywallActivity.IntentBuilder(this)
                    .setFromMode(PaywallInfo.FromMode.START_BOOK_PREVIEW)
                    .setBook(episode)
                    .start()
            }
        }
    }

    private fun showLengthHint(view: View) {
        trackBookLengthCount()
        val message = getString(R.string.book_length_hint)
        showTooltip(view, message)
    }

    /**
     * Opens the same quotes list as onAllQuotesClick; only the tracking event differs.
     */
    private fun onQuotesCounterClick() {
        trackQuotesCount()
        openQuotesList()
    }

    private fun onAllQuotesClick() {
        trackListOpened("quotes")
        openQuotesList()
    }

    private fun onEpisodesCounterClick() {
        trackEpisodesCount()
        presenter.onEpisodesCounterClick()
    }

    /**
     * Hands pages loaded inside the loadable sheet to the presenter through setEpisodes.
     */
    private fun onEpisodesLoaded(episodes: PagedList<Book>) {
        presenter.setEpisodes(episodes)
    }

    /**
     * Returns true only when the book and its card both exist and the card's state is IN_PROGRESS;
     * a null book gives false.
     */
    private fun Book?.isInProgress(): Boolean = this?.card?.state == ICard.State.IN_PROGRESS

    /**
     * Sets the card to FINISHED. Then, only if the snapshot has no impression of the user's own,
     * it opens impression creation flagged as finished.
     */
    private fun markAsFinished() {
        presenter.setCardState(ICard.State.FINISHED)
        if (presenter.viewStateSnapshot().myImpression == null) {
            CreateImpressionActivity.IntentBuilder(this)
                .setBook(presenter.viewStateSnapshot().book)
                .setIsFinished(true)
                .start()
        }
    }

    /**
     * The positions 0 to 15 passed below must match the order of presenter.menuItemsVisibility(),
     * so that array needs at least 16 entries. Each id must also exist in activity_book_popup.
     */
    override fun populateOverflowMenu(popupMenu: PopupMenu) {
        popupMenu.inflate(R.menu.activity_book_popup)
        val menuItemsVisibility = presenter.menuItemsVisibility()
        val logTag = tag
        // Logs only when the activity has a tag and the logger's minimum priority lets VERBOSE
        // through. contentToString prints the flags in order, such as [true, false, ...].
        if (logTag != null) {
            val priority = Logger.Priority.VERBOSE
            if (priority >= Logger.minPriority) {
                Logger.log(priority, logTag, "showPopupMenu(): ${menuItemsVisibility.contentToString()}", null)
            }
        }
        popupMenu.menu.run {
            setMenuItemVisible(R.id.downloadAll, popupMenu, menuItemsVisibility, 0)
            setMenuItemVisible(R.id.addToMyBooks, popupMenu, menuItemsVisibility, 1)
            setMenuItemVisible(
                R.id.addOrRemoveWishlist,
                popupMenu,
                menuItemsVisibility,
                2,
            )
            setMenuItemVisible(R.id.showContentDialog, popupMenu, menuItemsVisibility, 3)
            setMenuItemVisible(R.id.addToShelf, popupMenu, menuItemsVisibility, 4)
            setMenuItemVisible(R.id.createImpression, popupMenu, menuItemsVisibility, 5)
            setMenuItemVisible(R.id.share, popupMenu, menuItemsVisibility, 6)
            setMenuItemVisible(R.id.hide, popupMenu, menuItemsVisibility, 7)
            setMenuItemVisible(R.id.unhide, popupMenu, menuItemsVisibility, 8)
            setMenuItemVisible(R.id.markAsUnfinished, popupMenu, menuItemsVisibility, 9)
            setMenuItemVisible(
                R.id.removeFromMyBooks,
                popupMenu,
                menuItemsVisibility,
                10,
            )

            setMenuItemVisible(R.id.markAsFinished, popupMenu, menuItemsVisibility, 11)
            setMenuItemVisible(R.id.reportProblem, popupMenu, menuItemsVisibility, 12)
            setMenuItemVisible(R.id.addToWishlist, popupMenu, menuItemsVisibility, 13)
            setMenuItemVisible(R.id.removeFromMyDevices, popupMenu, menuItemsVisibility, 14)
            setMenuItemVisible(R.id.resetProgress, popupMenu, menuItemsVisibility, 15)
        }

        // Every branch performs its action and then returns false.
        popupMenu.setOnMenuItemClickListener { item ->
            return@setOnMenuItemClickListener when (val menuItemId = item.itemId) {
                // Both items return the card to PENDING and differ only in the tracking call.
                R.id.markAsUnfinished, R.id.removeFromMyBooks -> {
                    if (item.itemId == R.id.markAsUnfinished) {
                        trackBookReadOn()
                    } else {
                        trackBookReadOff()
                    }
                    presenter.setCardState(ICard.State.PENDING)
                    false
                }

                R.id.markAsFinished -> {
                    trackMarkAsFinished()
                    markAsFinished()
                    false
                }

                R.id.downloadAll -> {
                    trackDownloadOption()
                    // The !! requires the snapshot to hold a book while the menu is open. The
                    // dialog callback asks for notification permission and then starts the
                    // download with the user's includePaperBook choice.
                    DownloadBookDialog.showDownloadDialog(
                        this,
                        presenter.viewStateSnapshot().book!!,
                        presenter.viewStateSnapshot().episodes,
                    ) { includePaperBook ->
                        requestNotificationPermission()
                        presenter.onDownloadAllClick(includePaperBook)
                    }
                    false
                }

                R.id.showContentDialog -> {
                    trackContentsOption()
                    val book = presenter.viewStateSnapshot().book
                    // Serial books hand the contents request to the presenter. Other books show
                    // the table-of-contents dialog at once with showNow, and requireNotNull throws
                    // if the book is null.
                    if (book?.sourceType == "serial") {
                        presenter.onSerialContentOptionClick()
                    } else {
                        BookContentDialogFragment.newInstance(requireNotNull(book))
                            .showNow(supportFragmentManager, "BookTableOfContent")
                    }
                    false
                }

                R.id.reportProblem -> {
                    // The problem chooser is given the current night-mode flag for its styling.
                    val isDark = isNightMode()
                    ReportUtils.showBookProblemsChooser(this, isDark, book = presenter.viewStateSnapshot().book!!)
                    false
                }

                // Runs the same tracking and createImpression call as the createImpression item.
                R.id.share -> {
                    trackCreateImpressionOption()
                    createImpression(presenter.viewStateSnapshot().book)
                    false
                }

                R.id.addToShelf -> {
                    trackAddToShelfMenu()
                    addToShelf()
                    false
                }

                R.id.addToMyBooks -> {
                    trackAddToMyBooksOption()
                    addBookToLibrary()
                    false
                }

                // This item asks for notification permission before toggling, while addToWishlist
                // below toggles without asking.
                R.id.addOrRemoveWishlist -> {
                    trackWishlistToggleOption()
                    requestNotificationPermission()
                    presenter.toggleInWishlist()
                    false
                }

                R.id.addToWishlist -> {
                    trackWishlistToggleOption()
                    presenter.toggleInWishlist()
                    false
                }

                R.id.createImpression -> {
                    trackCreateImpressionOption()
                    createImpression(presenter.viewStateSnapshot().book)
                    false
                }

                // hidden = true is sent only for hide; unhide sends false.
                R.id.hide, R.id.unhide -> {
                    if (menuItemId == R.id.hide) trackHideBookOption() else trackShowBookOption()
                    presenter.setBookIsHidden(item.itemId == R.id.hide)
                    false
                }

                R.id.removeFromMyDevices -> {
                    trackRemoveDownloadedFileOption()
                    presenter.onRemoveDownloadedFileClick()
                    false
                }

                R.id.resetProgress -> {
                    trackSetUnfinishedOption()
                    presenter.resetProgress()
                    false
                }

                else -> false
            }
        }
    }

    /**
     * The path depends on whether the book has a card. With a card and loaded episodes, a static
     * sheet is shown. Without a card, a loadable sheet is shown that fetches more pages and
     * reports them back. For example, a book whose card is IN_PROGRESS, opened from a counter and
     * not from the menu, gets its own title, filters switched on, and an initial order decided by
     * isSerialFinishedOrInProgress.
     */
    private fun showEpisodesBottomSheet(isFromMenu: Boolean) {
        val book = presenter.viewStateSnapshot().book
        if (book?.card != null) {
            // When the card exists but the episodes are still null, no sheet is shown.
            presenter.viewStateSnapshot().episodes?.let { episodes ->
                if (isFromMenu) {
                    // From the menu the sheet uses the generic serial-content title, hides the
                    // filters and starts in ascending order.
                    AllEpisodesBottomSheet.show(
                        context = this,
                        episodes = episodes,
                        headerTitle = resources.getString(R.string.serial_content),
                        showFilters = false,
                        initialDescOrder = false,
                        episodeClickListener = this::onEpisodeClick,
                    )
                } else {
                    AllEpisodesBottomSheet.show(
                        context = this,
                        episodes = episodes,
                        headerTitle = presenter.viewStateSnapshot().book?.title.orEmpty(),
                        showFilters = presenter.viewStateSnapshot().book.isInProgress(),
                        initialDescOrder = presenter.isSerialFinishedOrInProgress(presenter.viewStateSnapshot().book),
                        episodeClickListener = this::onEpisodeClick,
                    )
                }
            }
        } else {
            // The loadable sheet starts from the current episodes, or an empty paged list. It
            // sends each loaded page to onEpisodesLoaded and is kept in episodesSheet so it can be
            // dismissed later.
            AllEpisodesLoadableBottomSheet.Builder()
                .setSerial(presenter.viewStateSnapshot().book)
                .setEpisodes(presenter.viewStateSnapshot().episodes ?: emptyPagedList())
                .build()
                .also { sheet ->
                    sheet.setItemClickListener { episode ->
                        onEpisodeClick(episode)
                    }
                    sheet.setEpisodesLoadedListener {
                        onEpisodesLoaded(it)
                    }
                    episodesSheet = sheet
                }
                .show(supportFragmentManager, "AllEpisodesLoadableBottomSheet")
        }
    }

    /**
     * Does nothing without a book. The callback given to BookshelfUtils records the shelf action
     * and also adds the book to the library.
     */
    private fun addToShelf() {
        presenter.viewStateSnapshot().book?.also {
            BookshelfUtils.addToBookshelf(this, it, {
                trackAddToShelfAction()
                addBookToLibrary()
            })
        }
    }

    override fun addBookToLibrary() {
        presenter.onAddBookClick()
    }

    private fun openQuotesList() {
        QuotesListActivity.IntentBuilder(this)
            .setListKind(QuoteRepository.ListKind.BOOK)
            .setBook(presenter.viewStateSnapshot().book)
            .start()
    }

    /**
     * Lists the shelves that contain this book, using the book's uuid as the screen id.
     */
    private fun openBookshelfList() {
        trackShelvesCount()
        BookshelfListActivity.IntentBuilder(this)
            .setParams(
                BookshelfRepository.Params(
                    kind = BookshelfRepository.ListKind.CONTAINS_BOOK,
                    bookUuid = bookUuid,
                ),
            )
            .setScreenId(bookUuid)
            .start()
    }

    private fun openUsersList() {
        trackUsersCount()
        UsersListActivity.IntentBuilder(this)
            .setParams(UserRepository.Params(UserRepository.ListKind.BOOK_READERS, resourceUuid = bookUuid))
            .setScreenId(bookUuid)
            .start()
    }

    /**
     * Opens the series list at this issue's position, sorted, and tracked against the current
     * book's uuid.
     */
    private fun onWholeSeriesClick(series: SeriesIssue) {
        BooksListActivity.IntentBuilder(this)
            .setParams(
                BookRepository.Params(
                    kind = BookRepository.ListKind.IN_SERIES,
                    seriesUuid = series.uuid,
                    positionInSeries = series.position,
                ),
            )
            .setContentTrackingUuid(bookUuid)
            .setNeedSort(true)
            .setTitle(getString(R.string.whole_series))
            .start()
    }

    /**
     * Shared by the publisher and related lists: the list is keyed, tracked and identified by this
     * book's uuid, and only the kind and title change.
     */
    private fun openBooksList(sectionId: String, kind: BookRepository.ListKind, listTitle: String) {
        trackListOpened("books", sectionId)
        BooksListActivity.IntentBuilder(this).apply {
            setParams(
                BookRepository.Params(
                    kind = kind,
                    bookUuid = bookUuid,
                ),
            )
            setScreenId(bookUuid)
            setNeedSort(true)
            setContentTrackingUuid(bookUuid)
            setTitle(listTitle)
            start()
        }
    }

    /**
     * Opens another BookActivity with only a uuid. When resource is null the builder has neither a
     * uuid nor a book, so canBuild() returns false.
     */
    private fun onBookInSeriesClick(seriesPart: SeriesPart) {
        IntentBuilder(this)
            .setBookUuid(seriesPart.resource?.uuid)
            .start()
    }

    /**
     * Shows the same download dialog as the menu item, but does nothing when there is no book
     * instead of relying on !!.
     */
    override fun startDownloadAll() {
        presenter.viewStateSnapshot().book?.let {
            DownloadBookDialog.showDownloadDialog(this, it, presenter.viewStateSnapshot().episodes) { includePaperBook ->
                requestNotificationPermission()
                presenter.onDownloadAllClick(includePaperBook)
            }
        }
    }

    /**
     * Opens the impressions list filtered to this book.
     */
    override fun refreshBookContent() {
        ImpressionsListActivity.IntentBuilder(this)
            .setListKind(ImpressionRepository.ListKind.BOOK)
            .setBook(presenter.viewStateSnapshot().book)
            .start()
    }

    /**
     * Read and ReadAndListen open the reader on the current book. Series passes the button's
     * openFirstEpisode flag to the presenter. Any other type falls through to unreachable().
     */
    override fun onCoverClick() {
        when (val type = presenter.viewStateSnapshot().readListenButtonType) {
            is ReadListenButton.Type.Read, is ReadListenButton.Type.ReadAndListen -> {
                openReader(presenter.viewStateSnapshot().book)
            }

            is ReadListenButton.Type.Series -> {
                presenter.onReadSerialClick(type.openFirstEpisode)
            }

            else -> unreachable()
        }
    }

    /**
     * Either a uuid or a Book is enough to build the intent. Both are stored as extras, and inject
     * prefers the Book's uuid over "book_uuid".
     */
    class IntentBuilder : BaseIntentBuilder {

        constructor(context: Context) : super(context)
        constructor(fragment: Fragment) : super(fragment)

        private var bookUuid: String? = null
        private var book: Book? = null

        fun setBookUuid(bookUuid: String?): IntentBuilder {
            this.bookUuid = bookUuid
            return this
        }

        fun setBook(book: Book?): IntentBuilder {
            this.book = book
            return this
        }

        /**
         * An empty uuid counts as missing, so setBookUuid("") without a book gives false.
         */
        override fun canBuild(): Boolean = !bookUuid.isNullOrEmpty() || book != null

        override fun createIntent(): Intent {
            return Intent(context, BookActivity::class.java)
                .putExtra("book_uuid", bookUuid)
                .putExtra("book", book)
        }
    }

    companion object {
        /**
         * Sets one item's visibility from its position in the flag array. findItem finds nothing
         * for an id that is not in the inflated menu, and setting isVisible on that missing item
         * would then throw.
         */
        private fun setMenuItemVisible(
            @IdRes itemId: Int,
            menu: PopupMenu,
            visibility: BooleanArray,
            index: Int,
        ) {
            menu.menu.findItem(itemId).isVisible = visibility[index]
        }
    }
}
