/*
 * Shows one book's detail screen and routes every user action on it either to the presenter or to
 * another screen. The book comes from the launching intent in injectDependencies. Each state the
 * presenter emits goes through renderState, which fills the collapsing header, the content list
 * adapter, the floating transformer button and the overflow menu. Click handlers act on
 * presenter.viewStateSnapshot() at the time of the click rather than on a stored copy. One-off
 * presenter events such as errors, undo snackbars and episode navigation arrive through
 * handleEvent. While the book shows a reader button, a download subscription keeps the button's
 * progress and the menu in step with the file state.
 */
package com.lanvivan.app.book2

import access.canReadBook
import android.app.ActionBar
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import butterknife.BindView
import com.lanvivan.R
import com.lanvivan.app.AuthorActivity
import com.lanvivan.app.BaseMvpActivity
import com.lanvivan.app.BookActivity
import com.lanvivan.app.BooksListActivity
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.CreateImpressionActivity
import com.lanvivan.app.ImpressionsListActivity
import com.lanvivan.app.QuotesListActivity
import com.lanvivan.app.TableOfContentsDialogs
import com.lanvivan.app.base.ActivityAnalytics
import com.lanvivan.app.base.ActivityLogUtils
import com.lanvivan.app.book2.views.Book2DownloadButton
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.reader.BookReaderActivity
import com.lanvivan.app.series.SeriesActivity
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.AddItemView
import com.lanvivan.app.views.BookActionsView
import com.lanvivan.app.views.DownloadHelper
import com.lanvivan.app.views.TransformerButton
import com.lanvivan.app.views.serial.EpisodesBottomSheet
import com.lanvivan.app.views.serial.EpisodesDialogs
import com.lanvivan.common.android.SnackbarUtils
import com.lanvivan.common.android.SpannableLinks
import com.lanvivan.common.android.dimenPx
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Review
import com.lanvivan.domain.model.SeriesIssue
import com.lanvivan.domain.model.UserContent
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.notifier.DownloadNotifier
import com.lanvivan.injection.AppComponent
import com.lanvivan.injection.InjectionUtils
import com.lanvivan.utils.AppIndexManager
import com.lanvivan.utils.BookUtils
import com.lanvivan.utils.BookshelfUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.ReportUtils
import com.lanvivan.utils.createOrEditImpression
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fonts.FontUtils
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_book2.*
import paging.PagedList
import paging.emptyPagedList
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import stubs.noAction
import ui.withBottomPadding

/**
 * Screen host for the presenter's ViewState/ViewEvent streams; it also implements
 * BookActionsView.BookActionsListener, so the shelf, impression and mark-finished callbacks below
 * can be called from outside the activity as well as from its own menu.
 */
class Book2Activity : BaseMvpActivity<Book2Presenter, Book2Presenter.ViewState, Book2Presenter.ViewEvent>("BookActivity"),
        BookActionsView.BookActionsListener {

    override val layoutId: Int = R.layout.activity_book2

    override val menuIds: IntArray = intArrayOf(R.menu.book2_menu)

    /**
     * Injected in injectDependencies; bookUuid and preloadedBook are assigned on it right after
     * injection, before any code here reads them.
     */
    @Inject
    override lateinit var presenter: Book2Presenter

    /**
     * Download progress stream for the current book; kept so subscribeDownloadState can skip
     * resubscribing while this one is still active.
     */
    private var downloadSubscription: Subscription? = null
    /**
     * Remembered so onEpisodeClick can dismiss the loadable episodes sheet before it opens the
     * reader or the paywall.
     */
    private var episodesSheet: EpisodesBottomSheet? = null

    @BindView(R.id.transformer_button)
    lateinit var transformerButton: TransformerButton

    /**
     * Read-only view of the uuid the presenter was given from the intent; there is no separate
     * copy to keep in sync.
     */
    val bookUuid: String
        get() = presenter.bookUuid

    private lateinit var adapter: Book2Adapter

    /**
     * Called from onResume, so a screen view is reported every time the activity returns to the
     * foreground, not just when it is created.
     */
    fun trackScreen() {
        Book2Analytics.screenShown(this, presenter.bookUuid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityAnalytics.trackScreenCreated(this, logTag)
        // setup hero header
        setupToolbar()
        // setup transformer FAB
        transformerButton
                .setBackground(R.drawable.button_blue)
                .setStyle(AddItemView.AddItemStyle.defaultStyle())
                .setProgressStateProvider { state: AddItemView.State? ->
                    when (state) {
                        // PLUS marks the book as not yet in the library: the press records
                        // analytics, then addToLibrary sets the button state locally before the
                        // presenter call returns.
                        AddItemView.State.PLUS -> {
                            Book2Analytics.plusButtonClicked(this@Book2Activity)
                            addToLibrary()
                        }
                        // CLOUD starts a download of the current book together with any loaded
                        // episodes; a null book here throws NullPointerException instead of
                        // skipping the download.
                        AddItemView.State.CLOUD -> {
                            Book2Analytics.downloadButtonClicked(this@Book2Activity)
                            DownloadHelper.download(
                                    this@Book2Activity,
                                    presenter.viewStateSnapshot().book ?: throw NullPointerException(),
                                    presenter.viewStateSnapshot().episodes,
                                    presenter::downloadBook
                            )
                        }
                        // Pressing the button while a download is in progress, with or without
                        // known progress, cancels that download.
                        AddItemView.State.DOWNLOADING,
                        AddItemView.State.DOWNLOADING_INDETERMINATE -> {
                            Book2Analytics.cancelDownloadButtonClicked(this@Book2Activity)
                            presenter.cancelDownload()
                        }
                        else -> noAction()
                    }
                }
                .setOnClickListener {
                    // A plain click acts on the presenter's current floatingButton mode rather
                    // than on the button's drawn state; a null mode matches no branch and does
                    // nothing.
                    when (presenter.viewStateSnapshot().floatingButton) {
                        Book2Presenter.ViewState.FloatingButton.OPEN_READER -> {
                            openReader2(this)
                        }
                        Book2Presenter.ViewState.FloatingButton.ADD_TO_WISHLIST -> {
                            Book2Analytics.addToWishlistButtonClicked(this)
                            presenter.toggleWishlist()
                        }
                        Book2Presenter.ViewState.FloatingButton.REMOVE_FROM_WISHLIST -> {
                            Book2Analytics.removeFromWishlistButtonClicked(this)
                            presenter.toggleWishlist()
                        }
                        // For serials the flag picks the starting point: false continues from the
                        // saved position, true restarts from the first episode.
                        Book2Presenter.ViewState.FloatingButton.READ_CONTINUE -> presenter.openSerial(false)
                        Book2Presenter.ViewState.FloatingButton.READ_FROM_BEGINNING -> presenter.openSerial(true)
                    }
                }
        // setup content list
        adapter = Book2Adapter { trackModel -> presenter.onTrackChanged(trackModel) }.apply {
            // Counter ids come from the adapter as plain strings; an id not listed here is
            // ignored, and "length" maps to a handler with an empty body.
            onCounterClick = { counterId: String ->
                when (counterId) {
                    "length" -> onLengthClick()
                    "quotes" -> onQuotesCounterClick()
                    "episodes" -> onEpisodesCounterClick()
                    "impressions" -> onImpressionsCounterClick()
                    "users" -> onUsersCounterClick()
                    "shelves" -> onShelvesCounterClick()
                }
            }
            // Impression text typed into the list is passed on to the editor as preset text.
            onAddImpression = this@Book2Activity::onAddImpressionClick
            onAuthorClick = { presenter.showAuthors() }
            // Related or other books open a fresh book screen; this activity stays on the back
            // stack.
            onBookClick = { book ->
                BookActivity
                        .Builder(this@Book2Activity)
                        .book(book)
                        .start()
            }
            // Both book-list entries go through openBooksListScreen, which logs a "books" show-all
            // event with the feature name and scopes the list to this book's uuid.
            onPublisherInfoClick = {
                openBooksListScreen(
                        "publisher", BookRepository.ListKind.PUBLISHER,
                        getString(R.string.title_this_publisher_books)
                )
            }
            onShowRelatedBooksClick = {
                openBooksListScreen(
                        "related",
                        BookRepository.ListKind.RELATED_FOR_BOOK,
                        getString(R.string.title_book2_related)
                )
            }
            // The three-dot menu on quotes, impressions and reviews in the list; its item
            // visibility depends on the resource type and its owner.
            onResourceMenuClick = this@Book2Activity::onResourceMenuClick
            onAllQuotesClick = this@Book2Activity::onAllQuotesClick
            onAllImpressionsClick = this@Book2Activity::onAllImpressionsClick
        }
        // The list pulls further pages through presenter.load when auto-loading triggers, shows
        // bookLoaderView while loading, and gets bottom padding equal to the transformer button
        // underlay height.
        bookContentList
                .initWithLinearLayout()
                .withAdapter(adapter)
                .setLoaderView(bookLoaderView)
                .enableAutoLoading()
                .setLoadMoreAction(presenter::load)
                .withBottomPadding(dimenPx(R.dimen.transformer_button_underlay_height))
                .updateAppearance()
    }

    /**
     * Screen tracking is tied to resume, so it also fires after returning from the reader or any
     * child screen.
     */
    override fun onResume() {
        super.onResume()
        trackScreen()
    }

    /**
     * The component has to inject the presenter first, because the lines below write straight into
     * it.
     */
    override fun injectDependencies(applicationComponent: AppComponent) {
        applicationComponent.book2Component().inject(this)

        // A serialized Book extra wins over the "book_uuid" string; if both are missing, require
        // throws IllegalArgumentException and the screen does not start.
        val book = intent.getSerializableExtra("book") as Book?
        val bookUuid = book?.uuid ?: intent.getStringExtra("book_uuid")
        require(bookUuid != null) { "No book or bookUuid is specified for BookActivity intent" }
        presenter.bookUuid = bookUuid
        // The preloaded book may be null when only a uuid was passed; the presenter then has to
        // load the book itself.
        presenter.preloadedBook = book
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        // Tapping the toolbar scrolls the list to its first item and expands the app bar with
        // animation.
        toolbar.setOnClickListener {
            bookContentList.scrollToItem(0)
            bookAppBar.setExpanded(true, true)
        }
        // offset runs from 0 (fully expanded) down to -totalScrollRange (fully collapsed).
        bookAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            val scrollRange = appBarLayout.totalScrollRange
            // Header fades with the collapse: with scrollRange 300 and offset -150, alpha = 1 -
            // (-150 / -300) = 0.5; at offset -300 it reaches 0.
            bookHeaderView.alpha = 1f - offset / -scrollRange.toFloat()
            // The flag is true only when fully collapsed, for example scrollRange 300 plus offset
            // -300 equals 0.
            updateToolbarColors(scrollRange + offset == 0)
        })
    }

    /**
     * Called from renderState on every reader-style state, so both guards below keep it from
     * opening a second stream.
     */
    private fun subscribeDownloadState() {
        // A locked state, or one without a book yet, leaves the button without download tracking.
        val book = presenter.viewStateSnapshot().takeIf { !it.isLocked }?.book ?: return
        // An existing subscription that is still active is reused; one that has been unsubscribed
        // is replaced with a new one.
        if (downloadSubscription?.takeIf { !it.isUnsubscribed } != null) return
        // Each emission is a pair of download state and optional error, delivered on the main
        // thread because it updates views.
        downloadSubscription = DownloadNotifier
                .observe(book)
                .compose(bindUntilEvent())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (downloadState, errorState) ->
                    updateAddItemState(presenter.viewStateSnapshot().book!!.isInLibrary, downloadState)
                    // A final state changes which file actions apply, so the menu is rebuilt
                    // through onPrepareOptionsMenu; any other state only moves the progress
                    // indicator.
                    if (DownloadNotifier.isFinalState(downloadState)) {
                        invalidateOptionsMenu()
                    } else {
                        transformerButton.setProgress(downloadState)
                    }
                    // An error carried with the state is shown as a toast, in addition to the
                    // button update above.
                    errorState?.let { ErrorToast.showDownloadError(this@Book2Activity, it) }
                }
    }

    /**
     * The button state is derived from two inputs: whether the book is in the library and the
     * numeric download state.
     */
    private fun updateAddItemState(isInLibrary: Boolean, downloadState: Int): TransformerButton =
            transformerButton.setState(AddItemView.State.from(isInLibrary, downloadState))

    /**
     * The base transformer runs first, then IndexingTransformer sees the same states on their way
     * to renderState.
     */
    override fun viewStateTransformer(): Observable.Transformer<Book2Presenter.ViewState, Book2Presenter.ViewState> =
            Observable.Transformer { observable ->
                observable
                        .compose(super.viewStateTransformer())
                        .compose(IndexingTransformer())
            }

    private fun onLengthClick() {}

    /**
     * The editor receives the current book and the user's own impression, if there is one, plus
     * the typed text as preset.
     */
    private fun onAddImpressionClick(impressionText: String) {
        Book2Analytics.impressionEditorOpened(this)
        val vs = presenter.viewStateSnapshot()
        createOrEditImpression(this, vs.book, vs.myImpression, presetText = impressionText)
    }

    private fun onAllImpressionsClick() {
        Book2Analytics.showAllClicked(this, "impressions")
        openImpressionsList()
    }

    private fun onAllQuotesClick() {
        Book2Analytics.showAllClicked(this, "quotes")
        openQuotesList()
    }

    private fun onImpressionsCounterClick() {
        Book2Analytics.impressionsCounterClicked(this)
        openImpressionsList()
    }

    /**
     * Episodes are not shown directly; the presenter replies with ShowEpisodesEvent, which
     * handleEvent passes to showEpisodes.
     */
    private fun onEpisodesCounterClick() = presenter.requestEpisodes()

    /**
     * Pages the episodes sheet loads on its own are pushed back into presenter state, so later
     * views and downloads see them too.
     */
    private fun onEpisodesLoaded(episodes: PagedList<Book>) = presenter.setEpisodes(episodes)

    /**
     * Opens the list of bookshelves that contain this book, passing the uuid both as a list filter
     * and as the screen's book.
     */
    private fun onShelvesCounterClick() {
        BookshelfListActivity.Builder(this)
                .params(BookshelfRepository.Params(
                        kind = BookshelfRepository.ListKind.CONTAINS_BOOK,
                        bookUuid = presenter.bookUuid)
                )
                .bookUuid(presenter.bookUuid)
                .start()
    }

    private fun onHeaderAuthorClick(author: Author) {
        Book2Analytics.itemClicked(this, "author", author.uuid)
        AuthorActivity.Builder(this)
                .uuid(author.uuid)
                .start()
    }

    private fun onHeaderSeriesClick(series: SeriesIssue) {
        SeriesActivity.Builder(this)
                .uuid(series.uuid)
                .start()
    }

    /**
     * Shared by the publisher and related entries; feature labels the analytics event, while
     * listKind and title configure the list screen.
     */
    private fun openBooksListScreen(
            feature: String,
            listKind: BookRepository.ListKind,
            title: String
    ) {
        Book2Analytics.showAllClicked(this, "books", feature)
        BooksListActivity.Builder(this)
                .params(BookRepository.Params(
                        listKind,
                        bookUuid = presenter.bookUuid
                ))
                .sourceUuid(presenter.bookUuid)
                .bookUuid(presenter.bookUuid)
                .title(title)
                .start()
    }

    /**
     * Episodes that are not available are ignored entirely, so the sheet stays open for them.
     */
    private fun onEpisodeClick(book: Book) {
        if (book.isAvailable) {
            (episodesSheet as? BottomSheetDialogFragment)?.dismiss()
            // Readable episodes open in the reader with the current book as the parent serial;
            // otherwise the paywall opens in book-preview mode for that episode.
            if (InjectionUtils.subscriptionManager(this).canReadBook(book)) {
                openReader2(this, book)
            } else {
                PaywallActivity.Builder(this)
                        .fromMode(PaywallInfo.FromMode.START_BOOK_PREVIEW)
                        .book(book)
                        .start()
            }
        }
    }

    /**
     * Picks between two episode UIs depending on whether the book has a user card.
     */
    private fun showEpisodes(isShowAllEpisodesAction: Boolean) {
        // Without a card, the loadable bottom sheet is used; it starts from the episodes already
        // in state, or an empty paged list, and loads further pages itself.
        if (presenter.viewStateSnapshot().book?.card == null) {
            val dialog = EpisodesBottomSheet.Builder()
                    .book(presenter.viewStateSnapshot().book)
                    .episodes(presenter.viewStateSnapshot().episodes ?: emptyPagedList())
                    .build()
            dialog.setOnEpisodeClick(::onEpisodeClick)
            dialog.setOnEpisodesLoaded(::onEpisodesLoaded)
            episodesSheet = dialog
            (dialog as? BottomSheetDialogFragment)
                    ?.show(supportFragmentManager, "AllEpisodesLoadableBottomSheet")
        } else {
            // With a card, nothing is shown until the presenter has episodes; the flag then
            // chooses the dialog title and whether progress flags are passed.
            presenter.viewStateSnapshot().episodes?.let { episodes ->
                when (isShowAllEpisodesAction) {
                    // The full episode list uses the generic title and passes false for both
                    // progress flags.
                    true -> EpisodesDialogs.show(
                            this,
                            episodes,
                            resources.getString(R.string.serial_episodes),
                            false,
                            false,
                            ::onEpisodeClick
                    )
                    // The book-specific dialog is titled with the book, or with an empty string,
                    // and flags whether the card is in progress and whether the presenter
                    // considers it finished.
                    false -> EpisodesDialogs.show(
                            this@Book2Activity,
                            episodes,
                            presenter.viewStateSnapshot().book?.title.orEmpty(),
                            isInProgress(presenter.viewStateSnapshot().book),
                            presenter.isFinished(presenter.viewStateSnapshot().book),
                            ::onEpisodeClick
                    )
                }
            }
        }
    }

    /**
     * Lists users who read this book, scoped by its uuid.
     */
    private fun onUsersCounterClick() {
        UsersListActivity.Builder(this)
                .params(UserRepository.Params(
                        UserRepository.ListKind.BOOK_READERS,
                        bookUuid = presenter.bookUuid
                ))
                .bookUuid(presenter.bookUuid)
                .start()
    }

    /**
     * A null book in state is passed to the builder unchanged.
     */
    private fun openQuotesList() {
        QuotesListActivity.Builder(this)
                .listKind(QuoteRepository.ListKind.BOOK)
                .book(presenter.viewStateSnapshot().book)
                .start()
    }

    private fun onQuotesCounterClick() = openQuotesList()

    /**
     * The button state is set before the presenter call, so the press is reflected on screen
     * before the library change finishes.
     */
    private fun addToLibrary() {
        updateAddItemState(true, 1000000)
        presenter.addToLibrary()
    }

    /**
     * The cover follows the floating button's reader and serial branches, but does nothing in
     * either wishlist mode.
     */
    private fun onHeaderCoverClick() {
        when (presenter.viewStateSnapshot().floatingButton) {
            Book2Presenter.ViewState.FloatingButton.OPEN_READER -> {
                openReader2(this)
            }
            Book2Presenter.ViewState.FloatingButton.ADD_TO_WISHLIST -> {
                noAction()
            }
            Book2Presenter.ViewState.FloatingButton.REMOVE_FROM_WISHLIST -> {
                noAction()
            }
            Book2Presenter.ViewState.FloatingButton.READ_CONTINUE -> presenter.openSerial(false)
            Book2Presenter.ViewState.FloatingButton.READ_FROM_BEGINNING -> presenter.openSerial(true)
        }
    }

    /**
     * True only for a non-null book whose card is in IN_PROGRESS; a missing book or card gives
     * false.
     */
    private fun isInProgress(book: Book?) = book?.card?.state == ICard.State.IN_PROGRESS

    /**
     * Runs for every emitted state and redraws everything from it, so no view keeps state beyond
     * what the presenter sends.
     */
    override fun renderState(viewState: Book2Presenter.ViewState) {
        // The menu is rebuilt on every state, because item visibility comes from
        // presenter.menuFeatures().
        invalidateOptionsMenu()
        // Header parts are bound only once a book exists; before that the header keeps its
        // previous content.
        viewState.book?.let { book ->
            bookToolbarLayout.setBackgroundColor(Color.parseColor(book.cover.backgroundColor))
            bookHeaderView.bind(
                    book,
                    ::onHeaderCoverClick,
                    ::onHeaderAuthorClick,
                    ::onHeaderSeriesClick
            )
            bookHeaderView.bindEmotions(viewState.emotions, ::onImpressionsCounterClick)
        }
        adapter.run {
            setBook(viewState.book)
            // Indexing is shown in the list only when the state is not locked.
            setShowIndexing(!viewState.isLocked)
            setPublisherInfo(viewState.publisherInfo)
            setBookFeatures(viewState.bookFeatures)
            setDescription(viewState.description)
            setBookMeta(viewState.bookMeta)
            // A null episode list is passed to the adapter as an empty list.
            setEpisodes(viewState.episodes ?: emptyList())
            setRelatedBooks(viewState.relatedBooks)
            setQuotesBlock(viewState.quotesBlock)
            setImpressionComments(viewState.impressionComments)
            setImpressionsCounters(viewState.impressionsCounters)
            setEmotionsCounters(viewState.emotions)
            setHasMyImpression(viewState.myImpression != null)
            // The user's own impression goes first and the list is cut to three; with one own
            // impression and five others, the adapter gets the own one plus the first two others.
            setImpressions(
                    (listOfNotNull(viewState.myImpression) + viewState.impressions).take(3)
            )
        }
        // The button's label and mode are set only once a book is known; visibility is decided
        // below regardless.
        if (viewState.book != null) {
            when (viewState.floatingButton) {
                // Reader mode shows the current download state at once, if one is known, then
                // subscribes for later changes.
                Book2Presenter.ViewState.FloatingButton.OPEN_READER -> {
                    transformerButton.setTextRes(R.string.read)
                    DownloadNotifier
                            .currentState(viewState.book)
                            ?.let { updateAddItemState(viewState.book!!.isInLibrary, it) }
                    subscribeDownloadState()
                }
                Book2Presenter.ViewState.FloatingButton.ADD_TO_WISHLIST -> {
                    // Wishlist label: upper-cased text followed by a glyph in the contextmenu_v2
                    // font, appended only if that font loads.
                    transformerButton.setSpannedText(SpannableStringBuilder().apply {
                        append(this@Book2Activity.getString(R.string.notify_me_about_appearance).toUpperCase(Locale.ROOT))
                        append(" ")
                        val customFont = FontUtils.getFont(
                                this@Book2Activity,
                                R.font.contextmenu_v2
                        )
                        customFont?.let {
                            SpannableLinks.appendWithFont(
                                    this, this@Book2Activity.getString(R.string.lanvivan_notify), it
                            )
                        }
                    })
                    transformerButton.setBackgroundColor(
                        ContextCompat.getColor(
                            this@Book2Activity,
                            R.color.unavailable_button_background
                        )
                    )
                    // Both wishlist modes use TICK with the unavailable colour; only the label
                    // tells them apart.
                    transformerButton.setState(AddItemView.State.TICK)
                }
                Book2Presenter.ViewState.FloatingButton.REMOVE_FROM_WISHLIST -> {
                    transformerButton.setSpannedText(SpannableStringBuilder().apply {
                        append(this@Book2Activity.getString(R.string.we_notify_about_appearance_short).toUpperCase(Locale.ROOT))
                        append(" ")
                        val customFont = FontUtils.getFont(
                                this@Book2Activity,
                                R.font.contextmenu_v2
                        )
                        customFont?.let {
                            SpannableLinks.appendWithFont(
                                    this, this@Book2Activity.getString(R.string.lanvivan_tick), it
                            )
                        }
                    })
                    transformerButton.setBackgroundColor(
                        ContextCompat.getColor(
                            this@Book2Activity,
                            R.color.unavailable_button_background
                        )
                    )
                    transformerButton.setState(AddItemView.State.TICK)
                }
                // Both serial modes behave like OPEN_READER apart from the label: same download
                // state preload and subscription.
                Book2Presenter.ViewState.FloatingButton.READ_CONTINUE -> {
                    transformerButton.setTextRes(R.string.series_continue_read)
                    DownloadNotifier
                            .currentState(viewState.book)
                            ?.let { updateAddItemState(viewState.book!!.isInLibrary, it) }
                    subscribeDownloadState()
                }
                Book2Presenter.ViewState.FloatingButton.READ_FROM_BEGINNING -> {
                    transformerButton.setTextRes(R.string.series_read_from_beginning)
                    DownloadNotifier
                            .currentState(viewState.book)
                            ?.let { updateAddItemState(viewState.book!!.isInLibrary, it) }
                    subscribeDownloadState()
                }
                else -> { }
            }
        }
        // A null floatingButton hides the button; any other value shows it.
        transformerButton.setShown(viewState.floatingButton != null)
        // The list footer reflects loading, error and whether more pages exist, which decides
        // whether auto-loading keeps calling presenter.load.
        bookContentList.updateState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    /**
     * Requires a book in state (the !! throws otherwise); the callback runs when the shelf flow
     * needs the book added to the library first.
     */
    override fun onAddToShelfClick() {
        BookshelfUtils.addToBookshelf(
                this,
                presenter.viewStateSnapshot().book!!,
                {
                    Book2Analytics.addToLibraryFromShelfClicked(this)
                    addToLibrary()
                }
        )
    }

    /**
     * A null impression counts as a new one; either way the editor also gets the user's existing
     * impression.
     */
    override fun onImpressionClick(impression: Impression?) {
        if (impression != null) {
            Book2Analytics.impressionEditorOpened(this)
        } else {
            Book2Analytics.newImpressionOpened(this)
        }
        val vs = presenter.viewStateSnapshot()
        createOrEditImpression(this, vs.book, vs.myImpression, impression)
    }

    /**
     * The state change is requested first; when the user has no impression yet, the impression
     * editor also opens with markFinished set.
     */
    override fun onMarkAsFinishedClick() {
        presenter.changeState(ICard.State.FINISHED)
        if (presenter.viewStateSnapshot().myImpression == null) {
            CreateImpressionActivity.Builder(this)
                    .book(presenter.viewStateSnapshot().book)
                    .markFinished(true)
                    .start()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code with RESULT_OK reopens the reader, and only if the button is
        // still in reader mode.
        if (requestCode == 10100 && resultCode == RESULT_OK &&
                presenter.viewStateSnapshot().floatingButton == Book2Presenter.ViewState.FloatingButton.OPEN_READER) {
            openReader2(this)
        }
    }

    /**
     * Runs after every invalidateOptionsMenu call, so visibility follows presenter.menuFeatures()
     * each time the state or download status changes.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val features = presenter.menuFeatures()
        val downloadItem = menu.findItem(R.id.book2_add_download)
        (downloadItem?.actionView as? Book2DownloadButton)?.apply {
            layoutParams = ActionBar.LayoutParams(toolbar.height, toolbar.height)
            setListener(object : Book2DownloadButton.Listener {
                override fun onDownloadClick() {
                    TODO("Not yet implemented")
                }

                override fun onCancelClick() {
                    TODO("Not yet implemented")
                }

                override fun onDeleteClick() {
                    TODO("Not yet implemented")
                }
            })
        }
        // The log line is built only when a log tag exists and VERBOSE passes the logger's minimum
        // priority.
        val tag = ActivityLogUtils.tagFor(this)
        if (tag != null) {
            val priority = Logger.Priority.VERBOSE
            if (priority >= Logger.minPriority) {
                Logger.log(priority, tag, "onPrepareOptionsMenu(): ${features.contentToString()}", null)
            }
        }
        // Maps a menu item to a fixed position in the features array: indices 0 to 16 are read, so
        // the array needs at least 17 entries, and each id must exist in the inflated menu.
        fun setItemVisible(id: Int, index: Int) {
            menu.findItem(id).isVisible = features[index]
        }
        setItemVisible(R.id.action_share, 0)
        setItemVisible(R.id.action_download_file, 1)
        setItemVisible(R.id.action_add, 2)
        setItemVisible(R.id.action_add_to_wishlist, 3)
        setItemVisible(R.id.action_contents, 4)
        setItemVisible(R.id.action_add_to_shelf, 5)
        setItemVisible(R.id.action_add_impression, 6)
        setItemVisible(R.id.action_edit_impression, 7)
        setItemVisible(R.id.action_read_in_private, 8)
        setItemVisible(R.id.action_read_in_public, 9)
        setItemVisible(R.id.action_read_later, 10)
        setItemVisible(R.id.action_move_to_added, 11)
        setItemVisible(R.id.action_mark_as_finished, 12)
        setItemVisible(R.id.action_report, 13)
        setItemVisible(R.id.action_remove_from_wishlist, 14)
        setItemVisible(R.id.action_remove_file, 15)
        setItemVisible(R.id.action_remove, 16)

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Each branch handles its item, but the result always comes from the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                // Share and report both require a book in state and throw if it is null.
                shareBook(presenter.viewStateSnapshot().book!!)
            }
            R.id.action_report -> {
                ReportUtils.showBookProblemsChooser(
                        this,
                        book = presenter.viewStateSnapshot().book ?: throw NullPointerException()
                )
            }
            R.id.action_contents -> {
                Book2Analytics.menuContentsClicked(this)
                val book = presenter.viewStateSnapshot().book
                // Serials get their contents from the presenter; other books show the table of
                // contents dialog, and requireNotNull throws if there is no book.
                if (book?.type == "serial") {
                    presenter.showSerialContents()
                } else {
                    requireNotNull(book)
                    TableOfContentsDialogs
                            .newInstance(book)
                            .showNow(supportFragmentManager, "BookTableOfContent")
                }
            }
            R.id.action_add_to_shelf -> {
                Book2Analytics.menuAddToShelfClicked(this)
                onAddToShelfClick()
            }
            // Adding and editing share one path; onImpressionClick with no argument treats the
            // click as a new impression.
            R.id.action_add_impression, R.id.action_edit_impression -> {
                Book2Analytics.menuImpressionClicked(this)
                onImpressionClick()
            }
            R.id.action_add -> {
                Book2Analytics.menuAddClicked(this)
                addToLibrary()
            }
            R.id.action_add_to_wishlist -> {
                Book2Analytics.menuAddToWishlistClicked(this)
                presenter.toggleWishlist()
            }
            R.id.action_download_file -> {
                Book2Analytics.menuDownloadClicked(this)
                DownloadHelper.download(
                        this,
                        presenter.viewStateSnapshot().book ?: throw NullPointerException(),
                        presenter.viewStateSnapshot().episodes,
                        presenter::downloadBook
                )
            }
            R.id.action_mark_as_finished -> {
                Book2Analytics.menuMarkAsFinishedClicked(this)
                onMarkAsFinishedClick()
            }
            // The flag picks private (true) or public (false) reading.
            R.id.action_read_in_private -> {
                Book2Analytics.menuReadInPrivateClicked(this)
                presenter.startReading(true)
            }
            R.id.action_read_in_public -> {
                Book2Analytics.menuReadInPublicClicked(this)
                presenter.startReading(false)
            }
            R.id.action_read_later -> {
                Book2Analytics.menuReadLaterClicked(this)
                presenter.changeState(ICard.State.PENDING)
            }
            R.id.action_move_to_added -> {
                Book2Analytics.menuMoveToAddedClicked(this)
                presenter.changeState(ICard.State.PENDING)
            }
            R.id.action_remove -> {
                Book2Analytics.menuRemoveClicked(this)
                presenter.removeBook()
            }
            R.id.action_remove_from_wishlist -> {
                Book2Analytics.menuRemoveFromWishlistClicked(this)
                presenter.toggleWishlist()
            }
            R.id.action_remove_file -> {
                Book2Analytics.menuRemoveFileClicked(this)
                presenter.removeFile()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * newBook is used for episodes; without it the current book opens.
     */
    private fun openReader2(context: Context, newBook: Book? = null) {
        Book2Analytics.readClicked(this)

        val book = newBook ?: presenter.viewStateSnapshot().book
        // The parent serial is the screen's own book when its type is "serial", even when newBook
        // is an episode.
        val serial = presenter.viewStateSnapshot().book?.takeIf { it.type == "serial" }
        // Throws IllegalArgumentException when neither a new nor a current book is available.
        requireNotNull(book) {
            "For opening book reader, book must be not null!"
        }
        val tag = ActivityLogUtils.tagFor(this)
        if (tag != null) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(
                        priority,
                        tag,
                        "openReader(): book = $book, serial = $serial, bookmark = ${book.card?.bookmark}, cfi = ${book.card?.cfi}",
                        null
                )
            }
        }
        // The bookmark is always passed, possibly null, while cfi is set only when the card has
        // one.
        BookReaderActivity.Builder(context)
                .book(book)
                .serial(serial)
                .bookmark(book.card?.bookmark)
                .apply { book.card?.cfi?.let { cfi(it) } }
                .start()
    }

    private fun openImpressionsList() {
        ImpressionsListActivity.Builder(this)
                .listKind(ImpressionRepository.ListKind.BOOK)
                .book(presenter.viewStateSnapshot().book)
                .start()
    }

    /**
     * Called on every app bar offset change, with true only when fully collapsed.
     */
    private fun updateToolbarColors(isTransparentHeader: Boolean) {
        toolbar.run {
            val color = ContextCompat.getColor(
                this@Book2Activity,
                if (isTransparentHeader) R.color.book2_text_accent_color else R.color.white
            )
            navigationIcon?.mutate()?.setTint(color)
            // The menu can still be empty during early offset callbacks, so tinting and visibility
            // changes wait until it has items.
            if (menu.size() > 0) {
                menu.findItem(R.id.book2_more).icon?.mutate()?.setTint(color)
                // Share and download are hidden when fully collapsed and shown otherwise.
                menu.findItem(R.id.action_share).isVisible = !isTransparentHeader
                menu.findItem(R.id.book2_add_download).isVisible = !isTransparentHeader
            }
        }
        val title = presenter.viewStateSnapshot().book?.title.orEmpty()
        // The collapsing layout shows the book title only when fully collapsed, and an empty title
        // otherwise.
        bookToolbarLayout.title = if (isTransparentHeader) title else ""
    }

    private fun onResourceMenuClick(view: View, resource: IResource) {
        val tag = logTag
        if (tag != null) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, tag, "onMenuClick: resource = $resource", null)
            }
        }
        // The creator comes from a Quote, or else from UserContent; any other resource gives null,
        // which is passed on to isMyProfile.
        val isQuote = resource is Quote
        val userProfile = (resource as? Quote)?.creator
                ?: (resource as? UserContent)?.creator
        val isMyResource = ProfileInfoManager.isMyProfile(userProfile)
        val menu = PopupMenu(this, view).apply {
            inflate(R.menu.post_footer_menu)
            menu.run {
                // Open in book is shown for posts whose book is available; edit and remove only
                // for the user's own non-quote resources; report only for other users' reviews.
                findItem(R.id.open_in_book).isVisible = resource is Post && resource.book.isAvailable
                findItem(R.id.copy).isVisible = true
                findItem(R.id.edit).isVisible = !isQuote && isMyResource
                findItem(R.id.remove).isVisible = !isQuote && isMyResource
                findItem(R.id.report).isVisible = resource is Review && !isMyResource
            }
            setOnMenuItemClickListener { item ->
                val self = this@Book2Activity
                when (item.itemId) {
                    R.id.copy -> self.copyResource(resource)
                    R.id.edit -> self.editResource(resource)
                    // The casts match the visibility rules above: open_in_book is visible only for
                    // a Post, and report only for a Review.
                    R.id.open_in_book -> self.openResourceInBook(resource as Post)
                    R.id.remove -> self.removeResource(resource)
                    R.id.report -> self.reportResource(resource as Review)
                }
                false
            }
        }
        menu.show()
    }

    /**
     * Ties app indexing of the book to the lifetime of one state subscription.
     */
    private class IndexingTransformer :
        Observable.Transformer<Book2Presenter.ViewState, Book2Presenter.ViewState> {

        private var currentBook: Book? = null
        private val indexManager: AppIndexManager = AppIndexManager()

        override fun call(source: Observable<Book2Presenter.ViewState>): Observable<Book2Presenter.ViewState> {
            return source
                    .doOnNext { viewState ->
                        if (viewState.book != null && currentBook == null) {
                            currentBook = viewState.book
                            indexManager.startIndexBook(viewState.book)
                        }
                    }
                    .doOnUnsubscribe {
                        // On unsubscribe the indexed book is ended and cleared, so a new
                        // subscription can start indexing again.
                        currentBook?.let {
                            indexManager.endIndexBook(it)
                            currentBook = null
                        }
                    }
        }
    }

    /**
     * Handles one-off presenter events that are not part of the rendered state.
     */
    override fun handleEvent(event: Book2Presenter.ViewEvent) {
        when (event) {
            is Book2Presenter.ViewEvent.ErrorEvent -> {
                ErrorToast.showNetworkError(this, event.error)
            }
            is Book2Presenter.ViewEvent.BookEvent -> {
                // The undo action calls removeFromLibrary(false), and undoing a removal calls
                // addToLibrary(resetHistory = false).
                SnackbarUtils.showSnackbar(
                        bookRoot,
                        getString(
                                R.string.book_added_successfully,
                                BookUtils.getTitleCropped(event.book.title)
                        ),
                        actionText = getString(R.string.undo),
                        onAction = { presenter.removeFromLibrary(false) }
                )
            }
            is Book2Presenter.ViewEvent.BookRemovedEvent -> {
                SnackbarUtils.showSnackbarRes(
                        bookRoot,
                        R.string.removed,
                        actionTextRes = R.string.undo,
                        onAction = {
                            Book2Analytics.undoRemoveClicked(this)
                            presenter.addToLibrary(resetHistory = false)
                        }
                )
            }
            is Book2Presenter.ViewEvent.WishlistBookEvent -> SnackbarUtils.showMessage(this, R.string.book_added_to_wishlist)
            is Book2Presenter.ViewEvent.ShowEpisodesEvent -> showEpisodes(event.showAll)
            is Book2Presenter.ViewEvent.OpenEpisodeEvent -> openReader2(this, event.book)
            is Book2Presenter.ViewEvent.SerialEpisodeEvent -> {
                // Opens the main screen and finishes this one, so back navigation does not return
                // to this book.
                startActivity(MainActivity.Builder(this).buildIntent())
                finish()
            }
        }
    }

    companion object
}
