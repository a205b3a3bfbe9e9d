package com.lanvivan.app.views.base

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.adapters.BaseRecyclerAdapter
import rx.Observable
import rx.Subscription

/**
 * A list that asks for its next page when it is scrolled near its end, and shows the first page's
 * loading, error and empty states in its LoaderView. Configure it with the with* calls, then
 * setup(); the presenter's state comes in through setLoadingState.
 */
class LoadableRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var loadMoreListener: (() -> Unit)? = null
    private var loaderView: LoaderView? = null
    private var disposeObservable: Observable<*>? = null
    private var disposeSubscription: Subscription? = null
    private val extraScrollListeners = mutableListOf<OnScrollListener>()

    private var isLoading = false
    private var hasMore = true
    private var error: Throwable? = null

    private val loadMoreScrollListener = object : OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dx != 0 || dy != 0) error = null
            requestMoreIfNeeded()
        }
    }

    fun withAdapter(adapter: Adapter<*>) = apply { this.adapter = adapter }

    fun withLinearLayoutManager() = apply { layoutManager = LinearLayoutManager(context) }

    fun withLoadMoreListener(listener: () -> Unit) = apply { loadMoreListener = listener }

    fun withLoaderView(loaderView: LoaderView) = apply { this.loaderView = loaderView }

    fun withDefaultDecoration() = apply { addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL)) }

    fun withScrollListener(listener: OnScrollListener?) = apply { listener?.let { extraScrollListeners += it } }

    fun withItemAnimator() = apply { itemAnimator = DefaultItemAnimator() }

    /**
     * The listeners are removed when this observable emits, e.g. when the fragment's view goes.
     */
    fun withDisposeObservable(observable: Observable<*>) = apply { disposeObservable = observable }

    fun setup() = apply {
        if (layoutManager == null) withLinearLayoutManager()
        addOnScrollListener(loadMoreScrollListener)
        extraScrollListeners.forEach(::addOnScrollListener)
        loaderView?.setOnRetryListener { loadMoreListener?.invoke() }
        disposeSubscription = disposeObservable?.first()?.subscribe { release() }
    }

    private fun release() {
        removeOnScrollListener(loadMoreScrollListener)
        extraScrollListeners.forEach(::removeOnScrollListener)
        extraScrollListeners.clear()
        loadMoreListener = null
        disposeSubscription = null
    }

    /**
     * The loader shows the state only while the list is empty; a failed later page leaves the
     * loaded items in place and is retried on the next scroll.
     */
    fun setLoadingState(isLoading: Boolean, error: Throwable?, hasMore: Boolean) {
        this.isLoading = isLoading
        stateShown = true
        requested = requested || isLoading
        this.error = error
        this.hasMore = hasMore
        val isEmpty = (adapter?.itemCount ?: 0) == 0
        loaderView?.let { loader ->
            when {
                !isEmpty -> loader.showContent()
                isLoading -> loader.showLoading()
                error != null -> loader.showError(error)
                else -> loader.showContent()
            }
        }
        post { requestMoreIfNeeded() }
    }

    /** An empty list asks for its first page once whatever hasMore says (a list may start with none promised); later pages while there are more. */
    private var requested = false

    /** Nothing is asked for before the screen's first state, which tells whether it is loading already. */
    private var stateShown = false

    private fun requestMoreIfNeeded() {
        val count = adapter?.itemCount ?: 0
        val empty = (adapter as? BaseRecyclerAdapter)?.isEmpty() ?: (count == 0)
        if (!stateShown || isLoading || (!hasMore && (requested || !empty)) || error != null) return
        val manager = layoutManager as? LinearLayoutManager ?: return
        val last = manager.findLastVisibleItemPosition()
        // A shown list none of whose rows shows (a card before its content) asks for it too.
        if (count == 0 || last == NO_POSITION && isShown || last >= count - LOAD_MORE_THRESHOLD) {
            isLoading = true
            requested = true
            loadMoreListener?.invoke()
        }
    }

    private companion object {
        const val LOAD_MORE_THRESHOLD = 5
    }
}
