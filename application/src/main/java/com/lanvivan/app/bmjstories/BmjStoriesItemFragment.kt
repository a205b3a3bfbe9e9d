/*
 * Shows a single story page. onCreate reads the story and its position from the arguments set by
 * newInstance, and onViewCreated fills texts, colors and Glide images, and builds a video player
 * when the story has a video URL. The player is started and paused through playWhenReady in
 * onResume and onPause, and released in onDestroyView. The action button is shown only when the
 * story has both button text and a link; a tap tracks a click and opens the link.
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

/**
 * The layout is passed to the Fragment constructor, so the base class inflates it and no
 * onCreateView override is needed.
 */
class BmjStoriesItemFragment : Fragment(R.layout.fragment_story_item) {
    /**
     * Stays null until onCreate reads the arguments; with no story, texts fall back to empty
     * strings and the content image and button stay hidden.
     */
    private var story: BmjStories? = null
    private var position = 0
    private lateinit var playerView: StyledPlayerView
    private var player: ExoPlayer? = null
    /**
     * Builds a progressive source, which reads one media file over HTTP with the default factory
     * settings.
     */
    private fun buildMediaSource(videoURL: String): MediaSource {
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(videoURL))
    }
    companion object {
        /**
         * Creates a new instance of [BmjStoriesItemFragment] for the given story.
         *
         * @param bmjStories The story item to display.
         * @return A new instance of [BmjStoriesItemFragment].
         */
        fun newInstance(bmjStories: BmjStories, position: Int): BmjStoriesItemFragment {
            val fragment = BmjStoriesItemFragment()
            val args = Bundle()
            // These keys must match the ones read back in onCreate.
            args.putSerializable("STORY_ITEM", bmjStories)
            args.putInt("STORY_ITEM_POSITION", position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            story = it.getSerializable("STORY_ITEM") as BmjStories
            position = it.getInt("STORY_ITEM_POSITION")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is built per view, so it is released with the view; nulling it makes later
        // onResume or onPause calls do nothing.
        player?.release()
        player = null
    }

    override fun onResume() {
        super.onResume()
        // Only toggles playback; the player stays prepared, so resuming continues from where it
        // paused.
        player?.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val backgroundImage = view.findViewById<ImageView>(R.id.background_image)
        val backgroundMask = view.findViewById<View>(R.id.background_mask)
        val contentImage = view.findViewById<ImageView>(R.id.content_image)
        val titleText = view.findViewById<TextView>(R.id.title_text)
        val subTitleText = view.findViewById<TextView>(R.id.subtitle_text)
        val actionButton = view.findViewById<MaterialButton>(R.id.action_button)
        playerView = view.findViewById<StyledPlayerView>(R.id.playerView)
        val url = story?.contentImageUrl
        // The content image takes space only when there is a non-empty URL to load into it.
        if ((url).isNullOrEmpty()) contentImage.visibility = View.GONE else contentImage.visibility = View.VISIBLE

        // Both start hidden; the video block and the button check below reveal them when the story
        // has the data.
        playerView.visibility = View.GONE
        actionButton.visibility = View.GONE

        // A player is built only for stories with a video URL. It starts once buffered while the
        // page is resumed, loops the single item, crops to fill the view, and shows no controls.
        story?.backgroundVideoUrl?.let { videoURL ->
            playerView.visibility = View.VISIBLE
            player = ExoPlayer.Builder(requireContext(), DefaultRenderersFactory(requireContext())).build()
            playerView.player = player
            // A page built while not resumed stays paused until onResume sets this to true.
            player?.playWhenReady = isResumed
            player?.setMediaSource(buildMediaSource(videoURL))
            player?.repeatMode = Player.REPEAT_MODE_ALL
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            playerView.useController = false
            playerView.controllerShowTimeoutMs = 0
            player?.prepare()
        }

        // Color.parseColor throws on strings it cannot parse; the title and subtitle then keep the
        // layout's colors.
        try {
            story?.textColor?.let {
                val color = Color.parseColor(it)
                titleText.setTextColor(color)
                subTitleText.setTextColor(color)
            }
        } catch (e: Exception){
            // Invalid color strings are ignored
        }
        // Same rule as above: an unparsable background color leaves the mask's layout background
        // unchanged.
        try {
            story?.backgroundColor?.let {
                val color = Color.parseColor(it)
                backgroundMask.setBackgroundColor(color)
            }
        } catch (e: Exception) {
        }
        titleText.text = story?.title ?: ""
        subTitleText.text = story?.subTitle ?: ""
        actionButton.text = story?.buttonText ?: ""

        story?.backgroundImageUrl?.let {
            Glide.with(this).load(it).centerCrop().into(backgroundImage)
        }
        story?.contentImageUrl?.let {
            Glide.with(this).load(it).centerCrop().into(contentImage)
        }

        // Needs non-null text and a non-empty link; an empty button text still shows the button.
        if (story?.buttonText != null && !story?.buttonLink.isNullOrEmpty()) {
            actionButton.visibility = View.VISIBLE
        }

        val uuid = story?.uuid?.uppercase() ?: ""
        val animationType = story?.resolveAnimationType() ?: ""

        // For example, position 2 and uuid "ab12" give "2_AB12_" followed by the animation type;
        // with no story this is "0__".
        val id = "${position}_${uuid}_${animationType}"
        actionButton.setOnClickListener {
            val screenParams = ScreenParams("stories", id)
            // The link itself is sent as the tracked id, and the type stays null.
            trackButtonClick(screen = screenParams, id = story?.buttonLink)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(story?.buttonLink))
            try {
                // When no app can open the link, the tap does nothing beyond the tracking call.
                startActivity(intent)
            } catch (_: ActivityNotFoundException) {
            }
        }
    }
}
