/*
 * Inflates the cover layout and keeps its image, placeholder, audio icon, episode icon and episode
 * label views. Callers set the episode text, and they pick the audio and episode icon sizes from
 * enums that map to dimension resources.
 */
package com.lanvivan.app.views.cover.material

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import com.lanvivan.app.R
import com.lanvivan.common.android.getDimensionPixelSize

class BaseCoverView(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {
    /**
     * Property initializers and init blocks run in declaration order, so this inflate must stay
     * above the findViewById fields or they would find nothing.
     */
    init {
        View.inflate(context, R.layout.view_cover, this)
    }

    private val coverImage: ImageView = findViewById(R.id.cover_image_view)
    private val placeholderView: PlaceholderCoverView = findViewById(R.id.no_cover_text)

    private val audioIconView: ImageView = findViewById(R.id.audio_icon)
    private val episodeIconView: View = findViewById(R.id.episodes_icon)
    private val episodeLabel: TextView = findViewById(R.id.episode_label)

    fun setEpisodeLabel(label: String) {
        episodeLabel.text = label
    }

    /**
     * The setter edits the existing layout params in place, using one dimension for both width and
     * height, so the icon stays square.
     */
    var audioIconSize: AudioIconSize = AudioIconSize.SMALL
        set(value) {
            field = value
            audioIconView.layoutParams.apply {
                val size = context.getDimensionPixelSize(value.widthRes)
                width = size
                height = size
            }
        }

    var episodeIconSize: EpisodeIconSize = EpisodeIconSize.SMALL
        set(value) {
            field = value
            episodeIconView.layoutParams.apply {
                val size = context.getDimensionPixelSize(value.widthRes)
                width = size
                height = size
            }
        }

    enum class AudioIconSize(@DimenRes val widthRes: Int) {
        SMALL(R.dimen.audio_w),
        MEDIUM(R.dimen.audio_m_w)
    }

    enum class EpisodeIconSize(@DimenRes val widthRes: Int) {
        /**
         * EpisodeIconSize uses the same dimension resources as AudioIconSize, so equal sizes give
         * matching icons.
         */
        SMALL(R.dimen.audio_w),
        MEDIUM(R.dimen.audio_m_w)
    }
}
