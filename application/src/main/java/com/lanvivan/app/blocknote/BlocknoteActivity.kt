/*
 * Shows a book's markers (quotes, notes, bookmarks) in a pager with one list page per marker type,
 * driven by a presenter's ViewState and one-off Events. User input from the tabs, the search
 * field, the color picker and the page callbacks goes to the presenter. Each new state comes back
 * through renderState, which in turn updates the title/search switch, the color dialog, the tabs
 * and the pager. The book comes in as the "book" intent extra and is bound to the presenter during
 * injection. Styler registrations made in onCreate are undone in onDestroy, and the search focus
 * listener lives only between onStart and onStop.
 */
package com.lanvivan.app.blocknote

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.lanvivan.R
import com.lanvivan.analytics.Analytics
import com.lanvivan.analytics.model.Params
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.EditNoteActivity
import com.lanvivan.app.adapters.BlocknotePagerAdapter
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.presenters.blocknote.BlocknotePresenter
import com.lanvivan.app.presenters.blocknote.BlocknotePresenter.Event
import com.lanvivan.app.presenters.blocknote.BlocknotePresenter.MarkerItem
import com.lanvivan.app.presenters.blocknote.BlocknotePresenter.ViewState
import com.lanvivan.app.reader.BookReaderActivity
import com.lanvivan.app.reader.data.toMarker
import com.lanvivan.app.views.BlocknoteMoreMenuBuilder
import com.lanvivan.app.views.BlocknoteMoreMenuBuilder.MoreMenuItem
import com.lanvivan.app.views.BlocknoteTabsView
import com.lanvivan.common.addDisposable
import com.lanvivan.common.android.doOnTextChanged
import com.lanvivan.common.android.focusAndShowKeyboard
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.getScreenLocation
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.hideKeyboard
import com.lanvivan.common.android.isVisible
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.setVisibleAnimated
import com.lanvivan.common.android.show
import com.lanvivan.common.annotations.nowMillis
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.dialogs.BlocknotePickColorDialog
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Shareable
import com.lanvivan.domain.model.UserBookmark
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.ui.bottomsheet.styleable.SystemUiTheme
import com.lanvivan.reader.book.utils.applySystemBarColors
import com.lanvivan.styler.Background
import com.lanvivan.styler.Control
import com.lanvivan.styler.Styler
import com.lanvivan.styler.Text
import com.lanvivan.styler.styleRole
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.OnIntermediateStyleAppliedListener
import com.lanvivan.utils.SystemUiForCurrentThemeListener
import com.lanvivan.utils.applyCurrentThemeColors
import com.lanvivan.utils.sharing.ShareManager
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BlocknoteActivity : BaseMvpActivity<BlocknotePresenter, BlocknotePresenter.ViewState, BlocknotePresenter.Event>(
    tag = "BlocknoteActivity",
    saveRenderedViewState = true
) {

    /**
     * Injected in inject(), which then calls bindToBook, so presenter.book is only usable after
     * injection.
     */
    @Inject
    override lateinit var presenter: BlocknotePresenter

    private lateinit var pagerAdapter: BlocknotePagerAdapter

    private val layoutResId = R.layout.activity_blocknote
    /**
     * Target Z used by animateToolbarElevation when the toolbar is raised; it is read only on the
     * main thread, hence no synchronization.
     */
    private val toolbarElevation by lazy(LazyThreadSafetyMode.NONE) { resources.getDimension(R.dimen.toolbar_elevation) }
    /**
     * Lazy so the view lookups run after the content layout exists; onCreate registers this same
     * set instance with Styler and onDestroy unregisters it.
     */
    private val styleableViews: Set<Styler.RoleViews<*, *>> by lazy {
        setOf(
            Background.READER_FILL styleRole setOf<ViewGroup>(rootLayout, appBarLayout),
            Text.PRIMARY styleRole setOf<TextView>(titleView, searchEditText),
            Control.ACCENT styleRole setOf(closeButton)
        )
    }
    private val systemUiListener = SystemUiForCurrentThemeListener(this)
    private val intermediateStyleListener = OnIntermediateStyleAppliedListener(this)

    /**
     * Each view lookup is lazy and only valid after super.onCreate has set the content layout; an
     * earlier access finds no view and the cast throws.
     */
    private val rootLayout: ConstraintLayout by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.root_layout) as ConstraintLayout
    }

    private val appBarLayout: AppBarLayout by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.app_bar_layout) as AppBarLayout
    }

    private val titleView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.title_view) as TextView
    }

    private val searchEditText: EditText by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.search_edit_text) as EditText
    }

    private val tabsView: BlocknoteTabsView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.tabs_view) as BlocknoteTabsView
    }

    private val closeButton: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.close_button) as ImageView
    }

    private val viewPager: ViewPager by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.view_pager) as ViewPager
    }

    /**
     * Page order handed to the pager adapter; UNDEFINED is the page shown under the ALL tab (see
     * toTab). Its size also sets offscreenPageLimit.
     */
    private val markerTypes: List<MarkerItem.Type> = listOf(
        MarkerItem.Type.UNDEFINED,
        MarkerItem.Type.QUOTE,
        MarkerItem.Type.NOTE,
        MarkerItem.Type.BOOKMARK
    )

    /**
     * Subtracted from the app bar's bottom edge so the color sheet overlaps the bar by this
     * amount.
     */
    private val pickColorsViewOffset by lazy {
        this.getDimensionPixelOffset(R.dimen.blocknote_pick_color_sheet_offset)
    }

    /**
     * The current page's state changes push TrackSearchEvents here; the pipeline built in onCreate
     * filters them before sending analytics.
     */
    private val searchRelay: Relay<TrackSearchEvent> = PublishRelay.create()
    private var trackSearchEventsDisposable: Disposable? by disposableDelegate()

    /**
     * Cached so setToolbarRaised only animates on a real change; false matches the zero elevation
     * set in onCreate.
     */
    private var toolbarRaised: Boolean = false
    /**
     * Non-null while a color dialog is on screen, so repeated renders with isPickingColors true do
     * not open a second dialog.
     */
    private var pickColorDialog: BlocknotePickColorDialog? = null

    private fun openQuoteEditor(quote: Quote) {
        // Request code 10139 is matched in onActivityResult, which either saves the edited quote
        // or ends editing.
        EditNoteActivity.IntentBuilder(this)
            .setMarker(quote.toMarker())
            .setBook(presenter.book)
            .setSerial(quote.openBook)
            .startForResult(10139)
    }

    /**
     * The reader opens at the quote's cfi; the progress values come from the book card and are
     * null when the book has no card.
     */
    private fun openQuoteInReader(quote: Quote) {
        BookReaderActivity.IntentBuilder(this)
            .setBook(quote.book)
            .setSerial(quote.openBook)
            .setQuote(cfi = quote.cfi, quote = quote.content)
            .setProgress(blockId = quote.book.card?.fragment, cfi = quote.book.card?.cfi)
            .setUserAction(isUserAction = true)
            .start()
    }

    private fun openBookmarkInReader(bookmark: UserBookmark) {
        // For a serial, the bookmark's bookUuid names the episode to load; otherwise the bookmark
        // belongs to the presenter's own book.
        val bookSingle = if (presenter.book.isSerial) {
            presenter.loadBookByEpisode(bookmark.bookUuid)
        } else {
            Single.just(presenter.book)
        }
        // Added to compositeDisposable so the load is tied to the activity's disposables; a
        // failure is only logged, and only when a tag exists.
        compositeDisposable.addDisposable(
            bookSingle.subscribe({ book ->
                BookReaderActivity
                    .IntentBuilder(this)
                    .setBook(book)
                    .setSerial(presenter.book.takeIf { it.isSerial })
                    .startAt(cfi = bookmark.cfi, withSyncProgressDialog = true)
                    .setProgress(
                        blockId = presenter.book.card?.fragment,
                        cfi = presenter.book.card?.cfi
                    )
                    .setUserAction(isUserAction = true)
                    .start()
            }, { error ->
                val tag: String? = this.tag
                if (tag != null) {
                    Logger.instance.log(Logger.Priority.ERROR, tag, null, error)
                }
            })
        )
    }

    private fun renderPager(viewState: ViewState) {
        // The list state is pushed to the adapter only when the derived list state differs from
        // the last rendered one, so color or picker changes alone do not reapply the lists.
        if ((renderedViewState as ViewState?)?.toBaseListState() != viewState.toBaseListState()) {
            pagerAdapter.applyState(viewState.toBaseListState())
        }
        // The pager stays invisible from initFragments until the first render reaches here.
        viewPager.show()
        // Jumps to the page for filterMarkerType without a scroll animation.
        viewPager.setCurrentItem(pagerAdapter.indexOfMarkerType(viewState.filterMarkerType), false)
    }

    /**
     * Keeps the dialog in step with isPickingColors: it is created when picking starts and no
     * dialog exists, dismissed when picking ends and a dialog exists, and otherwise left alone.
     */
    private fun renderPickColor(viewState: ViewState) {
        if (viewState.isPickingColors && pickColorDialog == null) {
            val dialog = BlocknotePickColorDialog(
                context = this,
                themeResId = BookReaderSettings.instance.dialogThemeStyle,
                currentColor = viewState.filterColor,
                yLocationOnScreen = appBarLayout.getScreenLocation().y + appBarLayout.height - pickColorsViewOffset,
                showAnimationDuration = 300L,
                hideAnimationDuration = 300L
            ).apply {
                onColorPickedListener = { color -> presenter.setFilterColor(color) }
                // A user dismissal tells the presenter to close the picker; the next render then
                // finds isPickingColors false.
                onDismissListener = { presenter.closeColorPicker() }
            }
            pickColorDialog = dialog
            dialog.show()
        } else if (!viewState.isPickingColors && pickColorDialog != null) {
            val dialog = pickColorDialog
            // The field is cleared and the dismiss listener removed before dismissing, so a
            // dismissal caused by state does not call closeColorPicker a second time.
            pickColorDialog = null
            dialog?.let { currentDialog ->
                currentDialog.onDismissListener = null
                currentDialog.dismissWithAnimation()
            }
        }
    }

    private fun renderTabsState(viewState: ViewState) {
        tabsView.setPickingColors(
            isPickingColors = viewState.isPickingColors,
            currentTab = viewState.filterMarkerType.toTab(),
            filterColor = viewState.filterColor,
            inDelay = 300L,
            outDelay = 150L
        )
    }

    private fun renderTitleSwitch(viewState: ViewState) {
        // A non-null filterText, even an empty one, shows the search field; only null shows the
        // title.
        val (visibleView, invisibleView) = if (viewState.filterText != null) {
            searchEditText to titleView
        } else {
            titleView to searchEditText
        }

        // The delay applies only when the view being hidden is currently showing. On the first
        // render both views are hidden by initTextViews, so the delay is 0; switching from title
        // to search later uses 150 ms.
        val viewsVisibilityDelayMs = if (invisibleView.isVisible()) 150L else 0L

        invisibleView.setVisibleAnimated(isVisible = false, delay = viewsVisibilityDelayMs)
        visibleView.setVisibleAnimated(isVisible = true, delay = viewsVisibilityDelayMs)
    }

    private fun setToolbarRaised(value: Boolean) {
        if (value == toolbarRaised) return
        toolbarRaised = value
        animateToolbarElevation(value)
    }

    private fun shareMarker(marker: MarkerItem) {
        // Elements that are not Shareable are silently ignored.
        val shareable = (marker.element as? Shareable) ?: return

        ShareManager().share(
            activity = this,
            shareable = shareable,
            theme = BookReaderSettings.instance.bottomSheetStyle,
            systemUi = SystemUiTheme.CURRENT_THEME
        )
    }

    private fun showMarkerMoreMenu(marker: MarkerItem) {
        // Each menu action first sends its analytics event and then calls the presenter.
        BlocknoteMoreMenuBuilder(marker)
            .withMenuItemClickListener { item ->
                when (item) {
                    MoreMenuItem.ADD_NOTE, MoreMenuItem.EDIT_NOTE -> {
                        trackNote("marker", marker.uuid)
                        presenter.editMarker(marker)
                    }

                    MoreMenuItem.MAKE_PUBLIC -> {
                        trackMakePublic("marker", marker.uuid)
                        presenter.showMarker(marker)
                    }

                    MoreMenuItem.MAKE_HIDDEN -> {
                        trackMakePrivate("marker", marker.uuid)
                        presenter.hideMarker(marker)
                    }

                    MoreMenuItem.DELETE -> {
                        trackDelete("marker", marker.uuid)
                        presenter.deleteMarker(marker)
                    }
                }
            }
            .withColorClickListener { color ->
                val element = marker.element
                // Only quotes take a color, and an unchanged color causes no update or tracking.
                if (element is Quote && color.colorCode != element.color) {
                    trackQuoteColor("quote", marker.uuid)
                    presenter.updateQuoteColor(element, color = color.colorCode)
                }
            }
            .show(context = this)
    }

    /**
     * Builds the part of ViewState the list pages need; renderPager compares these with != to skip
     * redundant adapter updates.
     */
    private fun ViewState.toBaseListState(): BaseBlocknoteListFragment.State {
        return BaseBlocknoteListFragment.State(
            markers = allMarkers,
            loadMarkersThrowable = loadMarkersThrowable,
            isLoading = isLoading(),
            query = filterText
        )
    }

    private fun BlocknoteTabsView.Tab.toMarkerType(): MarkerItem.Type {
        // Used as an expression, so the when must stay exhaustive; a new Tab constant fails to
        // compile until it is mapped here.
        return when (this) {
            BlocknoteTabsView.Tab.ALL -> MarkerItem.Type.UNDEFINED
            BlocknoteTabsView.Tab.QUOTES -> MarkerItem.Type.QUOTE
            BlocknoteTabsView.Tab.NOTES -> MarkerItem.Type.NOTE
            BlocknoteTabsView.Tab.BOOKMARKS -> MarkerItem.Type.BOOKMARK
        }
    }

    private fun MarkerItem.Type.toTab(): BlocknoteTabsView.Tab {
        // Inverse of toMarkerType; both mappings must be changed together.
        return when (this) {
            MarkerItem.Type.UNDEFINED -> BlocknoteTabsView.Tab.ALL
            MarkerItem.Type.QUOTE -> BlocknoteTabsView.Tab.QUOTES
            MarkerItem.Type.NOTE -> BlocknoteTabsView.Tab.NOTES
            MarkerItem.Type.BOOKMARK -> BlocknoteTabsView.Tab.BOOKMARKS
        }
    }

    /**
     * Called from renderState when the load error changes and from onResume.
     */
    private fun trackLoadResult(loadMarkersThrowable: Throwable?) {
        if (loadMarkersThrowable != null) {
            trackError("default")
        } else {
            trackBookmarkMarkersView(presenter.book.uuid)
        }
    }

    private fun animateToolbarElevation(rise: Boolean) {
        appBarLayout.animate()
            .translationZ(if (rise) toolbarElevation else 0f)
            .setDuration(150L)
            .start()
    }

    private fun setSearchFocused(editText: EditText, focused: Boolean) {
        // Focusing shows the cursor and keyboard; unfocusing hides the cursor, closes the keyboard
        // and drops focus.
        if (focused) {
            editText.isCursorVisible = true
            editText.focusAndShowKeyboard()
        } else {
            editText.isCursorVisible = false
            editText.hideKeyboard()
            editText.clearFocus()
        }
    }

    private fun initFragments() {
        // The adapter gets the fragment manager, the current time and the page order from
        // markerTypes; the callbacks below connect page events to the presenter, navigation and
        // analytics.
        pagerAdapter = BlocknotePagerAdapter(supportFragmentManager, nowMillis(), markerTypes).apply {
            // A page's retry reloads everything through the presenter.
            onLoadCallback = {
                this@BlocknoteActivity.trackRetry()
                presenter.load()
            }
            onQuoteOpenListener = { marker -> shareMarker(marker) }
            // A quote opens in the reader, a bookmark opens at its position, and any other element
            // does nothing.
            onQuoteEditListener = { marker ->
                val element = marker.element
                if (element is Quote) {
                    this@BlocknoteActivity.trackMarkerText("marker", marker.uuid)
                    openQuoteInReader(element)
                } else if (element is UserBookmark) {
                    openBookmarkInReader(element)
                }
            }
            onQuoteShareListener = { marker -> showMarkerMoreMenu(marker) }
            // Sends the note analytics event and starts editing the marker.
            onQuoteDeleteListener = { marker ->
                this@BlocknoteActivity.trackNote("marker", marker.uuid)
                presenter.editMarker(marker)
            }
            // While a page is loading or failed, its tab count is null. Only the page currently
            // shown feeds search tracking, and it counts as empty when its count is null or 0.
            onStateChangedListener = { position, state ->
                val itemsSize = if (state.isLoading || state.loadMarkersThrowable != null) null else state.markers.size
                val tab = getMarkerType(position).toTab()
                tabsView.setTabCount(tab, itemsSize)
                if (position == viewPager.currentItem) {
                    searchRelay.accept(TrackSearchEvent(
                        query = state.query,
                        isEmpty = itemsSize == null || itemsSize == 0
                    ))
                }
            }
            // Pages other than the current one never change the toolbar elevation.
            onLoadingChangedListener = { position, isLoading ->
                if (position == viewPager.currentItem) {
                    setToolbarRaised(!isLoading)
                }
            }
        }

        // Shown again by renderPager on the first render.
        viewPager.makeInvisible()
        // With a limit equal to the page count, every page fragment is kept alive when switching
        // tabs.
        viewPager.offscreenPageLimit = markerTypes.size
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                setToolbarRaised(!pagerAdapter.isPageReady(position))
            }
        })
    }

    private fun initPickColorViews() {
        // Opening the picker goes through the presenter, whose next state opens the dialog in
        // renderPickColor.
        tabsView.setOnPickColorListener {
            presenter.openColorPicker()
            trackFilterColor()
        }

        tabsView.setOnDiscardColorListener { presenter.refreshFilters() }
    }

    private fun initTextViews() {
        // Both views start hidden, so the first renderTitleSwitch shows exactly one of them with
        // no delay.
        titleView.hide()
        searchEditText.hide()

        // Search, done and next drop focus and hide the keyboard, consuming the action; any other
        // action returns false and keeps the default handling.
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_NEXT -> {
                    setSearchFocused(searchEditText, false)
                    true
                }

                else -> false
            }
        }

        // Every text change goes to the presenter, which sets filterText and drives the
        // title/search switch and the page queries.
        searchEditText.doOnTextChanged { query -> presenter.setFilterText(query) }
    }

    override fun renderState(viewState: ViewState) {
        // Tracks only when the load error differs from the last rendered state; on the first
        // render there is no rendered state, so nothing is tracked here.
        renderedViewState
            ?.takeIf { (it as ViewState).loadMarkersThrowable != viewState.loadMarkersThrowable }
            ?.let { trackLoadResult(viewState.loadMarkersThrowable) }

        renderTitleSwitch(viewState)
        renderPickColor(viewState)
        renderTabsState(viewState)
        renderPager(viewState)
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.blocknote().injectBlocknoteActivity(this)
        // The "book" extra must be present, or the cast throws; the presenter must be injected
        // before it can be bound.
        presenter.bindToBook(book = intent.getSerializableExtra("book") as Book)
    }

    override fun showEvent(event: Event) {
        when (event) {
            is Event.ShowErrorToastEvent -> {
                ErrorToast.showNetworkError(this, event.throwable)
            }
            is Event.ShowEditQuoteView -> {
                openQuoteEditor(event.quote)
            }
        }
    }

    override fun getContentLayoutRes(): Int = layoutResId

    /**
     * Request code 10139 comes from openQuoteEditor. An OK result with a marker saves its note and
     * color; a cancel or a missing marker ends editing instead, so the presenter does not stay in
     * edit mode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            10139 -> {
                val marker = data?.getSerializableExtra("result_marker") as? Marker
                if (resultCode == Activity.RESULT_OK && marker != null) {
                    presenter.saveEditedQuote(marker.note, color = marker.color.colorCode)
                } else {
                    presenter.finishEditing()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme and window colors are set before super.onCreate so they are in place when the
        // content views inflate.
        setTheme(BookReaderSettings.instance.themeStyle)
        applySystemBarColors()
        window.applyCurrentThemeColors()

        super.onCreate(savedInstanceState)

        Styler.instance.apply {
            registerSystemUiListener(systemUiListener)
            registerStyleListener(intermediateStyleListener)
            register(styleableViews)
        }

        // Starts at zero elevation, matching toolbarRaised = false.
        animateToolbarElevation(false)

        closeButton.setOnClickListener {
            this@BlocknoteActivity.finish()
        }

        // Switches the filter through the presenter and tracks a fixed id per tab.
        tabsView.setOnTabClickListener { tab ->
            presenter.setFilterType(tab.toMarkerType())
            trackFilterType(
                type = "book_markers",
                id = when (tab) {
                    BlocknoteTabsView.Tab.ALL -> "all"
                    BlocknoteTabsView.Tab.BOOKMARKS -> "bookmarks"
                    BlocknoteTabsView.Tab.NOTES -> "notes"
                    BlocknoteTabsView.Tab.QUOTES -> "quotes"
                }
            )
        }

        // distinctUntilChanged drops identical consecutive events, and the debounce keeps only the
        // last event of any 2-second burst. For example, typing "a" then "ab" within 2 s tracks
        // only "ab". observeOn returns the result to the main thread, and empty or null queries
        // are never tracked.
        trackSearchEventsDisposable = searchRelay
            .distinctUntilChanged()
            .debounce(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (!event.query.isNullOrEmpty()) {
                    Analytics.instance.track(
                        Params()
                            .setQuery(event.query)
                            .setSearchIsEmpty(if (event.isEmpty) Analytics.SearchIsEmpty.TRUE else Analytics.SearchIsEmpty.FALSE)
                            .setSearchContext(Analytics.SearchContext.BOOK_MARKERS)
                    )
                }
            }

        initPickColorViews()
        initTextViews()
        // Creates the adapter that renderPager and the page callbacks depend on.
        initFragments()

        val rootLayout = findViewById<View>(R.id.root_layout)
        // Pads the root layout for the system bars.
        applySystemBarsPadding(rootLayout)
    }

    override fun onDestroy() {
        Styler.instance.apply {
            // Unregisters the same instances that onCreate registered.
            unregister(styleableViews)
            unregisterSystemUiListener(systemUiListener)
            unregisterStyleListener(intermediateStyleListener)
        }

        trackSearchEventsDisposable = null

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Tracks the current load result each time the screen resumes, not only when the error
        // changes.
        trackLoadResult(presenter.viewStateSnapshot().loadMarkersThrowable)
    }

    override fun onStart() {
        super.onStart()

        // The listener is attached only while started, so focus changes while stopped neither
        // raise the keyboard nor send analytics; a view that is not attached to the window is also
        // ignored.
        searchEditText.setOnFocusChangeListener { _, focused ->
            if (searchEditText.isAttachedToWindow && focused) {
                setSearchFocused(searchEditText, true)
                trackSearch()
            }
        }
    }

    override fun onStop() {
        searchEditText.setOnFocusChangeListener(null)
        super.onStop()
    }

    /**
     * Builds the launch intent; it is valid only once setBook has been called, and the "book" key
     * must match the one read in inject.
     */
    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {

        private var book: Book? = null

        override fun createIntent(): Intent {
            return Intent(context, BlocknoteActivity::class.java)
                .putExtra("book", book)
        }

        override fun isValid(): Boolean = book != null

        fun setBook(book: Book): IntentBuilder {
            this.book = book
            return this
        }
    }

    /**
     * Its data-class equality is what distinctUntilChanged compares in the search tracking
     * pipeline.
     */
    private data class TrackSearchEvent(val query: String?, val isEmpty: Boolean)

    companion object
}
