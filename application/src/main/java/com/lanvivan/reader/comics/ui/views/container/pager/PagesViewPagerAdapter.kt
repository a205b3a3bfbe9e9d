/*
 * Adapts the view model's page list to a recycling pager. Each bound PageView first shows a
 * placeholder, then subscribes to the page loader, its current-item position and connectivity
 * changes. All subscriptions for one page are bundled into a single Disposable, stored in
 * pagesToDisposable under the page's model position. Every map edit runs in a postWorker block on
 * one worker thread, while view updates are posted to the PageView. release() must come last: it
 * quits the worker, after which posted actions are dropped.
 */
package com.lanvivan.reader.comics.ui.views.container.pager

import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.view.ViewGroup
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
import com.lanvivan.reader.comics.ui.views.container.DataObserver
import com.lanvivan.reader.comics.ui.views.container.PageViewInfo
import com.lanvivan.reader.comics.ui.views.container.PagesAdapter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PagesViewPagerAdapter(
    private val viewModel: ViewModel
) : RecyclePagerAdapter<PagesViewPagerAdapter.ViewHolder>(), PagesAdapter {

    private var dataObserver: DataObserver? = null

    override lateinit var pagesMapper: PagesMapper

    private var pages: List<PageViewInfo> = emptyList()

    /**
     * A single background thread that serializes all pagesToDisposable edits. It starts at
     * construction and is stopped by release().
     */
    private val workerThread = HandlerThread("PagesViewPagerAdapterThread").apply { start() }
    private val workerHandler = Handler(workerThread.looper)

    /**
     * Subscribed during construction, so pages can be replaced before any view is bound. It is
     * disposed only in release().
     */
    private val pagesDisposable = viewModel
        .uiManager
        .pages
        .subscribe(::onPagesUpdated)

    private val pagesToDisposable: PagesToDisposable = PagesToDisposable()

    private fun onPagesUpdated(newPages: List<PageViewInfo>) {
        pages = newPages

        notifyDataSetChanged()

        dataObserver?.onDataChanged()
    }

    /**
     * Runs [action] on the worker thread; when that thread is no longer alive the action is dropped with a warning.
     */
    private inline fun postWorker(crossinline action: () -> Unit) {
        if (workerThread.isAlive) {
            workerHandler.post { action() }
        } else {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "postWorker(): bindViewHolderHandler is not alive, action was ignored!", null)
            }
        }
    }

    class ViewHolder(viewGroup: View) :
        RecyclePagerAdapter.ViewHolder(viewGroup)

    override fun createItem(container: ViewGroup): ViewHolder {
        val view = PageView(container.context, null, container, false)

        return ViewHolder(view)
    }

    override fun detachDataObserver() {
        dataObserver = null
    }

    override fun attachDataObserver(dataObserver: DataObserver) {
        this.dataObserver = dataObserver
    }

    /**
     * Teardown runs as a worker task, so map edits queued before it finish first. Once quitSafely
     * has stopped the thread, postWorker ignores further actions.
     */
    override fun release() {
        postWorker {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "onDetachedFromView()", null)
            }

            pagesDisposable.dispose()
            pagesToDisposable.clear()

            pages = emptyList()

            workerThread.quitSafely()
        }
    }

    override fun getCount(): Int = pages.size

    override fun bindItem(holder: ViewHolder, position: Int) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "onBindViewHolder(): position = $position, view = ${(holder.itemView as PageView).hashCode()}, " +
                " thread = ${Thread.currentThread()}", null)
        }

        val pageView = holder.itemView as PageView

        // The pager position is a layout index, so pagesMapper translates it before it indexes
        // pages. An out-of-range result throws here, whereas disposePage checks the range first.
        val pageViewInfo = pages[pagesMapper.layoutToModelPage(position)]

        // Deferred with post so it runs on the view's thread. pageViewInfo is captured now, so a
        // later list update does not change which page this binding requests.
        pageView.post {
            bindPlaceholderAndRequest(
                pageView = pageView,
                pageViewInfo = pageViewInfo,
                holder = holder,
                adapter = this
            )
        }
    }

    private fun bindPlaceholderAndRequest(
        pageView: PageView,
        pageViewInfo: PageViewInfo,
        holder: ViewHolder,
        adapter: PagesViewPagerAdapter
    ) {
        val placeholder = PagePlaceholderBitmap(pageViewInfo.position, pageViewInfo.ratio, pageViewInfo.color)
        pageView.page = (placeholder)

        // The request size is read from the view after the post. A view that has not been laid out
        // yet reports 0 by 0.
        val imageSize = (holder.itemView as PageView).run { ImageSize(width, height) }
        val pageRequest = PageRequest(
            pagePosition = pageViewInfo.position,
            size = imageSize,
            isContentImage = true
        )

        // A manual retry goes through the worker so it is serialized with the other map edits.
        pageView.onRetryAction = {
            adapter.postWorker {
                resubscribePage(pageRequest, pageView)
            }
        }

        // The key is the page's model position, not the layout position. disposePage and
        // resubscribePage look entries up by the same key.
        adapter.postWorker {
            pagesToDisposable.put(
                key = pageViewInfo.position,
                value = subscribeNewPage(pageRequest, pageView)
            )
        }
    }

    override fun onItemDestroyed(holder: ViewHolder, position: Int) {
        val debugPriority = Logger.Priority.DEBUG
        if (debugPriority >= Logger.minPriority) {
            Logger.log(debugPriority, TAG, "onRecycleViewHolder(): position = $position, " +
                "view = ${(holder.itemView as PageView).hashCode()}, thread = ${Thread.currentThread()}", null)
        }

        val pageView = holder.itemView as PageView
        // Clears the image at once so a recycled view does not keep showing the old page.
        pageView.page = (PageBitmap.empty)

        val adapter = this

        // A null handler means the view is not attached to a window, so disposal starts directly
        // instead of through post.
        if (pageView.handler != null) {
            pageView.post { disposePage(adapter, position) }
        } else {
            val warningPriority = Logger.Priority.WARNING
            if (warningPriority >= Logger.minPriority) {
                Logger.log(
                    warningPriority,
                    TAG,
                    "onRecycleViewHolder(): pageView is detached from window, disposing will run without post," +
                        " position = $position",
                    null
                )
            }

            disposePage(adapter, position)
        }
    }

    /**
     * Maps the layout position to a model index again at disposal time, then removes that page's
     * entry, which disposes all of its subscriptions. If pages has shrunk to 3 and modelIndex is
     * 5, the method only logs a warning.
     */
    private fun disposePage(adapter: PagesViewPagerAdapter, position: Int) {
        adapter.postWorker {
            val modelIndex = pagesMapper.layoutToModelPage(position)
            if (modelIndex in pages.indices) {
                val index = pages[modelIndex].position
                pagesToDisposable.remove(index)
            } else {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(
                        priority,
                        TAG,
                        "onRecycleViewHolder(): wrong position [position = $position, " +
                            "pagesList.size = ${pages.size}]",
                        null
                    )
                }
            }
        }
    }

    /**
     * Always disposes the page's current subscriptions first. A new subscription is made only when
     * the request had loadWithSugar set, and that subscription is made with loadWithSugar false.
     */
    private fun resubscribePage(pageRequest: PageRequest, pageView: PageView) {
        pagesToDisposable.remove(pageRequest.pagePosition)

        if (pageRequest.loadWithSugar) {
            val async = pageRequest.copy(loadWithSugar = false)
            pagesToDisposable.put(
                key = async.pagePosition,
                value = subscribeNewPage(async, pageView)
            )
        }
    }

    /**
     * Bundles three subscriptions so that one dispose call ends all of them. Loader emissions
     * become the view's page, with loader errors ignored by the empty handler. A false position
     * value resets zoom, and regained connectivity retries a page that is showing an error.
     */
    private fun subscribeNewPage(pageRequest: PageRequest, pageView: PageView): Disposable {
        return CompositeDisposable(
            viewModel.pageLoader
                .load(pageRequest)
                .doOnNext {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(
                            priority,
                            TAG,
                            "onBindViewHolder(): update, page = $it, thread = ${Thread.currentThread()}",
                            null
                        )
                    }
                }
                .subscribe(
                    { pageView.page = (it) },
                    {}
                ),
            viewModel.currentItemManager
                .observePosition(pageRequest.pagePosition)
                .subscribe {
                    if (!it) {
                        pageView.resetZoom()
                    }
                },
            ConnectivityNotifier.onAvailableRxJava2().subscribe {
                // Only a view currently showing a PageError is retried, so connectivity events do
                // nothing for pages that have loaded.
                if (pageView.page is PageError) {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(
                            priority,
                            TAG,
                            "subscribeNewPage(): auto retry, position = ${pageRequest.pagePosition}",
                            null
                        )
                    }
                    // Posted to the worker because resubscribePage edits the map and disposes this
                    // same CompositeDisposable, which includes the subscription running this
                    // callback.
                    postWorker { resubscribePage(pageRequest, pageView) }
                }
            }
        )
    }

    companion object {
        internal const val TAG = "PagesViewPagerAdapter"
    }
}
