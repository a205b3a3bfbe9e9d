/*
 * Displays comic pages in a RecyclerView, one PageView per page. Binding first shows a placeholder
 * bitmap that matches the page ratio, then waits for layout and asks the view model's page loader
 * for the page at the view's measured size. The subscription is stored under the page position. If
 * a position is in recycledPositions, the pending load is skipped at either deferred step and the
 * mark is removed. While a page shows a PageError, each time connectivity returns the page is
 * subscribed again. An attached DataObserver is told about adapter data changes.
 */
package com.lanvivan.reader.comics.ui.views.container.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.android.AscendingPagesMapper
import com.lanvivan.common.android.PagesMapper
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.reader.comics.model.ImageSize
import com.lanvivan.reader.comics.ui.PageRequest
import com.lanvivan.reader.comics.ui.ViewModel
import com.lanvivan.reader.comics.ui.page.PageBitmap
import com.lanvivan.reader.comics.ui.page.PageError
import com.lanvivan.reader.comics.ui.page.PagePlaceholderBitmap
import com.lanvivan.reader.comics.ui.views.PageView
import com.lanvivan.reader.comics.ui.views.PlaceholderBitmapsPool
import com.lanvivan.reader.comics.ui.views.container.AbsPageAdapter
import com.lanvivan.reader.comics.ui.views.container.DataObserver
import com.lanvivan.reader.comics.ui.views.container.PageViewInfo
import com.lanvivan.reader.comics.ui.views.container.PagesAdapter
import com.lanvivan.reader.comics.utils.OnChangedDataObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

internal open class PagesRecyclerAdapter(viewModel: ViewModel) :
    AbsPageAdapter<RecyclerView.ViewHolder>("PagesRecyclerAdapter", viewModel),
    PagesAdapter {

    /**
     * Attaching registers the shared changedDataObserver and detaching unregisters it, so attach
     * and detach must alternate. RecyclerView's observable throws IllegalStateException on a
     * duplicate registration or on removing an observer that is not registered.
     */
    private var dataObserver: DataObserver? = null
        set(value) {
            when {
                value != null -> registerAdapterDataObserver(changedDataObserver)
                else -> unregisterAdapterDataObserver(changedDataObserver)
            }
            field = value
        }

    /**
     * Forwards each adapter change to whichever DataObserver is current, and does nothing when
     * none is attached.
     */
    private val changedDataObserver = OnChangedDataObserver {
        dataObserver?.onDataChanged()
    }

    override val pagesMapper: PagesMapper = AscendingPagesMapper

    override fun detachDataObserver() {
        dataObserver = null
    }

    override fun attachDataObserver(dataObserver: DataObserver) {
        this.dataObserver = dataObserver
    }

    /**
     * The item count follows the pages list directly, so adapter positions index into pages.
     */
    override fun getItemCount() = pages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "onBindViewHolder(): position = $position", null)
        }

        val pageView = (holder.itemView as PageView)
        val pageViewInfo = pages[position]
        // The placeholder is set at once so the cell has the page's ratio and colour before the
        // real bitmap arrives. Its bitmap is drawn from a pool keyed by that ratio.
        pageView.page =
            PagePlaceholderBitmap(
                pageViewInfo.position,
                pageViewInfo.ratio,
                pageViewInfo.color,
                PlaceholderBitmapsPool.obtain(pageViewInfo.ratio)
            )

        // Deferred until the view is laid out; the holder may have been recycled meanwhile
        pageView.post {

            // Example: position 5 is bound and then recycled before this runnable runs, so 5 is in
            // recycledPositions. The mark is removed and no load starts. Removing the mark means a
            // later bind at position 5 loads normally.
            if (position in recycledPositions) {
                recycledPositions.remove(position)
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.WARNING,
                        TAG,
                        "onBindViewHolder(): View.post() position = $position, " +
                                "view was recycled,\n${recycledPositions.sorted()}, " +
                                "view = ${holder.itemView.hashCode()}",
                        null
                    )
                }
                return@post
            }

            // Read inside post because width and height are only set after layout. Before that
            // they would be zero.
            val pageSize = ImageSize(pageView.width, pageView.height)
            val pageRequest = PageRequest(pageViewInfo.position, pageSize, isContentImage = true)

            // A manual retry runs on the worker and replaces the stored subscription for this
            // page.
            pageView.onRetryAction = {
                postWorker {
                    updateSubscription(pageRequest, pageView)
                }
            }

            postWorker {
                // Checked a second time because the view can be recycled between the UI-thread
                // post and this worker task.
                if (position in recycledPositions) {
                    recycledPositions.remove(position)
                    if (Logger.Priority.WARNING >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.WARNING,
                            TAG,
                            "onBindViewHolder(): postWorker() position = $position, " +
                                    " view was recycled,\n${recycledPositions.sorted()}, " +
                                    "view = ${holder.itemView.hashCode()}",
                            null
                        )
                    }
                    return@postWorker
                }

                // Kept under the page position, so each page has its own entry.
                putDisposable(
                    pageViewInfo.position,
                    subscribeNewPage(pageRequest, pageView)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val pageView = PageView(parent.context, parent = parent, attachToParent = false)
        return ViewHolder(pageView)
    }

    /**
     * Resets the view to an empty page so a reused holder never shows the previous page while its
     * next bind loads.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "onViewRecycled(): position = ${holder.adapterPosition}", null)
        }

        (holder.itemView as PageView).page = PageBitmap.empty

        super.onViewRecycled(holder)
    }

    /**
     * Update page
     *
     * @param pageRequest Page request
     * @param pageView Page view
     */
    private fun updateSubscription(pageRequest: PageRequest, pageView: PageView) {
        // Drops the entry for this position and stores a fresh subscription in its place.
        pagesToDisposable.remove(pageRequest.pagePosition)
        pagesToDisposable += pageRequest.pagePosition to subscribeNewPage(pageRequest, pageView)
    }

    /**
     * Subscribe on new page
     *
     * @param pageRequest Page request
     * @param pageView Page view
     */
    private fun subscribeNewPage(pageRequest: PageRequest, pageView: PageView): Disposable = CompositeDisposable(
        viewModel.pageLoader
            .load(
                PageRequest(
                    pageRequest.pagePosition,
                    pageRequest.size,
                    isContentImage = true
                )
            )
            .subscribe(
                { page -> pageView.page = page },
                { error ->
                    if (Logger.Priority.ERROR >= Logger.minPriority) {
                        Logger.log(Logger.Priority.ERROR, TAG, "subscribeNewPage()", error)
                    }
                }
            ),
        ConnectivityNotifier.onAvailableRxJava2().subscribe {
            // Auto-retry only happens while the view shows an error. Every connectivity event in
            // that state calls updateSubscription, which replaces the stored entry.
            if (pageView.page !is PageError) return@subscribe
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.DEBUG,
                    TAG,
                    "subscribeNewPage(): auto retry, position = ${pageRequest.pagePosition}",
                    null
                )
            }
            updateSubscription(pageRequest, pageView)
        }
    )

    /**
     * A bare holder. onBindViewHolder and onViewRecycled cast itemView to PageView, so holders
     * must come from onCreateViewHolder.
     */
    private class ViewHolder(pageView: PageView) : RecyclerView.ViewHolder(pageView)

    companion object {
        private const val TAG = "PagesRecyclerAdapter"
    }
}
