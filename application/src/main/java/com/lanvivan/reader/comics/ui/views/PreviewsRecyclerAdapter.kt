/*
 * Shows page previews as thumbnails in a RecyclerView: each bound cell first gets a placeholder,
 * then, after two deferrals, a subscription that loads the real page bitmap at the cell's measured
 * size. Each subscription bundles the page load, the "is current page" flag and a retry when
 * connectivity returns, and is stored per model page through putDisposable. Layout positions are
 * turned into model pages through pagesMapper, which must be assigned before the first bind or
 * click. An outer DataObserver can be attached, and adapter data changes are then forwarded to it.
 */
package com.lanvivan.reader.comics.ui.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.android.PagesMapper
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.reader.comics.model.ImageSize
import com.lanvivan.reader.comics.ui.PageRequest
import com.lanvivan.reader.comics.ui.ViewModel
import com.lanvivan.reader.comics.ui.page.PageBitmap
import com.lanvivan.reader.comics.ui.page.PageError
import com.lanvivan.reader.comics.ui.page.PagePlaceholderBitmap
import com.lanvivan.reader.comics.ui.views.container.AbsPageAdapter
import com.lanvivan.reader.comics.ui.views.container.DataObserver
import com.lanvivan.reader.comics.ui.views.container.PagesAdapter
import com.lanvivan.reader.comics.utils.OnChangedDataObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Clicks report the model page index, not the layout position, to pageSelectionListener.
 */
internal open class PreviewsRecyclerAdapter(
    viewModel: ViewModel,
    private val pageSelectionListener: (pagePosition: Int) -> Unit
) : AbsPageAdapter<RecyclerView.ViewHolder>(TAG, viewModel), PagesAdapter {

    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException, so
     * it must be set before any bind, click or debug log that maps a position.
     */
    override lateinit var pagesMapper: PagesMapper

    /**
     * Forwards every adapter data change to the outer observer; while none is attached the call is
     * a no-op.
     */
    private val dataSetObserver = OnChangedDataObserver { dataObserver?.onDataChanged() }

    // (un)registers the adapter observer whenever an outer observer is attached or removed
    private var dataObserver: DataObserver? = null
        set(value) {
            // Registration is tied to the setter, so the inner observer only listens while an
            // outer observer exists.
            if (value != null) {
                registerAdapterDataObserver(dataSetObserver)
            } else {
                unregisterAdapterDataObserver(dataSetObserver)
            }
            field = value
        }

    /**
     * Setting null goes through the setter, which unregisters the inner observer.
     */
    override fun detachDataObserver() {
        dataObserver = null
    }

    override fun attachDataObserver(dataObserver: DataObserver) {
        this.dataObserver = dataObserver
    }

    /**
     * Counts model pages; the mapper is not applied here.
     */
    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The priority check avoids building the message string when debug logging is off.
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(
                Logger.Priority.DEBUG,
                TAG, "onBindViewHolder(): page = ${pages[pagesMapper.layoutToModelPage(position)]}, " +
                        "position = $position, view = ${holder.itemView.hashCode()}",
                null
            )
        }
        // Captured once and shared by both deferred checks. It can be
        // RecyclerView.NO_POSITION (-1) while adapter updates are pending.
        val adapterPosition = holder.adapterPosition
        // Holders always come from onCreateViewHolder, which wraps a PreviewPageView, so the cast
        // matches.
        val imageView = holder.itemView as PreviewPageView
        val pageViewInfo = pages[pagesMapper.layoutToModelPage(position)]

        // update placeholder
        val placeholder = PagePlaceholderBitmap(
            position = pageViewInfo.position,
            ratio = pageViewInfo.ratio,
            color = pageViewInfo.color,
            bitmap = PlaceholderBitmapsPool.obtain(pageViewInfo.ratio)
        )
        // The placeholder is shown at once, so the cell has a ratio-matched bitmap and color while
        // the real page loads; its bitmap comes from a pool keyed by ratio.
        imageView.page = placeholder
        imageView.setOnClickListener {
            // Maps the current layout position to a model page when clicked, not when bound.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) {
                pageSelectionListener(pagesMapper.layoutToModelPage(clickedPosition))
            }
        }

        // The work runs later on the UI thread, after binding returns, so the size read from
        // imageViewSize is taken outside the bind call.
        imageView.post {
            // the view was recycled before this action ran
            if (adapterPosition in recycledPositions) {
                // Removing the entry consumes the recycle mark, so a later bind to the same
                // position is not skipped as well.
                recycledPositions.remove(adapterPosition)
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.WARNING,
                        TAG, "onBindViewHolder(): View.post() position = $adapterPosition, " +
                                "view was recycled,\n${recycledPositions.sorted()}, view = ${holder.itemView.hashCode()}",
                        null
                    )
                }
                return@post // no more action needed
            }
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.DEBUG,
                    TAG, "onBindViewHolder(): imageViewSize = ${imageView.imageViewSize}, " +
                            " position = $position, view = ${imageView.hashCode()}",
                    null
                )
            }
            // The recycled check is repeated here because the view can be recycled between the
            // post and the moment this block runs.
            postWorker {
                // the view was recycled before this action ran
                if (adapterPosition in recycledPositions) {
                    recycledPositions.remove(adapterPosition)
                    if (Logger.Priority.WARNING >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.WARNING,
                            TAG, "onBindViewHolder(): postWorker() position = $adapterPosition, " +
                                    " view was recycled,\n${recycledPositions.sorted()}, view = ${holder.itemView.hashCode()}",
                            null
                        )
                    }
                    return@postWorker // no more action needed
                }

                val imageViewSize = imageView.imageViewSize
                // The pair maps straight across, e.g. (120, 180) becomes ImageSize(120, 180).
                val lanvivanImageSize = ImageSize(imageViewSize.first, imageViewSize.second)
                val pageRequest = PageRequest(pageViewInfo.position, lanvivanImageSize, false)
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.DEBUG,
                        TAG, "onBindViewHolder(): imageViewSize = $lanvivanImageSize, " +
                                "position = $position, ${imageView.hashCode()}, view = ${holder.itemView.hashCode()}",
                        null
                    )
                }
                // The combined disposable is stored under the model page position, not the layout
                // position.
                putDisposable(pageViewInfo.position, subscribeNewPage(pageRequest, imageView))
            }
        }
    }

    private fun updateSubscription(pageRequest: PageRequest, view: PreviewPageView) {
        // Replaces the stored entry for the page with a fresh subscription made for the same view
        // and request.
        pagesToDisposable.remove(pageRequest.pagePosition)
            .also {
                val notUsedDisposable = pageRequest.pagePosition to subscribeNewPage(pageRequest, view)
                pagesToDisposable[notUsedDisposable.first] = notUsedDisposable.second
            }
    }

    private fun subscribeNewPage(pageRequest: PageRequest, view: PreviewPageView): Disposable {
        // Each emission replaces the view's page; errors are only logged, so the view keeps
        // whatever it showed last, such as a PageError that the connectivity retry below looks
        // for.
        val updateSubscription = viewModel.pageLoader
            .load(PageRequest(pageRequest.pagePosition, pageRequest.size, false))
            .subscribe({ page ->
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(Logger.Priority.DEBUG, TAG, "subscribeNewPage(): update, page = $page", null)
                }
                view.page = page
            }, { e ->
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(Logger.Priority.ERROR, TAG, "subscribeNewPage()", e)
                }
            })
        // Keeps the view's target flag in step with whether this page is the current item.
        val updateTargets = viewModel.currentItemManager
            .observePosition(pageRequest.pagePosition)
            .subscribe { isTarget -> view.target = isTarget }
        val updateConnectionWhenAvailable = ConnectivityNotifier.onAvailableRxJava2().subscribe {
            // retry a failed page once the connection is back
            if (view.page is PageError) {
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.DEBUG,
                        TAG, "subscribeNewPage(): auto retry, position = ${pageRequest.pagePosition}",
                        null
                    )
                }
                updateSubscription(pageRequest, view)
            }
        }

        // Bundling all three lets one dispose call stop loading, target updates and retries
        // together.
        return CompositeDisposable(updateSubscription, updateTargets, updateConnectionWhenAvailable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = PreviewPageView(parent.context)

        return ViewHolder(view)
    }

    /**
     * All cells share one type, so any recycled holder can serve any position.
     */
    override fun getItemViewType(position: Int): Int = VIEW_TYPE

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            val page = (holder.itemView as PreviewPageView).page
            Logger.log(
                Logger.Priority.DEBUG,
                TAG, "onViewRecycled(): page = $page, " +
                        "pos = ${holder.adapterPosition}, view = ${holder.itemView.hashCode()}",
                null
            )
        }
        (holder.itemView as PreviewPageView).also {
            // Resetting page and target keeps a reused cell from briefly showing the previous page
            // or its highlight.
            it.page = PageBitmap.empty
            it.target = false
        }
        super.onViewRecycled(holder)
    }

    private class ViewHolder(view: PreviewPageView) : RecyclerView.ViewHolder(view)

    companion object {

        private const val TAG = "PreviewsRecyclerAdapter"
        private const val VIEW_TYPE = 101
    }
}
