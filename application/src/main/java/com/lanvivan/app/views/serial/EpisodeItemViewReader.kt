/*
 * A list row that inflates the reader episode layout into itself and fills it from a Book on each
 * bind: number, title, reading state, lock icon and release date. Child views are looked up by id
 * on first use, and the result is cast without a null check, so they must not be read before init
 * has inflated the layout. bind works in layers: card state sets the finished flag and progress
 * first, then a progress value from the UI overrides both. Publication status then dims or
 * restores the row and restyles its TextView children. Selection is pushed to every TextView child
 * and also decides whether the root is clickable.
 */
package com.lanvivan.app.views.serial

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvivan.R
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.setVisibleIf
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.injection.subscriptionManager

/**
 * Row for one episode in the reader's list. bind() resets the state of every part it touches,
 * so a reused row needs no separate reset.
 */
class EpisodeItemViewReader(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so these must only be read from one thread, as with
     * any view.
     */
    private val episodeNumber: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.episode_number) as TextView }
    private val title: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.title) as TextView }
    private val flagFinished: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.flag_finished) as TextView }
    private val iconLocked: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.icon_locked) as TextView }
    private val episodeProgress: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.episode_progress) as TextView }
    private val episodeReleaseDate: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.episode_release_date) as TextView }
    private val rootLayout: ConstraintLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.root_layout) as ConstraintLayout }

    /**
     * A null style falls back to the platform's default TextAppearance; this is how unpublished
     * rows drop the published style.
     */
    private fun applyTextStyle(textView: TextView, @StyleRes textStyleOrNull: Int?) {
        val textStyle = textStyleOrNull ?: android.R.style.TextAppearance
        textView.setTextAppearance(textStyle)
    }

    init {
        // Full width, height of the content. Inflating with this as root attaches the layout's
        // views directly under the row.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.reader_item_episode, this)
    }

    fun bind(episode: Book, isSelected: Boolean, progressFromUI: Int?) {
        title.text = episode.title
        val info = episode.episodeInfo
        // Without episodeInfo the number view is hidden instead of showing stale text.
        if (info != null) {
            val position = info.episodePosition
            episodeNumber.text = position.toString()
            episodeNumber.show()
        } else {
            episodeNumber.hide()
        }
        val card = episode.card
        if (card != null) {
            when (card.state) {
                ICard.State.FINISHED -> {
                    flagFinished.show()
                    episodeProgress.hide()
                }

                ICard.State.IN_PROGRESS -> {
                    flagFinished.hide()
                    // A reported progress of 0 becomes 1, so a started episode reads 1% rather
                    // than 0%; 37 stays 37.
                    val newProgress = card.progress.takeIf { it != 0 } ?: 1
                    episodeProgress.text = resources.getString(R.string.episode_percent_read, newProgress)
                    episodeProgress.show()
                }

                ICard.State.PENDING -> {
                    flagFinished.hide()
                    episodeProgress.hide()
                }

                else -> {}
            }
        } else {
            episodeProgress.hide()
            flagFinished.hide()
        }
        // A UI-supplied progress wins over the card state, even FINISHED, and uses the same 0-to-1
        // rule.
        if (progressFromUI != null) {
            flagFinished.hide()
            val newProgress = progressFromUI.takeIf { it != 0 } ?: 1
            episodeProgress.text = resources.getString(R.string.episode_percent_read, newProgress)
            episodeProgress.show()
        }
        // The lock is shown whenever hasAccessTo(episode, true) returns false.
        iconLocked.setVisibleIf(!context.subscriptionManager.hasAccessTo(episode, true))

        if (episode.isPublished) {
            rootLayout.alpha = 1.0f
            episodeReleaseDate.hide()
            // Every TextView child except the release date gets the published style.
            for (i in 0 until rootLayout.childCount) {
                val childView = rootLayout.getChildAt(i) as? TextView
                if (childView != null && childView != episodeReleaseDate) {
                    applyTextStyle(childView, R.style.Bm3TextStyle_LargeText_Labs)
                }
            }
        } else {
            // Unpublished rows are drawn at half opacity with default text styling.
            rootLayout.alpha = 0.5f
            for (i in 0 until rootLayout.childCount) {
                val childView = rootLayout.getChildAt(i) as? TextView
                if (childView != null && childView != episodeReleaseDate) {
                    applyTextStyle(childView, null)
                }
            }
            // The date is shown as day and full month name; without a publication date the view is
            // hidden.
            info?.publicationDate?.let {
                val formattedDate = DateFormat.format("dd MMMM", it)
                episodeReleaseDate.text = formattedDate
                episodeReleaseDate.show()
            } ?: episodeReleaseDate.hide()
        }

        if (info != null) {
            // This runs after the style loops because a text appearance can set its own size,
            // which would otherwise overwrite this one.
            episodeNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.episode_item_large_text_size))
        }
        // Only selected or unpublished rows make the root clickable.
        rootLayout.isClickable = (isSelected || !episode.isPublished)
        for (i in 0 until rootLayout.childCount) {
            val childView = rootLayout.getChildAt(i) as? TextView
            childView?.isSelected = isSelected
        }
    }
}
