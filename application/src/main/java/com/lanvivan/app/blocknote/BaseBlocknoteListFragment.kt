/*
 * Shows a marker list from a presenter chosen by `markerType`, in one of four displays: loading,
 * error with retry, empty, or the list itself. The host pushes a `State` through `submitState`,
 * which goes to the presenter's `filterMarkers`, or is held in `pendingState` until `inject`
 * creates the presenter and replays it. The presenter answers through `render`, which reports the
 * state to `stateListener`, picks a display and updates `isScrolledToTop`. Adapter callbacks are
 * relayed to the public listener properties. Views are bound and registered with `Styler` in
 * `onViewCreated` and unregistered in `onDestroyView`.
 */
package com.lanvivan.app.blocknote

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lanvivan.app.adapters.BlocknoteListAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.presenters.blocknote.BlocknotePresenter.MarkerItem
import com.lanvivan.app.presenters.blocknote.list.BaseBlocknoteListPresenter
import com.lanvivan.common.ignore
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.isVisible
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.styler.Control
import com.lanvivan.styler.Styler
import com.lanvivan.styler.Text
import com.lanvivan.styler.roleViews

abstract class BaseBlocknoteListFragment(tag: String) : BaseFragment<BaseBlocknoteListPresenter, BaseBlocknoteListPresenter.ViewState, BaseBlocknoteListPresenter.Event>(tag) {

    /**
     * Built on first use, which calls `requireActivity`, so the first access must happen while the
     * fragment is attached; `NONE` skips locking because it is only touched from view code.
     */
    private val quoteDrawable by lazy(mode = LazyThreadSafetyMode.NONE) {
        ContextCompat.getDrawable(requireActivity(), R.drawable.ic_blocknote_list_quote)
    }
    private val refreshDrawable by lazy(mode = LazyThreadSafetyMode.NONE) {
        ContextCompat.getDrawable(requireActivity(), R.drawable.ic_blocknote_list_refresh_24_px)
    }
    override val layoutId: Int = R.layout.fragment_blocknote

    private lateinit var adapter: BlocknoteListAdapter
    override lateinit var presenter: BaseBlocknoteListPresenter
    private lateinit var progressBar: ProgressBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var messageImage: ImageView
    private lateinit var messageText: TextView
    private lateinit var styleableViews: Set<Styler.RoleViews<*, *>>

    // State submitted before the presenter was injected
    private var pendingState: State? = null

    var retryListener: (() -> Unit)? = null
    var itemClickListener: ((MarkerItem) -> Unit)? = null
    var itemLongClickListener: ((MarkerItem) -> Unit)? = null
    var itemSelectListener: ((MarkerItem) -> Unit)? = null
    var itemActionListener: ((MarkerItem) -> Unit)? = null
    var stateListener: ((State) -> Unit)? = null
    var scrollTopListener: ((Boolean) -> Unit)? = null

    /**
     * Notifies `scrollTopListener` only on a change, so repeated scroll events at offset 0 give a
     * single `true` callback.
     */
    var isScrolledToTop = true
        private set(value) {
            if (field != value) {
                field = value
                scrollTopListener?.invoke(value)
            }
        }

    abstract val instantiationTime: Long

    abstract val markerType: MarkerItem.Type

    /**
     * Branch order decides conflicts: loading wins over an error, and an error wins over an empty
     * list, so `isLoading` true with a throwable set still shows only the progress bar.
     */
    override fun render(viewState: BaseBlocknoteListPresenter.ViewState) {
        stateListener?.invoke(viewState.toState())
        when {
            viewState.isLoading -> {
                recyclerView.makeInvisible()
                // Passing both nulls hides the image and text and resets their click handlers to
                // do nothing.
                showMessage(drawable = null, message = null)
                progressBar.show()
                isScrolledToTop = true
            }
            viewState.loadMarkersThrowable != null -> {
                progressBar.makeInvisible()
                recyclerView.makeInvisible()
                showMessage(refreshDrawable, R.string.blocknote_load_error) {
                    retryListener?.invoke()
                }
                isScrolledToTop = true
            }
            viewState.markers.isEmpty() -> {
                progressBar.hide()
                recyclerView.makeInvisible()
                showMessage(quoteDrawable, R.string.blocknote_list_empty)
                isScrolledToTop = true
            }
            else -> {
                progressBar.hide()
                showMessage(null, null)
                // The query goes to the adapter alongside the markers.
                adapter.setState(viewState.markers, viewState.query)
                recyclerView.show()
                // Checked after `show`, so the offset test applies to the visible list instead of
                // the hidden-list shortcut that would always give true.
                isScrolledToTop = recyclerView.isAtTop()
            }
        }
    }

    /**
     * Every call replaces the click handlers on both views, so a retry action from an earlier
     * error does not stay active once the empty or list display replaces it.
     */
    private fun showMessage(drawable: Drawable?, @StringRes message: Int?, listener: (() -> Unit)? = null) {
        messageImage.setVisible(drawable != null)
        messageImage.setOnClickListener { listener?.invoke() }

        if (drawable != null) {
            messageImage.setImageDrawable(drawable)
        }

        messageText.setVisible(message != null)
        messageText.setOnClickListener { listener?.invoke() }

        if (message != null) {
            messageText.setText(message)
        }
    }

    override fun handleEvent(event: BaseBlocknoteListPresenter.Event) {
        ignore()
    }

    private fun initializeRecyclerView() {
        // `instantiationTime` is read here, so a subclass must be able to supply it by the time
        // the view is created.
        adapter = BlocknoteListAdapter(instantiationTime).apply {
            shareListener = { item -> itemClickListener?.invoke(item) }
            openInReaderListener = { item -> itemLongClickListener?.invoke(item) }
            moreMenuListener = { item -> itemSelectListener?.invoke(item) }
            changeCommentListener = { item -> itemActionListener?.invoke(item) }
        }

        with(recyclerView) {
            // The qualified name is needed because inside `with`, a bare `adapter` would mean the
            // RecyclerView's own property.
            adapter = this@BaseBlocknoteListFragment.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            (itemAnimator as? SimpleItemAnimator)
                    ?.run { supportsChangeAnimations = false }
            // Fires on every scroll change in the view tree, and the setter filters out repeated
            // values.
            viewTreeObserver.addOnScrollChangedListener {
                isScrolledToTop = isAtTop()
            }
        }
    }

    // A hidden list counts as scrolled to the top
    private fun RecyclerView.isAtTop(): Boolean {
        return !isVisible || computeVerticalScrollOffset() == 0
    }

    /**
     * All four views start invisible until the first `render` picks a display.
     */
    private fun bindViews(root: View) {
        progressBar = root.findViewById(R.id.progressBar)
        progressBar.makeInvisible()

        recyclerView = root.findViewById(R.id.recyclerView)
        recyclerView.makeInvisible()

        messageImage = root.findViewById(R.id.messageImage)
        messageImage.makeInvisible()

        messageText = root.findViewById(R.id.messageText)
        messageText.makeInvisible()

        // The same set is passed to `unregister` in `onDestroyView`, so it must not be rebuilt in
        // between.
        styleableViews = setOf(
                roleViews(Control.NORMAL, views = setOf(messageImage)),
                roleViews(Text.PRIMARY, views = setOf(messageText))
        )
        Styler.instance.register(styleableViews)
    }

    /**
     * Before injection only the latest state is kept, because each call overwrites `pendingState`.
     */
    fun submitState(state: State) {
        if (!::presenter.isInitialized) {
            pendingState = state
        } else {
            presenter.filterMarkers(state.markers, state.loadMarkersThrowable, state.isLoading, state.query)
            pendingState = null
        }
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        // The presenter depends on `markerType`, so the subclass value must already be set when
        // injection runs; any state submitted earlier is then replayed.
        presenter = applicationComponent.blocknoteList().getPresenterFactory().createPresenter(markerType)
        pendingState?.let { state ->
            presenter.filterMarkers(state.markers, state.loadMarkersThrowable, state.isLoading, state.query)
        }
    }

    override fun onDestroyView() {
        // Unregisters before the base class tears down the view, while the styled views still
        // exist.
        Styler.instance.unregister(styleableViews)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        initializeRecyclerView()
    }

    /**
     * Copies the four fields unchanged, so `stateListener` receives the same data a host would
     * submit.
     */
    private fun BaseBlocknoteListPresenter.ViewState.toState(): State {
        return State(
                markers = markers,
                loadMarkersThrowable = loadMarkersThrowable,
                isLoading = isLoading,
                query = query
        )
    }

    /**
     * Carries state in both directions: hosts pass it to `submitState`, and `stateListener`
     * receives it on each `render`.
     */
    data class State(
            val markers: List<MarkerItem>,
            val loadMarkersThrowable: Throwable?,
            val isLoading: Boolean,
            val query: String?
    )
}
