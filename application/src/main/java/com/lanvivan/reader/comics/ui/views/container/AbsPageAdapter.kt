/*
 * Keeps the adapter's page list in step with the view model's pages stream, rebinding everything
 * on each emission, and tracks one Disposable per page so that recycling a view releases that
 * page's work. Recycling hops first onto the item view's UI thread when it has one, then onto a
 * private worker thread. There the adapter position is mapped through pagesMapper to an index in
 * pages, and that page's own position is used as the key to remove and dispose its entry.
 * Detaching from the RecyclerView posts the whole teardown to the same worker. After that,
 * postWorker drops further tasks with a warning.
 */
package com.lanvivan.reader.comics.ui.views.container

import android.os.Handler
import android.os.HandlerThread
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.android.PagesMapper
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.comics.ui.ViewModel
import io.reactivex.disposables.Disposable
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * The message lambda is only evaluated when DEBUG is at or above Logger.minPriority, so costly
 * strings such as the sorted key lists are skipped otherwise.
 */
private inline fun String.d(message: () -> String) {
    val priority = Logger.Priority.DEBUG
    if (priority >= Logger.minPriority) {
        Logger.log(priority, this, message(), null)
    }
}

private inline fun String.w(message: () -> String) {
    val priority = Logger.Priority.WARNING
    if (priority >= Logger.minPriority) {
        Logger.log(priority, this, message(), null)
    }
}

internal abstract class AbsPageAdapter<T : RecyclerView.ViewHolder>(
    protected val tag: String,
    protected val viewModel: ViewModel
) : RecyclerView.Adapter<T>() {

    /**
     * The pages subscription replaces this list whole, and disposeView reads it on the worker
     * thread. Detach resets it to empty, so later recycles fall into the wrong-position branch.
     */
    protected var pages: List<PageViewInfo> = emptyList()
    abstract val pagesMapper: PagesMapper

    /**
     * Holds adapter positions whose recycled view had no disposable registered. It uses a
     * concurrent set because the worker thread adds to it.
     */
    protected val recycledPositions: MutableSet<Int> = Collections.newSetFromMap(ConcurrentHashMap<Int, Boolean>())

    /**
     * The subscription starts as soon as the adapter is constructed. It is disposed only in
     * onDetachedFromRecyclerView.
     */
    private val pagesDisposable = viewModel.uiManager.pages
        .subscribe {
            pages = it
            notifyDataSetChanged()
        }

    /**
     * Each adapter starts its own thread at construction, and detach quits it.
     */
    private val workerThread = HandlerThread("AbsPageAdapterThread").apply { start() }
    private val workerHandler: Handler = Handler(workerThread.looper)
    /**
     * Maps a page key (PageViewInfo.position) to the work bound to that page. Both clear and
     * remove dispose the values they drop.
     */
    protected val pagesToDisposable = object : ConcurrentHashMap<Int, Disposable>() {
        private fun keysString() = keys.sorted().toString()

        override fun clear() {
            values.forEach { it.dispose() }
            super.clear()
        }

        override fun put(key: Int, value: Disposable): Disposable? {
            return super.put(key, value).also {
                tag.d { "put(): $key, pages = ${keysString()}" }
            }
        }

        override fun remove(key: Int): Disposable? {
            // This returns null when the key is absent. disposeView uses that null to tell that
            // the view was never bound.
            return super.remove(key)?.also { it.dispose() }.also {
                tag.d { "remove(): $key, pages = ${keysString()}" }
            }
        }
    }

    private fun disposeView(position: Int, view: View) {
        postWorker {
            // Turns the adapter position into an index into pages. An index of -1, or any index
            // once pages is emptied, is logged and ignored.
            val layoutPosition = pagesMapper.layoutToModelPage(position)
            if (layoutPosition >= 0 && layoutPosition < pages.size) {
                // The map key is the page's own position field, not the adapter index.
                val key = pages[layoutPosition].position
                pagesToDisposable.remove(key)
                    ?: run {
                        recycledPositions.add(position)
                        tag.w {
                            "onViewRecycled(): position = $position, view was not binded!," +
                                    "\nrecycledPagesList = ${recycledPositions.sorted()}, " +
                                    "view = ${view.hashCode()}"
                        }
                        return@postWorker
                    }
            } else {
                tag.w { "onViewRecycled(): wrong position [adapterPosition = $position, pagesList.size = ${pages.size}], just ignore." }
                return@postWorker
            }
        }
    }

    /**
     * The stream is stopped first so no new list arrives, then every page disposable is disposed.
     * Only after that is the thread quit.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        postWorker {
            tag.d { "onDetachedFromRecyclerView()" }
            pagesDisposable.dispose()
            pagesToDisposable.clear()
            pages = emptyList()
            workerThread.quitSafely()
            recycledPositions.clear()
        }
    }

    override fun onViewRecycled(holder: T) {
        // The position and view are captured now because the posted work may run after the holder
        // is reused.
        val position = holder.adapterPosition
        val view = holder.itemView

        // A view without a handler is not attached, and View.post would hold the task until the
        // view attaches again. In that case disposeView is called directly.
        if (holder.itemView.handler != null) {
            holder.itemView.post { disposeView(position, view) }
        } else {
            disposeView(position, view)
        }
    }

    protected fun putDisposable(page: Int, disposable: Disposable) {
        pagesToDisposable[page] = disposable
    }

    /**
     * All worker tasks go through here.
     */
    protected fun postWorker(action: () -> Unit) {
        if (workerThread.isAlive) {
            workerHandler.post { action() }
        } else {
            tag.w { "postWorker(): bindViewHolderHandler is not alive!" }
        }
    }
}
