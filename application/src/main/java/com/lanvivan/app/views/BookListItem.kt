/*
 * An abstract list row that inflates a layout chosen by its subclass, shows an IBook in it and
 * drives an AddItemView download control. bind() stores the book and refreshes every child view
 * for the current size, then subscribes to connectivity, download-status and book-edit streams.
 * Those subscriptions are cleared on detach and rebuilt on attach from the stored book. The add
 * control is visible only while every registered predicate accepts its state. Clicks go to
 * BookItemListener, and the track calls are skipped when controlsTrackingIsOverridden is set.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.common.addSubscription
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.removeAllChildren
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.common.unreachable
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import com.lanvivan.utils.BookUtils
import com.lanvivan.utils.CountersFormatterUtils
import com.lanvivan.utils.ErrorToast
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * The layout must contain root, cover, title, authors and add_item_view, because those lookups
 * cast without null checks. The labels, counters, meta, meta prefix and indicator views may be
 * absent.
 */
abstract class BookListItem
protected constructor(context: Context, attrs: AttributeSet?,
        layoutRes: Int) : FrameLayout(context, attrs) {

    // SMALL hides the cover, labels and counters, passes extra arguments to the authors formatter
    // and crops the title.
    enum class Size(val value: Int) {
        SMALL(0), NORMAL(1)
    }

    class ViewHolder(bookListItem: BookListItem):
            BaseViewHolder<BookListItem>(bookListItem) {

        /**
         * Releases the cover when the holder is recycled.
         */
        override fun recycle() {
            view.cover.recycle()
        }
    }

    // Each view is looked up once, on first access after the layout has been inflated in init.
    // NONE means there is no locking. If a required view is missing, its first access throws.
    private val coverLazy: Lazy<Cover> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.cover) as Cover }
    private val rootLazy: Lazy<ViewGroup> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.root) as ViewGroup }
    private val textViewTitleLazy: Lazy<TextView> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.text_view_title) as TextView }
    private val textViewAuthorsLazy: Lazy<TextView> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.text_view_authors) as TextView }
    private val addItemViewLazy: Lazy<AddItemView> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.add_item_view) as AddItemView }
    // `as?` yields null when the view is missing, so every use of these optional views goes
    // through `?.`.
    private val labelsContainerLazy: Lazy<ViewGroup?> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.layout_labels) as? ViewGroup }
    private val textViewCountersLazy: Lazy<TextView?> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.text_view_counters) as? TextView }
    private val textViewMetaLazy: Lazy<TextView?> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.text_view_meta) as? TextView }
    private val textViewMetaPrefixLazy: Lazy<TextView?> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.text_view_meta_prefix) as? TextView }
    private val hasNewEpisodesIndicatorLazy: Lazy<ImageView?> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.has_new_episodes_indicator) as? ImageView }

    // The book stays null until bind(); the size observer, click handlers and attach hook do
    // nothing before then.
    protected var book: IBook? = null
    var listener: BookItemListener? = null
    var onAddToWishListListener: AddToWishListListener? = null

    // Changing the size rebinds the current book so that all size-dependent views update.
    // Assigning the same value does nothing.
    var size: Size by Delegates.observable(Size.NORMAL) { _, old, new ->
        if (old != new) {
            book?.let { bind(it) }
        }
    }

    // When true, every click handler skips its track call. controlType is passed as the
    // replacement argument to each of those calls.
    var controlsTrackingIsOverridden : Boolean = false
    var controlType : String = "list"

    protected val addItemView: AddItemView
        get() = addItemViewLazy.value

    val defaultAnalyticsId: String?
        get() = book?.uuid

    // Every predicate must accept the current state for the add-item control to be shown
    private val needToShowFunctions = mutableListOf<(AddItemView.State) -> Boolean>()
    val cover: Cover
        get() = coverLazy.value

    private val root: ViewGroup
        get() = rootLazy.value

    private val textViewTitle: TextView
        get() = textViewTitleLazy.value

    private val textViewAuthors: TextView
        get() = textViewAuthorsLazy.value

    private val labelsContainer: ViewGroup?
        get() = labelsContainerLazy.value

    private val textViewCounters: TextView?
        get() = textViewCountersLazy.value

    private val textViewMeta: TextView?
        get() = textViewMetaLazy.value

    private val textViewMetaPrefix: TextView?
        get() = textViewMetaPrefixLazy.value

    private val hasNewEpisodesIndicator: ImageView?
        get() = hasNewEpisodesIndicatorLazy.value

    // The composite is emptied with clear() rather than unsubscribe(). This keeps it usable for
    // later subscriptions when the book is rebound or the view is reattached.
    private val subscriptions = CompositeSubscription()

    init {
        // Width matches the parent and height wraps the inflated layout.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(context, layoutRes, this)
        // The predicate reads book when it is evaluated, not when it is added. Before bind() it
        // returns false, so the add control stays hidden.
        needToShowFunctions.add { book?.isPublished ?: false }
        setupClickListeners()
    }

    protected fun setupClickListeners() {
        with(addItemView) {
            // Visibility is re-evaluated on every state change, for example when a download-status
            // emission sets a new state.
            addOnStateChangedListener { state ->
                if (shouldShowAddItem(state)) {
                    show()
                } else {
                    makeInvisible()
                }
            }

            // The action depends on the current state. PLUS starts a download through
            // onBookDownload, either download state cancels through onBookRemove, and CLOUD calls
            // onBookClick. Any other state goes to unreachable().
            setOnClickListener {
                when (state) {
                    AddItemView.State.PLUS -> {
                        if (!controlsTrackingIsOverridden) {
                            trackItemAdd(replacement = controlType)
                        }
                        book?.let {
                            // Serials show indeterminate progress right away
                            if ((it as? Book)?.sourceType == "serial") {
                                state = AddItemView.State.DOWNLOADING_INDETERMINATE
                            }

                            listener?.onBookDownload(it) }
                    }
                    AddItemView.State.DOWNLOADING,
                    AddItemView.State.DOWNLOADING_INDETERMINATE -> {
                        if (!controlsTrackingIsOverridden) {
                            trackItemDownloadCancel(replacement = controlType)
                        }
                        book?.let { listener?.onBookRemove(it) }
                    }
                    AddItemView.State.CLOUD -> {
                        if (!controlsTrackingIsOverridden) {
                            trackItemDownload(replacement = controlType)
                        }
                        book?.let { listener?.onBookClick(it) }
                    }
                    else -> unreachable()
                }
            }
        }
    }

    // Returns this for chaining. The root click listener captures this book parameter.
    // subscribeToUpdates() clears the previous book's streams, so a reused row does not keep
    // reacting to an old book.
    open fun bind(book: IBook): BookListItem {
        this.book = book

        root.setOnClickListener {
            if (!controlsTrackingIsOverridden) {
                trackItem(replacement = controlType)
            }
            listener?.onBookAdd(book)
        }
        cover.setVisible(size == Size.NORMAL)
        setCoverSize(book)
        // NORMAL formats every author. SMALL passes the and_others string and a count of 1 to the
        // formatter.
        textViewAuthors.text = if (size == Size.NORMAL) BookUtils.getAuthorsString(book.authors)
        else BookUtils.getAuthorsString(book.authors, context.getString(R.string.and_others), 1)
        textViewTitle.text = if (size == Size.NORMAL) book.title else BookUtils.getTitleCropped(book.title)

        updateLabels(book)
        updateCounters(book)
        updateAddItemVisibility()
        subscribeToUpdates(book)

        bindMetaViews(book)
        return this
    }

    open fun setCoverSize(book: IBook) {
        cover.setVisible(size == Size.NORMAL)
        if (size == Size.NORMAL) {
            cover.bind(book)
        }
    }

    open fun updateLabels(book: IBook) {
            // Existing children are removed first so that repeated binds do not pile up labels. In
            // SMALL the container is left empty.
            labelsContainer?.removeAllChildren()
            if (size == Size.NORMAL) {
                // A language label is added only for a non-empty slug that ProfileInfoManager does
                // not report as the user's language. It is added before the book's own labels, so
                // it comes first.
                if (book.slug.isNotEmpty() && !ProfileInfoManager.isMyLanguage(book.slug)) {
                    val label = LabelView(context, null, LabelView.Size.SMALL).apply {
                        setUppercaseTitle(book.slug)
                    }
                    labelsContainer?.addView(label, ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT).apply {
                        marginEnd = context.getDimensionPixelOffset(R.dimen.horizontal_small_margin)
                    })
                }

                book.labels
                        .forEach {
                            val label = LabelView(context, null, LabelView.Size.SMALL).apply {
                                applyLabelStyle(it.title, it.color)
                            }
                            labelsContainer?.addView(label, ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT).apply {
                                marginEnd = context.getDimensionPixelOffset(R.dimen.horizontal_small_margin)
                            })
                        }
            }
        }

    open fun updateCounters(book: IBook) {
        // Counters show only for a free, non-readable book in NORMAL size. For example, a free
        // book that is readable gets the counters view hidden and its text set to null.
        val needToShowCounters: Boolean = book.isFree && !book.isReadable
                && size == Size.NORMAL

        textViewCounters?.setVisible(needToShowCounters)
        textViewCounters?.text = if (needToShowCounters) {
            // With `?.` assignment the right-hand side is evaluated only when textViewCounters is
            // non-null, so the `!!` sees a non-null view.
            CountersFormatterUtils.getCountersString(textViewCounters!!.context, book)
        } else null
    }

    // Applies the same rule as the state listener, but to the state the control already has at
    // bind time.
    private fun updateAddItemVisibility() {
        if (!shouldShowAddItem(addItemView.state)) {
            addItemView.makeInvisible()
        } else {
            addItemView.show()
        }
    }

    private fun bindMetaViews(book: IBook) {
        textViewMeta?.text = BookUtils.getCardMetaString(context, book)
        // Each meta view is hidden when the formatter returns empty text.
        textViewMeta?.setVisible(textViewMeta?.text?.isEmpty() == false)
        textViewMetaPrefix?.text = BookUtils.getCardMetaPrefixString(book)
        textViewMetaPrefix?.setVisible(textViewMetaPrefix?.text?.isEmpty() == false)

        // The indicator shows only when the book has a card and that card's isCompleted is true; a
        // null card hides it.
        hasNewEpisodesIndicator?.setVisible(book.card?.isCompleted ?: false)
    }

    // A null state gives false, and an empty predicate list gives true through the non-local
    // return. Otherwise all predicates must pass. For example, a published book in state PLUS with
    // no extra predicates gives true.
    private fun shouldShowAddItem(state: AddItemView.State?) : Boolean {
        return state?.let { state ->
            if (needToShowFunctions.isEmpty()) {
                return true
            }
            needToShowFunctions.all { it(state) }
        } ?: false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cleared the subscriptions, so reattaching rebuilds them for the stored book.
        book?.let { subscribeToUpdates(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscriptions.clear()
    }

    private fun subscribeToUpdates(book: IBook) {
        // Clearing first prevents duplicate streams when both bind() and onAttachedToWindow()
        // subscribe. Unpublished books get no streams, and the seeded predicate keeps their add
        // control hidden.
        subscriptions.clear()

        if (!book.isPublished) {
            return
        }

        // Switches the add control between its connected and disconnected styles. Emissions are
        // moved to the main thread because they touch views.
        subscriptions.addSubscription(ConnectivityNotifier.observe().observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    addItemView.setStyle(
                            if (it.isConnected) AddItemView.Style.connected() else AddItemView.Style.disconnected())
                }))

        subscriptions.addSubscription(
                DownloadStatusNotifier.observeStatuses(book).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val progress = it.progress
                    val error = it.error

                    // The state comes from readability and the reported progress. Only progress
                    // that DownloadStatusNotifier treats as intermediate is pushed to the control.
                    // Each emission that carries an error shows a toast.
                    addItemView.state = AddItemView.State.fromProgress(book.isReadable, progress)
                    if (DownloadStatusNotifier.isIntermediateProgress(progress)) {
                        addItemView.setProgress(progress)
                    }
                    error?.let { ErrorToast.showDownloadError(context, it) }
                }))

        subscriptions.addSubscription(ChangesNotifier
                .observe(Book::class.java, ChangeType.EDITED, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Takes the edited item from the event's first component. When it equals this
                    // book and the book has no card, the state is reset from progress -1.
                    val (item) = it
                    if (item == book && book.card == null) {
                        addItemView.state = AddItemView.State.fromProgress(book.isReadable, -1)
                    }
                })
    }

    // Predicates are appended and never removed, so they accumulate across binds of the same view.
    // A new predicate takes effect at the next visibility check, not immediately.
    fun addNeedToShowFunction(needToShowFunc: (AddItemView.State) -> Boolean) : BookListItem {
        needToShowFunctions.add(needToShowFunc)
        return this
    }
}
