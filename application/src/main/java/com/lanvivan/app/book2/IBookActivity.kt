/*
 * Runs the shared detail screen for an IBook. Subclasses supply the presenter, content reloads,
 * the download actions and the overflow menu, and this base class wires the header, read/listen
 * button, content list and toolbar to them. Each presenter view state passes through renderState,
 * which pushes book data, download button state and list sections into the header, the button and
 * IBookAdapter. Toolbar expansion comes from an observable over the app bar and is cached in
 * toolbarExpanded, so both that stream and renderState can set the download item's visibility.
 * Clicks open other screens. The reader, player and comics screens are started for a result, and a
 * RESULT_OK from any of them finishes this screen.
 */
package com.lanvivan.app.book2

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.lanvivan.R
import com.lanvivan.app.AuthorActivity
import com.lanvivan.app.CreateImpressionActivity
import com.lanvivan.app.ImpressionActivity
import com.lanvivan.app.QuoteActivity
import com.lanvivan.app.audio2.ui.Player2Activity
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.base.logActivity
import com.lanvivan.app.book2.views.BookHeaderView
import com.lanvivan.app.book2.views.IBookDownloadMenuButton
import com.lanvivan.app.book2.views.ReadListenButton
import com.lanvivan.app.comics.ComicsReaderActivity
import com.lanvivan.app.reader.BookReaderActivity
import com.lanvivan.app.series.SeriesActivity
import com.lanvivan.app.users.UserActivity
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.app.views.rx.IBookAppBarExpandedObservable
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.showToastRes
import com.lanvivan.common.android.view.addBottomSpacing
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Commentable
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.ImpressionResource
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.OpenableInBook
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.model.Shareable
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.book.IBookDownloadMenuButtonState
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.ClipboardUtils
import com.lanvivan.utils.createOrEditImpression
import com.lanvivan.utils.IntentUtils
import com.lanvivan.utils.UploadBookUtils
import com.lanvivan.utils.sharing.ShareManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import io.reactivex.BackpressureStrategy

/**
 * The type parameters tie the presenter to its view state VS and event type E. The tag goes to
 * BaseToolbarActivity and is also used as the log tag in this class.
 */
abstract class IBookActivity<
        P : IBookPresenter<VS, E>,
        VS : IBookPresenter.ViewState,
        E : Presenter.Event
>(tag: String) : BaseToolbarActivity<P, VS, E>(tag, true),
    CardHeaderView.Listener,
    CardFooterView.ShareListener,
    CardFooterView.MenuListener,
    CardFooterView.CommentListener,
    CardFooterView.LikeListener {

    override fun getContentLayoutRes() = R.layout.activity_book

    // The inflated menu must provide the action_settings, action_share and action_download items
    // that are looked up by id below. A missing item is skipped through the null-safe lookups.
    override val menuResIds: IntArray = intArrayOf(R.menu.book_activity)

    // The reader, audio player and comics reader each get their own request code. onActivityResult
    // finishes the screen only when one of these three returns RESULT_OK, and it passes every
    // other result to UploadBookUtils.
    private val readerRequestCode = 10500
    private val audioRequestCode = 10600
    private val comicsRequestCode = 10700

    // Starts true, so a renderState that runs before the first expansion event treats the toolbar
    // as expanded.
    private var toolbarExpanded = true
    // Captured in onPrepareOptionsMenu. It stays null until then, and also when the item's action
    // view is not an IBookDownloadMenuButton. renderState pushes each new download state into it.
    private var downloadMenuButton: IBookDownloadMenuButton? = null

    lateinit var bookRoot: CoordinatorLayout

    protected lateinit var adapter: IBookAdapter

    // Holds the last upload-ready sheet, so that showUploadReadyDialog can dismiss it before
    // opening a new one.
    private var uploadDialog: Dialog? = null

    private lateinit var bookHeaderView: BookHeaderView
    lateinit var bookReadListenButton: ReadListenButton
    private lateinit var bookContentList: LoadableRecyclerView
    private lateinit var bookAppBar: AppBarLayout
    private lateinit var bookToolbarLayout: CollapsingToolbarLayout
    private lateinit var bookLoaderView: LoaderView

    // The hooks below are called from the download menu button (startDownloadAll,
    // addBookToLibrary), the header cover click, the overflow menu, and the emotions, impressions
    // and book-open handlers (refreshBookContent).
    abstract fun startDownloadAll()

    abstract fun refreshBookContent()

    abstract fun addBookToLibrary()

    abstract fun onCoverClick()

    abstract val bookUuid: String

    abstract fun populateOverflowMenu(menu: PopupMenu)

    abstract val bookType: String

    // Tints the collapsing toolbar with the cover's hex color. For example, "#1A2B3C" parses
    // directly, while a value Color.parseColor rejects, such as "#12", throws. Any such exception
    // is logged at debug level, and the book_header_background color is used instead.
    private fun applyBookCoverColor(book: IBook) {
        val coverColor = book.cover.backgroundColorHex

        val colorToApply = try {
            Color.parseColor(coverColor)
        } catch (e: Exception) {
            tag.let {
                val priority = Logger.Priority.DEBUG
                // The priority check means the message string is only built when DEBUG is at or
                // above Logger.minPriority.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, it, "Cannot parse book's cover color $coverColor, take default.", null)
                }
            }
            ContextCompat.getColor(this, R.color.book_header_background)
        }

        bookToolbarLayout.setBackgroundColor(colorToApply)
    }

    // Restyles the toolbar for one expansion state. It is called from the expansion stream, so it
    // reads the presenter snapshot instead of taking a view state argument.
    private fun updateToolbarForExpansion(isExpanded: Boolean) {
        val color = ContextCompat.getColor(
            toolbar.context,
            if (isExpanded) R.color.white else R.color.graphite_darkest
        )

        // mutate() gives each drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        toolbar.navigationIcon?.mutate()?.setTint(color)

        // icon menu selector on top right
        toolbar.menu.findItem(R.id.action_settings)?.icon?.mutate()?.setTint(color)

        // share item is shown only while the toolbar is expanded
        toolbar.menu.findItem(R.id.action_share)?.isVisible = isExpanded

        // The download item follows the same expansion rule that renderState applies, using the
        // download state of the current snapshot.
        updateDownloadMenuItem(isExpanded, presenter.viewStateSnapshot().downloadButtonState)

        with(presenter.viewStateSnapshot().book) {
            // While expanded, the title is a single space, which keeps the collapsing title out of
            // view. When collapsed, it shows the book title, or nothing if no book has loaded yet.
            bookToolbarLayout.title = if (isExpanded) " " else this?.title.orEmpty()
        }
    }

    // Tapping the toolbar scrolls the content back to the first item and animates the app bar
    // open.
    private fun onToolbarNavigationClick(@Suppress("UNUSED_PARAMETER") it: View) {
        bookContentList.scrollToPosition(0)
        bookAppBar.setExpanded(true, true)
    }

    // Creates the adapter and lets subclasses add listeners through setUpIBookAdapter, both before
    // the list receives it. presenter::load is the load-more callback. clipToPadding false lets
    // items draw into the list's padding while scrolling.
    private fun setUpBookContentList() {
        adapter = IBookAdapter { presenter.onTrackChanged(it) }
        setUpIBookAdapter(adapter)

        bookContentList
            .withAdapter(adapter)
            .withLoaderView(bookLoaderView)
            .withLoadMoreListener(presenter::load)
            .setup()
            .apply { clipToPadding = false }
            .addBottomSpacing(dpToPx(96))
    }

    // Each callback receives the item chosen by the button. Listen starts Player2Activity for a
    // result with audioRequestCode, so a RESULT_OK from the player closes this screen.
    private fun setUpReadListenButton() = with(bookReadListenButton) {
        onReadClick = { openReader(it) }
        onListenClick = { Player2Activity.start(this@IBookActivity, it, audioRequestCode) }
        onReadComicsClick = { openComicsReader(it) }
    }

    // LATEST keeps only the newest expansion value if delivery falls behind. distinctUntilChanged
    // drops repeats, so the sequence true, true, false restyles the toolbar twice: true, then
    // false. The subscription is bound to the lifecycle and also held in compositeDisposable.
    private fun setUpToolbar() {
        toolbar.setOnClickListener(::onToolbarNavigationClick)
        val disposable = IBookAppBarExpandedObservable(bookAppBar, bookHeaderView)
            .toFlowable(BackpressureStrategy.LATEST)
            .distinctUntilChanged()
            .compose(bindUntilCorrespondingEventV2())
            .subscribe(::handleToolbarExpanded)
        compositeDisposable.addDisposable(disposable)
    }

    private fun handleToolbarExpanded(expanded: Boolean) {
        // The flag is kept so renderState can recompute the download item visibility without
        // waiting for the next scroll event.
        toolbarExpanded = expanded
        updateToolbarForExpansion(toolbarExpanded)
    }

    // Routes the header's callbacks to this activity. The emotions tap goes through
    // onEmotionsClick, which tracks the tap and then reloads content.
    private fun setUpBookHeader() = with(bookHeaderView) {
        onCoverClick = this@IBookActivity::onCoverClick
        onAuthorClick = this@IBookActivity::onAuthorClick
        onSeriesClick = this@IBookActivity::onSeriesClick
        onEmotionClick = this@IBookActivity::onEmotionsClick
    }

    private fun onUrlClick(url: String) {
        BrowserUtils.openBrowser(this, url)
    }

    private fun onTopicClick(topic: ShowcaseNavigation) {
        trackTopic("topic", topic.title)
        startActivity(IntentUtils.getShowcaseNavigationIntent(this, topic))
    }

    private fun onAuthorClick(author: Author) {
        trackAuthor("author", author.name)
        AuthorActivity.IntentBuilder(this)
            .setAuthorName(author.name)
            .setAuthorUuid(author.uuid)
            .start()
    }

    private fun onSeriesClick(seriesUuid: String) {
        SeriesActivity
            .IntentBuilder(this)
            .setSeriesUuid(seriesUuid)
            .start()
    }

    // Opens the screen that matches the related item's concrete type. An IBook of any other type
    // is ignored.
    private fun onRelatedBookClick(relatedBook: IBook) {
        when (relatedBook) {
            is Book -> BookActivity.IntentBuilder(this)
                .setBook(relatedBook)
                .start()
            is Audiobook -> AudiobookActivity.IntentBuilder(this)
                .setAudiobook(relatedBook)
                .start()
            is Comicbook -> ComicbookActivity.IntentBuilder(this)
                .setComicbook(relatedBook)
                .start()
        }
    }

    private fun onImpressionClick(impression: Impression) {
        ImpressionActivity.IntentBuilder(this)
            .setImpression(impression)
            .start()
    }

    // Quotes and impressions each have their own detail screen. focusOnInput is true only when the
    // comment button was tapped, not the comment count. Any other Commentable does nothing.
    private fun openCommentable(commentable: Commentable, focusOnInput: Boolean = false) {
        when (commentable) {
            is Impression -> ImpressionActivity.IntentBuilder(this)
                .setImpression(commentable)
                .setFocusOnInput(focusOnInput)
                .start()
            is Quote -> QuoteActivity.IntentBuilder(this)
                .setQuote(commentable)
                .setFocusOnInput(focusOnInput)
                .start()
        }
    }

    private fun onEmotionsClick() {
        trackShowEmotions()
        refreshBookContent()
    }

    // Like the emotions tap, this only records analytics and then defers to the subclass's
    // refreshBookContent.
    private fun onAllImpressionsClick() {
        trackShowImpressions("impressions")
        refreshBookContent()
    }

    // With a tapped item view, the popup anchors there at its natural position. Otherwise it
    // anchors to the whole toolbar with END gravity, so it aligns to the toolbar's end edge.
    private fun showOverflowMenu(itemView: View?) {
        val anchor = itemView ?: toolbar
        val gravity = if (itemView != null) Gravity.NO_GRAVITY else Gravity.END
        val menu = PopupMenu(this, anchor, gravity, 0, R.style.Widget_Lanvivan_PopupMenu)
        populateOverflowMenu(menu)
        menu.show()
    }

    // Header binding and cover color need a book, so they are skipped while the book is null. The
    // download item, the read/listen button, the adapter fields and the loading state are updated
    // on every state.
    override fun renderState(viewState: VS) {
        viewState.book?.let {
            applyBookCoverColor(it)
            bookHeaderView.bind(it)
            bookHeaderView.showEmotions(viewState.emotionsRating.filterIsInstance<EmotionRating>())
        }

        // Uses the cached expansion flag from the latest stream event, since this method has no
        // other source for it.
        updateDownloadMenuItem(toolbarExpanded, viewState.downloadButtonState)
        downloadMenuButton?.state = viewState.downloadButtonState

        bookReadListenButton.type = viewState.readListenButtonType ?: ReadListenButton.Type.Empty
        adapter.book = viewState.book
        // The full content is shown only when no further page is loading.
        adapter.showFull = viewState.isLoadingMore.not()

        adapter.counters = viewState.seriesBooks.orEmpty()
        adapter.isAnnotationExpanded = viewState.isDownloaded
        adapter.booksInSeries = viewState.seriesParts.orEmpty()
        adapter.publisherBooks = viewState.quotes.orEmpty()
        adapter.relatedBooks = viewState.relatedBooks.orEmpty()
        adapter.emotionRatings = viewState.emotionsRating.filterIsInstance<EmotionRating>()
        adapter.hasMyImpression = viewState.myImpression != null

        // Puts the user's own impression first, then the others, and keeps at most three. With
        // myImpression M and impressions A, B, C, the adapter gets M, A, B. Without M it gets A,
        // B, C.
        val impressions = ArrayList<Impression>().apply {
            viewState.myImpression?.let(::add)
            addAll(viewState.impressions)
        }
            .take(3)
        adapter.impressions = impressions

        bookReadListenButton.type = viewState.readListenButtonType ?: ReadListenButton.Type.Empty
        // Hands loading, error and more-pages flags to the list, which drives the loader view and
        // further presenter::load calls.
        bookContentList.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    // Shows the download item only while the toolbar is expanded and the state is not Hidden. A
    // null state counts as visible. The method returns early when the menu has no such item.
    private fun updateDownloadMenuItem(
        isToolbarExpanded: Boolean,
        buttonState: IBookDownloadMenuButtonState?,
    ) {
        val item: MenuItem = toolbar.menu.findItem(R.id.action_download) ?: return

        item.isVisible = isToolbarExpanded && buttonState != IBookDownloadMenuButtonState.Hidden
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every view must be bound before the setUp calls below, because they read these lateinit
        // fields and would throw if the fields were unset.
        bookRoot = findViewById<View>(R.id.book_root) as CoordinatorLayout
        bookHeaderView = findViewById<View>(R.id.book_header_view) as BookHeaderView
        bookReadListenButton = findViewById<View>(R.id.book_read_listen_button) as ReadListenButton

        bookContentList = findViewById<View>(R.id.book_content_list) as LoadableRecyclerView
        bookLoaderView = findViewById<View>(R.id.book_loader_view) as LoaderView

        bookAppBar = findViewById<View>(R.id.book_app_bar) as AppBarLayout
        bookToolbarLayout = findViewById<View>(R.id.book_toolbar_layout) as CollapsingToolbarLayout

        logActivity(tag)

        // setUpToolbar subscribes to expansion events that read presenter snapshots and menu
        // items. setUpBookContentList creates the adapter that renderState later fills.
        setUpToolbar()
        setUpReadListenButton()
        setUpBookHeader()
        setUpBookContentList()
        applySystemBarsPadding(findViewById<View>(R.id.book_root), true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Settings anchors the overflow popup to the menu item's view. Share acts only once a
            // book has loaded. Both cases still return the superclass result.
            R.id.action_settings -> showOverflowMenu(findViewById<View>(R.id.action_settings))
            R.id.action_share -> presenter.viewStateSnapshot()
                .book
                ?.let { ShareManager().shareBook(this, it) }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Re-captures the action view and reattaches its callbacks every time the menu is
        // prepared. It seeds the current download state, so the button is correct before the next
        // renderState.
        downloadMenuButton = menu.findItem(R.id.action_download)
            ?.actionView
            ?.let { it as? IBookDownloadMenuButton }
            ?.apply {
                val state = presenter.viewStateSnapshot().downloadButtonState
                this.state = state
                onAddClick = {
                    trackAddToLibrary()
                    addBookToLibrary()
                }
                onStartDownloadClick = {
                    trackDownloadStart()
                    startDownloadAll()
                }
                onStopDownloadClick = {
                    trackDownloadStop()
                    presenter.stopDownloadBook()
                }
            }

        // Returning true lets the menu be displayed.
        return true
    }

    // Measures the tooltip at exactly 136 dp wide with free height. It places the tooltip 4 dp
    // above the anchor, or 4 dp below when the anchor's top is closer than one tooltip height to
    // the visible frame's top. For example, with the anchor at y 150, the frame top at 24 and a
    // 100 px tooltip: 150 < 124 is false, so the tooltip shows above at y 150 − 100 − 4 = 46.
    protected fun showTooltip(anchorView: View, tooltipText: CharSequence) {
        val tooltipView = LayoutInflater.from(this).inflate(R.layout.tooltip, null) as TextView
        tooltipView.text = tooltipText
        tooltipView.measure(
            View.MeasureSpec.makeMeasureSpec(dpToPx(136), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
        )
        val anchorLoc = IntArray(2)
        val viewRect = Rect()
        anchorView.getLocationOnScreen(anchorLoc)
        anchorView.getWindowVisibleDisplayFrame(viewRect)
        val verticalMargin = dpToPx(4)
        val popupWidth = tooltipView.measuredWidth
        val popupHeight = tooltipView.measuredHeight

        val popupWindow = PopupWindow(tooltipView, popupWidth, popupHeight, true)
        // A tap on the tooltip itself dismisses it.
        tooltipView.setOnClickListener { popupWindow.dismiss() }

        // not enough room above the anchor, so the tooltip goes below it
        val showBelow =
            anchorLoc[1] < viewRect.top + popupHeight
        popupWindow.showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            anchorLoc[0],
            if (showBelow) anchorLoc[1] + anchorView.height + verticalMargin else anchorLoc[1] - popupHeight - verticalMargin
        )
    }

    override fun copyResourceToClipboard(resource: IResource) {
        ClipboardUtils.copyResourceToClipboard(this, resource)
    }

    override fun onLikeToggled(likable: Likable) {
        presenter.toggleLike(likable)
    }

    override fun onShare(shareable: Shareable) {
        ShareManager().share(this, shareable)
    }

    override fun openUserProfile(user: UserProfile) {
        UserActivity.IntentBuilder(this)
            .setUser(user)
            .start()
    }

    override fun onCommentClick(commentable: Commentable) {
        openCommentable(
            commentable = commentable,
            focusOnInput = true,
        )
    }

    // The card menu on an impression removes it through the presenter. Menu clicks on any other
    // resource are ignored.
    override fun onResourceMenuClick(resource: IResource) {
        when (resource) {
            is Impression -> presenter.removeImpression()
        }
    }

    override fun onReportClick(reportable: Reportable) {
        // The acknowledgement toast is shown right away, before the presenter sends the report.
        showToastRes(R.string.report_abuse_ack)
        presenter.createReport(reportable)
    }

    override fun onCommentsCountClick(commentable: Commentable) {
        openCommentable(
            commentable = commentable,
            focusOnInput = false,
        )
    }

    override fun editImpression(resource: IResource) {
        when (resource) {
            is Impression -> CreateImpressionActivity.IntentBuilder(this)
                .setImpression(resource)
                .setMode(CreateImpressionActivity.Mode.EDIT)
                .start()
        }
    }

    // Only impressions and quotes map to a likers list. Any other Likable throws
    // NotImplementedError. The list screen gets the book uuid as its screen id.
    override fun onLikesCountClick(likable: Likable) {
        val kind = when (likable) {
            is Impression -> UserRepository.ListKind.IMPRESSION_LIKERS
            is Quote -> UserRepository.ListKind.QUOTE_LIKERS
            else -> throw NotImplementedError("onLikesCountClick(): no kind for likable $likable")
        }
        UsersListActivity.IntentBuilder(this)
            .setParams(
                UserRepository.Params(
                    kind = kind,
                    resourceUuid = likable.uuid,
                )
            )
            .setScreenId(presenter.bookUuid)
            .start()
    }

    // Opens the quote's book in the reader at the quote's cfi and content, with the book card's
    // fragment and cfi as the position. It is started for a result, so a RESULT_OK closes this
    // screen.
    override fun onOpenInBookClick(openableInBook: OpenableInBook) {
        when (openableInBook) {
            is Quote -> BookReaderActivity.IntentBuilder(this)
                .setBook(openableInBook.book)
                .setSerial(openableInBook.openBook)
                .setQuote(openableInBook.cfi, openableInBook.content)
                .setPosition(
                    openableInBook.book.card?.fragment,
                    openableInBook.book.card?.cfi,
                )
                .startForResult(readerRequestCode)
        }
    }

    protected fun openAudioPlayer(audioBook: Audiobook?) {
        // The tap is tracked even when no audiobook is given and nothing opens.
        trackOpenAudioPlayer()
        audioBook?.let {
            Player2Activity.start(this, it, audioRequestCode)
        }
    }

    protected fun openReader(
        book: Book?,
        episode: Book? = null,
    ) {
        trackOpenReader()
        // Opens the episode if one is given, else the book. The book is passed as serial only when
        // isSerial holds. For example, serial S with episode E opens E with serial S, while a
        // plain book B with no episode opens B with no serial.
        val bookOpening = episode ?: book
        val serial = book?.takeIf { it.isSerial }

        if (bookOpening != null) {
            val builder = BookReaderActivity.IntentBuilder(this)
                .setBook(bookOpening)
                .setSerial(serial)
                .setBookmark(
                    bookOpening.card?.fragment,
                )
            // The cfi is set only when the card has one, and the bookmark falls back to a null
            // fragment. When both arguments are null nothing starts, but tracking and the debug
            // log still run.
            bookOpening.card?.cfi?.let { builder.setCfi(it) }
            builder.startForResult(readerRequestCode)
        }

        tag.let {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    it,
                    "openReader(): book = $bookOpening, serial = $serial, bookmark = ${bookOpening?.card?.fragment}, cfi = ${bookOpening?.card?.cfi}",
                    null
                )
            }
        }
    }

    protected fun openComicsReader(comicbook: Comicbook?) {
        trackOpenReader()
        comicbook?.let {
            ComicsReaderActivity.IntentBuilder(this)
                .setComicbook(it)
                .startForResult(comicsRequestCode)
        }
    }

    // A reader or player that returns RESULT_OK closes this screen as well
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (
            (requestCode == readerRequestCode || requestCode == audioRequestCode || requestCode == comicsRequestCode)
            &&
            resultCode == Activity.RESULT_OK
        ) {
            finish()
        } else {
            // Any other result, including a reader, player or comics code with a non-OK result,
            // goes to UploadBookUtils, with presenter::uploadBooks as its callback.
            UploadBookUtils.onActivityResult(
                this, requestCode, resultCode, data,
                presenter::uploadBooks,
            )
        }
    }

    protected fun handleBookOpen() {
        // Subclasses call this on book open to record it and reload content.
        trackBookOpen()
        refreshBookContent()
    }

    // Open so subclasses can add listeners. Overriders should call super, or the adapter loses
    // these click handlers.
    protected open fun setUpIBookAdapter(adapter: IBookAdapter) {
        adapter.urlClickListener = ::onUrlClick
        adapter.topicClickListener = ::onTopicClick
        // Expanding the annotation asks the presenter to refresh its books.
        adapter.annotationExpandedListener = { presenter.refreshBooks() }
        adapter.uploadClickListener2 = {
            UploadBookUtils.onUploadBookClick(this, false)
        }
        adapter.seriesVariantClickListener = ::onSeriesClick
        adapter.relatedBookClickListener2 = ::onRelatedBookClick
        adapter.impressionClickListener = ::onImpressionClick
        // The lambda's receiver is the clicked quote, opened without focusing the comment input.
        adapter.quoteClickListener = { openCommentable(this) }
        adapter.impressionsAllClickListener = ::onAllImpressionsClick
        adapter.headerListener = this
        adapter.likeListener = this
        adapter.commentListener = this
        adapter.menuListener = this
        adapter.shareListener = this
    }

    protected fun showUploadReadyDialog(
        validUploadCount: Int,
        totalUploadCount: Int,
    ) {
        // Dismisses a sheet that is still showing, so that repeated calls leave only one visible.
        if (uploadDialog?.isShowing == true) {
            uploadDialog?.dismiss()
        }
        uploadDialog = UploadBookUtils.showBooksReadyForUploadBottomSheet(
            this,
            validUploadCount,
            totalUploadCount,
        )
    }

    // Passes the snapshot's own impression, or null if there is none, together with the resource
    // to the shared create-or-edit helper.
    fun createImpression(resource: ImpressionResource?) {
        trackAddImpression()
        createOrEditImpression(
            resource,
            presenter.viewStateSnapshot().myImpression,
        )
    }

    fun createImpressionWithEmoji(
        resource: ImpressionResource?,
        emojiUnicode: String,
    ) {
        // Same as createImpression, but the helper also receives the chosen emoji.
        trackCreateImpressionWithEmoji()
        createOrEditImpression(
            resource,
            presenter.viewStateSnapshot().myImpression,
            emojiUnicode = emojiUnicode,
        )
    }
}
