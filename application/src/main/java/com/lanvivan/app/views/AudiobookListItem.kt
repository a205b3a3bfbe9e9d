/*
 * Displays one audiobook as a list card. A subclass supplies the layout, which the constructor
 * inflates, and bind fills the title, authors, labels, counters and meta line from an Audiobook.
 * An add button's state follows download-status updates, and the button is shown only while every
 * registered predicate accepts that state. Connectivity and download-status subscriptions share
 * one CompositeSubscription: it is renewed on bind and on attach and cleared on detach, so a card
 * that leaves the window stops reacting. Clicks on the card and on the add button go to the
 * optional listener.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import com.lanvivan.app.R
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.common.addSubscription
import com.lanvivan.common.unreachable
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.removeAllChildren
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import com.lanvivan.utils.BookUtils
import com.lanvivan.utils.CountersFormatterUtils
import com.lanvivan.utils.ErrorToast
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * The layout must contain the ids read by the lazy fields below. Each lookup runs on first access,
 * so a missing id fails only then, through the non-null cast.
 */
abstract class AudiobookListItem protected constructor(
        context: Context,
        attrs: AttributeSet?,
        @LayoutRes layoutRes: Int
) : FrameLayout(context, attrs) {
    /**
     * The as? cast yields null when the layout has no such view or it is not a CardView, so
     * layouts without a card root are allowed.
     */
    val audiobookListItemCardRoot by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.audiobook_list_item_card_root) as? CardView }
    val root: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.li_root) as ViewGroup }
    val cover: Cover by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.bli_cover) as Cover }
    private val textViewAuthors: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.bli_authors) as TextView }
    private val textViewTitle: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.bli_title) as TextView }
    private val textViewCounters: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.bli_counters) as TextView }
    private val labelsContainer: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.bli_labels) as ViewGroup }
    private val textViewMeta: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.bli_meta) as TextView }
    private val addItemView: AddItemView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.bli_add_item) as AddItemView }
    /**
     * When this is null, clicks still reach the tracking calls but invoke no callback.
     */
    var listener: BookItemListener? = null

    /**
     * Stays null until bind, which is why the click handlers and the default predicate read it
     * through null checks.
     */
    private var audiobook: Audiobook? = null
    /**
     * Passed as the replacement argument to every tracking call made by this view.
     */
    var controlType: String = "list"

    /**
     * Predicates are only ever added, never removed, so a reused item keeps every predicate it has
     * been given.
     */
    private val needToShowFuncs: MutableList<(AddItemView.State) -> Boolean> = mutableListOf()
    private val subscriptions = CompositeSubscription()

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Runs before any lazy field is read, so the lookups below find the inflated children.
        inflate(context, layoutRes, this)

        // Registered first, this hides the button for unpublished books and before any bind.
        addNeedToShowFunc { audiobook?.isPublished == true }
        // The add button is shown only when every registered predicate accepts the new state
        addItemView.addOnStateChangedListener { state ->
            if (shouldShowAddItem(state)) addItemView.show() else addItemView.makeInvisible()
        }

        // Each clickable state leads to a different listener callback with the bound audiobook.
        // Before bind, only the tracking call runs.
        addItemView.setOnClickListener {
            when (addItemView.state) {
                AddItemView.State.PLUS -> {
                    trackItemAdd(
                            replacement = controlType
                    )
                    audiobook?.let { listener?.onBookDownload(it) }
                }
                AddItemView.State.CLOUD -> {
                    trackItemDownload(
                            replacement = controlType
                    )
                    audiobook?.let { listener?.onBookClick(it) }
                }
                // Both download states are handled the same way.
                AddItemView.State.DOWNLOADING,
                AddItemView.State.DOWNLOADING_INDETERMINATE -> {
                    trackItemDownloadCancel(
                            replacement = controlType
                    )
                    audiobook?.let { listener?.onBookRemove(it) }
                }
                else -> unreachable()
            }
        }
    }

    val defaultAnalyticsId: String?
        get() = audiobook?.uuid

    /**
     * Returns this for chaining. A second call replaces the root click listener and switches
     * subscriptions to the new book, because subscribeToChanges clears the old ones first.
     */
    fun bind(audiobook: Audiobook): AudiobookListItem {
        this.audiobook = audiobook
        root.setOnClickListener {
            trackItem(replacement = controlType)
            listener?.onBookAdd(audiobook)
        }
        cover.bind(audiobook)
        textViewAuthors.text = BookUtils.getAuthorsString(audiobook.authors)
        textViewTitle.text = audiobook.title
        updateLabels(audiobook)
        updateCountersVisibility(audiobook)
        // Uses the button's current state until a status update sets a new one.
        updateAddItemVisibility()
        subscribeToChanges(audiobook)

        textViewMeta.text = BookUtils.getCardMetaString(context, audiobook)
        // An empty or null meta string hides the line instead of leaving a blank row.
        textViewMeta.setVisible(!textViewMeta.text.isNullOrEmpty())

        return this
    }

    /**
     * Added predicates are combined with the default one, and all of them must pass.
     */
    fun addNeedToShowFunc(needToShowFunc: (AddItemView.State) -> Boolean): AudiobookListItem {
        needToShowFuncs.add(needToShowFunc)
        return this
    }

    /**
     * Restores the subscriptions cleared in onDetachedFromWindow, but only when a book has already
     * been bound.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        audiobook?.let { subscribeToChanges(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear unsubscribes every current subscription but leaves the composite usable, so a
        // later attach or bind can add new ones.
        subscriptions.clear()
    }

    /**
     * A null state gives false. Otherwise every predicate must return true. For example, with only
     * the default predicate and a published book, any non-null state shows the button.
     */
    private fun shouldShowAddItem(state: AddItemView.State?): Boolean {
        return state?.let { s -> needToShowFuncs.all { it(s) } } ?: false
    }

    private fun updateAddItemVisibility() {
        if (!shouldShowAddItem(addItemView.state)) {
            addItemView.makeInvisible()
        } else {
            addItemView.show()
        }
    }

    private fun updateCountersVisibility(audiobook: Audiobook) {
        // Example: a free book that is not readable shows counters; a paid book, or a readable
        // one, hides them.
        val shouldShowCounters = audiobook.isFree && !audiobook.isReadable
        textViewCounters.setVisible(shouldShowCounters)
        if (shouldShowCounters) {
            // Text is set only when the counters are shown, so hidden counters may keep text from
            // an earlier bind.
            textViewCounters.text = CountersFormatterUtils.getCountersString(context, audiobook)
        }
    }

    private fun updateLabels(audiobook: Audiobook) {
        // Cleared first because a reused view would otherwise stack labels from earlier binds.
        labelsContainer.removeAllChildren()
        // A language label comes first, added only when the slug is non-empty and is not one of
        // the profile's languages.
        if (audiobook.slug.isNotEmpty() && !ProfileInfoManager.isMyLanguage(audiobook.slug)) {
            val languageLabel = LabelView(context, labelSize = LabelView.Size.SMALL)
            languageLabel.setUppercaseTitle(audiobook.slug)
            val params = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.marginEnd = context.getDimensionPixelOffset(R.dimen.margin_xs)
            labelsContainer.addView(languageLabel, params)
        }

        audiobook.labels.forEach { label ->
            val labelView = LabelView(context, labelSize = LabelView.Size.SMALL)
            labelView.applyLabelStyle(label.title, label.color)
            val params = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.marginEnd = context.getDimensionPixelOffset(R.dimen.margin_xs)
            labelsContainer.addView(labelView, params)
        }
    }

    /**
     * Clearing first stops repeated binds or attaches from stacking duplicate subscriptions.
     */
    private fun subscribeToChanges(audiobook: Audiobook) {
        subscriptions.clear()
        // Only published audiobooks follow connectivity and download state
        if (!audiobook.isPublished) return
        // Button style follows connectivity: online while connected, offline otherwise.
        subscriptions.addSubscription(ConnectivityNotifier.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { networkType ->
                    addItemView.setStyle(when {
                        networkType.isConnected -> AddItemView.Style.online()
                        else -> AddItemView.Style.offline()
                    })
                })

        subscriptions.addSubscription(DownloadStatusNotifier.observeStatuses(audiobook)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status ->
                    val progress = status.progress
                    val error = status.error
                    // The state is derived from the book's readability and the reported progress.
                    addItemView.state = AddItemView.State.fromProgress(
                            audiobook.isReadable,
                            progress
                    )
                    // A progress value is pushed only while it counts as intermediate.
                    if (DownloadStatusNotifier.isIntermediateProgress(progress)) {
                        addItemView.setProgress(progress)
                    }
                    // isShown is false unless the view and all its ancestors are visible and
                    // attached, so items that are not on screen raise no download error toast.
                    if (error != null && isShown) {
                        ErrorToast.showDownloadError(context, error)
                    }
                })
    }

    class ViewHolder(audiobookListItem: AudiobookListItem) :
            BaseViewHolder<AudiobookListItem>(audiobookListItem) {
        /**
         * Releases the cover when the holder is recycled.
         */
        override fun recycle() {
            view.cover.recycle()
        }
    }
}
