/*
 * Draws one episode row as a horizontal, ripple-backed LinearLayout built in code, with its text
 * views inflated from a layout. bind fills the title, position and meta text, then
 * updateAvailability dims unpublished episodes and shows a release date only when it lies in the
 * future. A click hands the bound Book to the optional callback.
 */
package com.lanvivan.app.views.serial

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.setPaddings
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Book
import com.lanvivan.utils.BookUtils
import java.util.Date

class EpisodeItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * These views are assigned once in init from the inflated layout and exposed for direct
     * access.
     */
    val episodeTitle: TextView
    val episodeNumber: TextView
    val episodeProgress: TextView
    val episodeReleaseDate: TextView

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Each row is at least 60dp tall, with 16dp of padding on the left and right.
        minimumHeight = dpToPx(60)
        background = ContextCompat.getDrawable(context, R.drawable.button_ripple_background)
        setPaddings(left = dpToPx(16), right = dpToPx(16))

        inflate(context, R.layout.view_episode_item, this).let {
            episodeTitle = it.findViewById(R.id.episode_title)
            episodeNumber = it.findViewById(R.id.episode_number)
            episodeProgress = it.findViewById(R.id.episode_progress)
            episodeReleaseDate = it.findViewById(R.id.episode_release_date)
        }
    }

    fun bind(episode: Book, onClick: ((Book) -> Unit)? = null) {
        episodeTitle.text = episode.title
        // If there is no episode info or position, the text is set to null and the number shows
        // empty.
        episodeNumber.text = episode.episodeInfo?.episodePosition?.toString()
        episodeProgress.text = BookUtils.getCardMetaString(context, episode)
        updateAvailability(episode)
        // The listener is replaced on every bind, so a reused row reports the episode it shows
        // now. If onClick is null, a click does nothing.
        setOnClickListener { clickEpisode(onClick, episode, it) }
    }

    private fun clickEpisode(onClick: ((Book) -> Unit)?, episode: Book, view: View) {
        onClick?.invoke(episode)
    }

    private fun updateAvailability(episode: Book) {
        // Every field is reset before the check, so a reused row that last showed an unpublished
        // episode does not stay dimmed or keep its date.
        episodeNumber.alpha = 1f
        episodeTitle.alpha = 1f
        episodeProgress.show()
        episodeReleaseDate.hide()
        if (!episode.isPublished) {
            episodeNumber.alpha = 0.5f
            episodeTitle.alpha = 0.5f
            episodeProgress.hide()
            // If there is no publication date, or the date has passed, the release date stays
            // hidden.
            episode.episodeInfo?.publicationDate?.let {
                // Show the release date only for episodes that come out in the future
                if (it.after(Date())) {
                    // This gives the day as two digits and the full month name, such as "05 March"
                    // for 5 March.
                    episodeReleaseDate.text = DateFormat.format("dd MMMM", it)
                    episodeReleaseDate.show()
                }
            }
        }
    }
}
