/*
 * A RecyclerView adapter base that shows a list of page keys and keeps one Disposable per page key
 * in pagesToDisposable, disposing it when that page's view is recycled. Subclasses draw each page
 * in bindPage, and onBindViewHolder only looks up the key and logs. Recycling and detaching do
 * their map and list work on one background HandlerThread through postWorker, so those steps run
 * one at a time in post order. After detach the thread is stopped, and later postWorker calls only
 * log a warning.
 */
package com.lanvivan.reader.book.ui.page

import android.os.Handler
import android.os.HandlerThread
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.logger.Logger
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.TreeMap

abstract class AbstractPagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keys of recycled pages that had no tracked disposable; entries are only ever added, and the
     * sorted set is printed in the warning log.
     */
    private var recycledPages: MutableSet<String> = mutableSetOf()

    /**
     * Started at construction; every action passed to postWorker runs on this single looper
     * thread.
     */
    private var handlerThread: HandlerThread = HandlerThread("AbstractPagesAdapterThread").apply { start() }

    private var handler: Handler = Handler(handlerThread.looper)


    /**
     * Page keys in adapter order; item count and positions come from this list, and
     * PagesUpdateAction replaces it with each new Pages snapshot.
     */
    internal var pagesList: List<String> = emptyList()

    // No pages subscription is handed to the adapter, so there is none to dispose on detach.
    private var pagesDisposable: Disposable = Disposables.disposed()

    /**
     * The map gets a reference back to this adapter so its logging can read logTag; removing a key
     * through it also disposes the stored value.
     */
    internal var pagesToDisposable: TreeMap<String, Disposable> = PagesDisposableMap().also { it.adapter = this }
        private set

    /**
     * When null, all logging in the adapter, the map and the update action is skipped.
     */
    internal var logTag: String? = null
        private set

    override fun getItemCount() = pagesList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = pagesList[position]

        logTag?.let { tag ->
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.DEBUG,
                    tag,
                    "onBindViewHolder(): " +
                        "progress = $page${if (pagesToDisposable.keys.contains(page)) "(already observed)" else ""}",
                    null
                )
            }
        }

        bindPage(holder, page)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // This can be -1 when the item has already been removed; disposeView's range check then
        // only logs a warning.
        val adapterPosition = holder.adapterPosition
        val view = holder.itemView

        // A view that is not attached has no handler, so disposal is queued straight away;
        // otherwise it first passes through the view's message queue and then goes to the worker.
        if (holder.itemView.handler == null) {
            disposeView(adapterPosition, view)
        } else {
            holder.itemView.post {
                disposeView(adapterPosition, view)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // This is queued behind any disposals already posted, so they still see the old list
        // before it is emptied.
        postWorker {
            pagesDisposable.dispose()
            pagesToDisposable.clear()
            pagesList = emptyList()

            // Messages already queued still run before the looper stops; once the thread ends,
            // postWorker only logs.
            handlerThread.quitSafely()
            System.gc()
        }
    }

    protected fun postWorker(action: () -> Unit) {
        if (handlerThread.isAlive) {
            handler.post { action() }
        } else {
            logTag?.let { tag ->
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(Logger.Priority.WARNING, tag, "postWorker(): bindViewHolderHandler is not alive!", null)
                }
            }
        }
    }

    protected abstract fun bindPage(holder: RecyclerView.ViewHolder, page: String)

    /**
     * The key is read from the current pagesList on the worker thread, so a list swapped in after
     * recycling decides which entry goes. For example, position 2 with [a, b, c] removes and
     * disposes c's entry.
     */
    private fun disposeView(position: Int, view: View) = postWorker {
        if (position >= 0 && position < pagesList.size) {
            val key = pagesList[position]
            if (pagesToDisposable[key] != null) {
                pagesToDisposable.remove(key)
            } else {
                recycledPages.add(key)
                logTag?.let { tag ->
                    if (Logger.Priority.WARNING >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.WARNING,
                            tag,
                            "onViewRecycled(): position = $position, view was not binded!,\n" +
                                "recycledPagesList = ${recycledPages.sorted()}, view = ${view.hashCode()}",
                            null
                        )
                    }
                }
            }
        } else {
            logTag?.let { tag ->
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.WARNING,
                        tag,
                        "onViewRecycled(): " +
                            "wrong position [adapterPosition = $position, pagesList.size = ${pagesList.size}], " +
                            "just ignore.",
                        null
                    )
                }
            }
        }
    }
}
