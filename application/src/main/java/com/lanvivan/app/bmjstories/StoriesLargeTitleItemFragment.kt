/*
 * Displays one story page from a serialized story and its position, which newInstance stores in
 * the fragment arguments and onCreate reads back. onViewCreated fills the title, subtitle, colours
 * and images, and optionally loops a background video with ExoPlayer. The player is created with
 * the view, paused and resumed with the fragment lifecycle, and released in onDestroyView. The
 * read button appears only when the story has both button text and a link. A click is tracked
 * under a screen id built from the position, uuid and animation type, then opens the link.
 */
package com.lanvivan.app.bmjstories

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanvivan.analytics.track.model.ScreenParams
import com.lanvivan.domain.model.BmjStories
import com.lanvivan.domain.model.resolveAnimationType
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.material.button.MaterialButton

class StoriesLargeTitleItemFragment : Fragment(R.layout.fragment_screen_stories_item_large_title) {

    private lateinit var playerView: StyledPlayerView
    private var player: ExoPlayer? = null
    private var story: BmjStories? = null
    private var storyPosition: Int = 0

    /**
     * If there is no arguments bundle, story stays null and the page falls back to empty texts,
     * with the video, content image and button hidden.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            story = it.getSerializable(ARG_STORY_ITEM) as BmjStories
            storyPosition = it.getInt(ARG_STORY_ITEM_POSITION)
        }
    }

    /**
     * The player is tied to the view, so it is released here; nulling it makes later onResume and
     * onPause calls do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
    }

    /**
     * Only a resumed page sets playWhenReady, so pages that are off screen but still alive stay
     * paused.
     */
    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backgroundImage = view.findViewById<ImageView>(R.id.background_image)
        val topLayer = view.findViewById<View>(R.id.top_layer)
        val contentImage = view.findViewById<ImageView>(R.id.content_image)
        val titleText = view.findViewById<TextView>(R.id.title_text)
        val subTitleText = view.findViewById<TextView>(R.id.sub_title_text)
        val buttonText = view.findViewById<MaterialButton>(R.id.read_button)
        playerView = view.findViewById(R.id.player_view)

        if (!story?.contentImageUrl.isNullOrEmpty()) {
            contentImage.visibility = View.VISIBLE
        } else {
            contentImage.visibility = View.GONE
        }

        // Both start hidden each time the view is built, and are shown below only when their data
        // is present.
        playerView.visibility = View.GONE
        buttonText.visibility = View.GONE

        story?.backgroundVideoUrl?.let {
            playerView.visibility = View.VISIBLE

            val renderersFactory: DefaultRenderersFactory = DefaultRenderersFactory(requireContext())

            player = ExoPlayer.Builder(requireContext(), renderersFactory)
                .build()
            playerView.player = player
            // Setting playWhenReady before prepare starts playback as soon as enough is buffered
            // while the page is resumed, and REPEAT_MODE_ALL loops the single clip.
            player?.playWhenReady = isResumed
            player?.setMediaSource(createVideoSource(it))
            player?.repeatMode = Player.REPEAT_MODE_ALL
            // Zoom crops the video to fill the page, and with no controller and a zero timeout no
            // playback UI ever appears.
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            playerView.useController = false
            playerView.controllerShowTimeoutMs = 0
            player?.prepare()
        }

        // Color.parseColor throws on a malformed string, so the layout's default colours stay in
        // that case. The two colours use separate try blocks so that a bad text colour does not
        // skip the background colour.
        try {
            story?.textColor?.let {
                val color = Color.parseColor(it)
                titleText.setTextColor(color)
                subTitleText.setTextColor(color)
            }
        } catch (_: Exception) {
        }

        try {
            story?.backgroundColor?.let {
                topLayer.setBackgroundColor(Color.parseColor(it))
            }
        } catch (_: Exception) {
        }

        titleText.text = story?.title ?: ""

        subTitleText.text = story?.subTitle ?: ""

        buttonText.text = story?.buttonText ?: ""

        story?.backgroundImageUrl?.let {
            Glide.with(this)
                .load(it)
                .centerCrop()
                .into(backgroundImage)
        }

        story?.contentImageUrl?.let {
            Glide.with(this)
                .load(it)
                .centerCrop()
                .into(contentImage)
        }

        // The button needs both non-null text and a non-empty link; a text with no link leaves it
        // hidden.
        story?.buttonText?.let {
            if (!story?.buttonLink.isNullOrEmpty()) {
                buttonText.visibility = View.VISIBLE
            }
        }

        val uuid = story?.uuid?.uppercase() ?: ""
        val itemNumber = storyPosition + 1
        val screenId = story?.resolveAnimationType() ?: ""

        // Example: position 0, uuid "ab-1" and animation type "x" give "1_AB-1_X".
        val id = "${itemNumber}_${uuid}_${screenId}".uppercase()

        buttonText.setOnClickListener {
            val screen = ScreenParams("stories", id)
            // The link is sent as the click id, while the built id travels in the screen params.
            trackButtonClick(id = story?.buttonLink, screen = screen)
            try {
                // If no installed app can handle the link, ActivityNotFoundException is swallowed
                // and the click does nothing more.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(story?.buttonLink)))
            } catch (_: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Streams one progressive file over plain HTTP, with no adaptive formats.
     */
    private fun createVideoSource(videoURL: String): MediaSource {
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(videoURL))
        return mediaSource
    }

    companion object {
        /**
         * Stores the story and position under the same keys that onCreate reads.
         */
        fun newInstance(bmjStories: BmjStories, position: Int): StoriesLargeTitleItemFragment {
            val fragment = StoriesLargeTitleItemFragment()
            val args = Bundle()
            args.putSerializable(ARG_STORY_ITEM, bmjStories)
            args.putInt(ARG_STORY_ITEM_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }

}
