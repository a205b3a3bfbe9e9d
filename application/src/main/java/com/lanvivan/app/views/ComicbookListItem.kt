/*
 * Renders one comicbook as a list card and drives an add/download control on it. The card inflates
 * its layout into itself, and bind() fills the cover, authors, title, labels, counters and meta
 * text from a Comicbook. Whether the control shows depends on a list of predicates over its state,
 * and the first predicate requires a published book. For a bound, published book the card also
 * follows connectivity and download-status streams on the main thread, updating the control's
 * style, state and progress. Those subscriptions are dropped on detach and on each rebind, and
 * restored when the view is reattached.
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
import com.lanvivan.R
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.common.addSubscription
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.removeAllChildren
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.common.ignore
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.notifier.DownloadStatusNotifier
import com.lanvivan.utils.BookUtils
import com.lanvivan.utils.CountersFormatterUtils
import com.lanvivan.utils.ErrorToast
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

abstract class ComicbookListItem protected constructor(
  context: Context,
  attrs: AttributeSet?,
  @LayoutRes layoutRes: Int,
) : FrameLayout(context, attrs) {

  /**
   * The as? cast yields null when this layout has no such view or it is not a CardView. The other
   * views use a hard cast and throw on first access if their id is missing.
   */
  val comicbookListItemCardRoot: CardView? by lazy(LazyThreadSafetyMode.NONE) {
    findViewById<View>(R.id.comicbook_list_item_card_root) as? CardView
  }
  val root: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
    findViewById<View>(R.id.comicbook_list_root) as ViewGroup
  }
  val cover: Cover by lazy(LazyThreadSafetyMode.NONE) {
    findViewById<View>(R.id.comicbook_list_cover_view) as Cover
  }
  val textViewAuthors: TextView by lazy(LazyThreadSafetyMode.NONE) {
    findViewById<View>(R.id.comicbook_list_authors_view) as TextView
  }
  val textViewTitle: TextView by lazy(LazyThreadSafetyMode.NONE) {
    findViewById<View>(R.id.comicbook_list_title_view) as TextView
  }
  val textViewCounters: TextView by lazy(LazyThreadSafetyMode.NONE) {
    findViewById<View>(R.id.comicbook_list_counters_view) as TextView
  }
  val labelsContainer: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
    findViewById<View>(R.id.comicbook_list_badges_container) as ViewGroup
  }
  val textViewMeta: TextView by lazy(LazyThreadSafetyMode.NONE) {
    findViewById<View>(R.id.comicbook_list_meta_view) as TextView
  }
  val addItemView: AddItemView by lazy(LazyThreadSafetyMode.NONE) {
    findViewById<View>(R.id.comicbook_list_add_item_view) as AddItemView
  }
  /**
   * Predicates combined with AND against a non-null control state. The list starts with one entry
   * and only ever grows.
   */
  private val visibilityConditions = arrayListOf<(AddItemView.State) -> Boolean>()
  var listener: BookItemListener? = null
  /**
   * Passed as the replacement argument to every analytics call made from this card.
   */
  var controlType: String = "list"
  private var comicbook: Comicbook? = null

  /**
   * Null until bind() has been called.
   */
  val defaultAnalyticsId: String?
    get() = comicbook?.uuid

  /**
   * Holds the connectivity and download-status subscriptions for the currently bound book.
   */
  private val subscriptions = CompositeSubscription()

  init {
    // Layout params are set before inflating, so the card fills its parent's width and wraps its
    // content height.
    this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    View.inflate(context, layoutRes, this)

    // This reads comicbook when it is evaluated, not when it is added, so before bind() it returns
    // false and the control is hidden.
    visibilityConditions.add { comicbook?.isPublished ?: false }
    addItemView.addOnStateChangedListener { state ->
      when {
        visibilityConditions.isNullOrEmpty() -> {
          addItemView.show()
        }

        // Every condition must accept the state; a single false, or no state, hides the control.
        state != null && visibilityConditions.all { it(state) } -> {
          addItemView.show()
        }

        else -> {
          addItemView.makeInvisible()
        }
      }
    }

    // The action depends on the control's current state. PLUS forwards to onBookDownload, CLOUD to
    // onBookClick, and either downloading state to onBookRemove. Other states do nothing, and
    // nothing happens before a book is bound.
    addItemView.setOnClickListener {
      when(addItemView.state) {
        AddItemView.State.PLUS -> {
          logItemAddAnalytics(replacement = controlType)
          comicbook?.let { listener?.onBookDownload(it) }
        }

        AddItemView.State.CLOUD -> {
          logItemDownloadAnalytics(replacement = controlType)
          comicbook?.let { listener?.onBookClick(it) }
        }

        AddItemView.State.DOWNLOADING,
        AddItemView.State.DOWNLOADING_INDETERMINATE -> {
          logItemDownloadCancelAnalytics(replacement = controlType)
          comicbook?.let { listener?.onBookRemove(it) }
        }

        else -> ignore()
      }
    }
  }

  fun bind(comicbook: Comicbook): ComicbookListItem = apply {
    // Must be assigned first, because the visibility predicates and click handlers read this
    // field.
    this.comicbook = comicbook

    root.setOnClickListener {
      logItemAnalytics(replacement = controlType)
      listener?.onBookAdd(comicbook)
    }

    cover.bind(comicbook)

    textViewAuthors.text = BookUtils.getAuthorsString(comicbook.authors)
    textViewTitle.text = comicbook.title
    bindLabels(comicbook)
    bindCounters(comicbook)

    // This uses whatever state the control already holds, which may come from a previously bound
    // book until the status stream emits.
    updateAddItemVisibility()
    // Rebinding while attached switches the streams to the new book. Otherwise onAttachedToWindow
    // subscribes later.
    subscribeToChanges(comicbook)

    textViewMeta.text = BookUtils.getCardMetaString(context, comicbook)
    // The meta line is hidden whenever the formatted string is null or empty.
    textViewMeta.setVisible(textViewMeta.text.isNullOrEmpty().not())
  }

  /**
   * Added predicates are never removed, and each one can only narrow visibility further.
   */
  fun addVisibilityCondition(needToShowFunc: (AddItemView.State) -> Boolean): ComicbookListItem = apply {
    visibilityConditions.add(needToShowFunc)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Needed because detaching cleared the subscriptions while the bound book stayed the same.
    comicbook?.let(::subscribeToChanges)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    subscriptions.clear()
  }

  private fun updateAddItemVisibility() {
    when {
      !shouldShowAddItem(addItemView.state) -> {
        addItemView.makeInvisible()
      }

      else -> {
        addItemView.show()
      }
    }
  }

  private fun bindCounters(comicbook: Comicbook) {
    // For example, a free book that is not readable shows counters. A free book that is readable,
    // or any paid book, hides them, and its old text is left untouched.
    val needToVisible = comicbook.isFree && !comicbook.isReadable
    textViewCounters.setVisible(needToVisible)
    if (needToVisible) {
      textViewCounters.text = CountersFormatterUtils.getCountersString(context, comicbook)
    }
  }

  private fun bindLabels(comicbook: Comicbook) {
    val twoOffset = context.getDimensionPixelOffset(R.dimen.spacing_two)

    // The container is cleared first so a recycled card does not keep the previous book's labels.
    labelsContainer.removeAllChildren()

    // The language label comes first and appears only when the slug is non-empty and not one of
    // the profile's languages. The badge labels follow it in list order.
    if (comicbook.slug.isNotEmpty() && !ProfileInfoManager.isMyLanguage(comicbook.slug)) {
      val labelView = LabelView(context, null, LabelView.Size.SMALL)
      labelView.setUppercaseTitle(comicbook.slug)

      labelsContainer.addView(
        labelView, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
          marginEnd = twoOffset
        }
      )
    }

    comicbook.labels.forEach { badge ->
      val labelView = LabelView(context, null, LabelView.Size.SMALL)
      labelView.applyLabelStyle(badge.title, badge.color)

      labelsContainer.addView(
        labelView, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
          marginEnd = twoOffset
        }
      )
    }
  }

  /**
   * This is the same rule the state listener applies. A null state always hides the control.
   */
  private fun shouldShowAddItem(state: AddItemView.State?): Boolean {
    if (state == null) return false

    return when {
      visibilityConditions.isNullOrEmpty() -> true
      else -> visibilityConditions.all { it(state) }
    }
  }

  private fun subscribeToChanges(comicbook: Comicbook) {
    subscriptions.clear()

    // Unpublished books get no subscriptions, so the control keeps its current style and state.
    if (!comicbook.isPublished) return

    subscriptions.addSubscription(
      ConnectivityNotifier.observe()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { networkType ->
          addItemView.setStyle(
            if (networkType.isConnected) AddItemView.Style.connected() else AddItemView.Style.disconnected()
          )
        }
    )

    subscriptions.addSubscription(
      DownloadStatusNotifier.observeStatuses(comicbook)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { status ->
          val (progress, error) = status

          // The state is recomputed on every emission, and the numeric progress is pushed only for
          // intermediate values.
          addItemView.state = AddItemView.State.fromProgress(comicbook.isReadable, progress)
          if (DownloadStatusNotifier.isIntermediateProgress(progress)) {
            addItemView.setProgress(progress)
          }

          // A toast is shown for each emission that carries an error.
          error?.also {
            ErrorToast.showDownloadError(context, it)
          }
        }
    )
  }

  class ViewHolder(comicbookListItem: ComicbookListItem) : BaseViewHolder<ComicbookListItem>(comicbookListItem) {

    /**
     * Only the cover is cleared here. The other text and labels are overwritten by the next
     * bind().
     */
    override fun recycle() {
      view.cover.clear()
    }
  }
}
