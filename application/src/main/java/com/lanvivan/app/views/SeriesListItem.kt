/*
 * Renders one series entry as a card with a book's title, authors and counters, plus an add button
 * whose look follows connectivity and download progress. bind stores the part's resource as book
 * and wires the click handlers. Attaching to a window subscribes to the two notifiers for that
 * book, and detaching drops those subscriptions. Subclasses supply the layout and may push extra
 * predicates into showAddItemViewConditions, which the button's state listener checks on each
 * state change. Clicks go to the optional listener, and the add button's action depends on its
 * current state.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.lanvivan.common.addSubscription
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.show
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.common.unreachable
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import com.lanvivan.utils.BookUtils
import com.lanvivan.utils.CountersFormatterUtils
import com.lanvivan.utils.ErrorToast
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

abstract class SeriesListItem(
    context: Context, attrs: AttributeSet?,
    @LayoutRes layoutRes: Int
) : FrameLayout(context, attrs) {
    var listener: BookItemListener? = null
    var controlType: String = "list"
    var controlsTrackingIsOverridden = false
    protected var book: IBook? = null
    /**
     * Each view is looked up on first access, which works only after init has inflated the layout;
     * NONE skips synchronisation of the lazy initialiser.
     */
    private val root: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(2131429111) as ViewGroup }
    private val title: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(2131428515) as TextView }
    private val author: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(2131428513) as TextView }
    private val counters: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(2131428514) as TextView }
    protected val add: AddItemView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(2131427452) as AddItemView }
    private val subscriptions = CompositeSubscription()
    protected val showAddItemViewConditions = mutableListOf<(AddItemView.State)->Boolean>()

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(context, layoutRes, this)
        // A null book makes this condition false, so an unbound or unpublished book keeps the add
        // button invisible.
        showAddItemViewConditions.add { book?.isPublished == true }
        // The add button stays visible only while every condition accepts the current state
        add.addOnStateChangedListener { state ->
            if (state != null && showAddItemViewConditions.all { it.invoke(state) }) {
                add.show()
            } else {
                add.makeInvisible()
            }
        }
    }

    open fun bind(issue: SeriesPart) {
        // A null resource sets book to null but leaves the texts and handlers from the previous
        // bind in place.
        book = issue.resource?.also {
            title.text = it.title
            author.text = BookUtils.setAuthorSpannable(context, it.authors)
            setAddClickListener(it)
            updateCounters(it)
            root.setOnClickListener { _ -> onRootClick(it) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscriptions start only here, so the book must be bound before the view is attached for
        // updates to reach the button.
        book?.also {
            subscribeToChanges(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear unsubscribes everything but keeps the composite usable for the next attach.
        subscriptions.clear()
    }

    private fun onRootClick(book: IBook) {
        listener?.onBookAdd(book)
    }

    private fun setAddClickListener(book: IBook) {
        if (book.isPublished.not()) return

        add.setOnClickListener { onAddClick(book) }
    }

    private fun onAddClick(book: IBook) {
        // The action follows the button's state at click time: PLUS starts a download, CLOUD opens
        // the book, and either downloading state removes it; any other state reaches
        // unreachable().
        when (add.state) {
            AddItemView.State.PLUS -> listener?.onBookDownload(book)
            AddItemView.State.CLOUD -> listener?.onBookClick(book)
            AddItemView.State.DOWNLOADING, AddItemView.State.DOWNLOADING_INDETERMINATE -> listener?.onBookRemove(
                book
            )
            else -> unreachable()
        }
    }

    private fun updateCounters(book: IBook) {
        if (book.isReadable) {
            counters.text = BookUtils.getCardMetaString(context, book)
        } else {
            counters.text = CountersFormatterUtils.getCountersString(context, book)
        }
    }

    private fun subscribeToChanges(book: IBook) {
        if (book.isPublished.not()) return

        // Clearing first drops subscriptions from an earlier attach, so the button is not driven
        // twice.
        subscriptions.clear()
        subscriptions.addSubscription(ConnectivityNotifier.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { networkType ->
                add.setStyle(if (networkType.isConnected) AddItemView.Style.online() else AddItemView.Style.offline())
            })
        subscriptions.addSubscription(DownloadStatusNotifier.observeStatuses(book)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (progress, error) ->
                add.state = AddItemView.State.fromProgress(book.isReadable, progress)
                if (DownloadStatusNotifier.isIntermediateProgress(progress)) add.setProgress(progress)
                if (error != null) ErrorToast.showDownloadError(context, error)
            })
    }
}
