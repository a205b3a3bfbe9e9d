/*
 * Shows one story page: a background image or looping video, a header image, title, subtitle and
 * an optional link button. The story is read from the fragment's arguments, which newInstance
 * sets. onCreate restores the story and page index, and onViewCreated binds the views and builds
 * the video player. The lifecycle methods start, pause and release that player. Tapping the button
 * logs a click with a key built from the page index, story id and animation type, then tries to
 * open the link.
 */
package com.lanvivan.app.bmjstories

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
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
import java.util.Locale

/**
 * Bundle keys that newInstance writes and onCreate reads; the two must match or the story is not
 * found.
 */
private const val STORY_ITEM = "STORY_ITEM"
private const val STORY_ITEM_POSITION = "STORY_ITEM_POSITION"

class StoriesItemFragment : Fragment(R.layout.fragment_story_item) {

    /**
     * Stays null when the fragment has no arguments; every use below then falls back to empty text
     * or skips its step.
     */
    private var story: BmjStories? = null
    /**
     * Built only when the story has a background video. It is released and cleared with the view,
     * so a new player is built if the view is created again.
     */
    private var player: ExoPlayer? = null
    /**
     * Page index in the pager, used only in the analytics key; it stays 0 without arguments.
     */
    private var position: Int = 0
    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    private lateinit var playerView: StyledPlayerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // newInstance sets the arguments, and the system keeps them across recreation, so the
        // story returns when the fragment is restored.
        arguments?.let {
            story = it.getSerializable(STORY_ITEM) as BmjStories
            position = it.getInt(STORY_ITEM_POSITION)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releasing frees the player's decoders and network resources. Setting the field to null
        // keeps onResume and onPause away from a released player.
        player?.release()
        player = null
    }

    override fun onResume() {
        super.onResume()
        // The pager resumes only the page on screen, so only that page's video plays. Swiping away
        // pauses it again through onPause.
        player?.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backgroundImage = view.findViewById<ImageView>(R.id.backgroundImage)
        val backgroundOverlay = view.findViewById<View>(R.id.backgroundOverlay)
        val headerImage = view.findViewById<ImageView>(R.id.headerImage)
        val title = view.findViewById<TextView>(R.id.title)
        val subTitle = view.findViewById<TextView>(R.id.subtitle)
        val buttonButton = view.findViewById<MaterialButton>(R.id.buttonButton)
        playerView = view.findViewById(R.id.video_player_view)

        // Hidden when there is no URL. A non-empty URL can still end up hidden if the image load
        // fails in the listeners below.
        if (story?.contentImageUrl.isNullOrEmpty()) {
            headerImage.visibility = View.GONE
        } else {
            headerImage.visibility = View.VISIBLE
        }

        // Both start hidden and are shown further down only when the story has a video, or has
        // button text together with a non-empty link.
        playerView.visibility = View.GONE
        buttonButton.visibility = View.GONE

        story?.backgroundVideoUrl?.let {
            playerView.visibility = View.VISIBLE

            // The video fills the view by zoom-cropping, loops forever, shows no controller and
            // starts on its own once prepare has buffered it while the page is resumed.
            player = ExoPlayer.Builder(requireContext(), DefaultRenderersFactory(requireContext())).build()
            playerView.player = player
            // The view is usually created before the fragment is resumed, so this is normally
            // false, and onResume turns playback on later.
            player?.playWhenReady = isResumed
            player?.setMediaSource(buildMediaSource(it))
            player?.repeatMode = Player.REPEAT_MODE_ALL
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            playerView.useController = false
            playerView.controllerShowTimeoutMs = 0
            player?.prepare()
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
        // "#12". The catch then keeps the layout's colors. Title and subtitle always share one
        // color.
        try {
            story?.textColor?.let { color ->
                Color.parseColor(color).let {
                    title.setTextColor(it)
                    subTitle.setTextColor(it)
                }
            }
        } catch (_: Exception) {
        }

        try {
            // An unparsable value here also leaves the layout's overlay color unchanged.
            story?.backgroundColor?.let { backgroundOverlay.setBackgroundColor(Color.parseColor(it)) }
        } catch (_: Exception) {
        }

        // Missing fields show as empty text.
        title.text = story?.title ?: ""
        subTitle.text = story?.subTitle ?: ""
        buttonButton.text = story?.buttonText ?: ""

        // Only a null URL skips the request; any other value goes to Glide.
        story?.backgroundImageUrl?.let {
            Glide.with(this)
                .load(it)
                .centerCrop()
                .into(backgroundImage)
        }
        story?.contentImageUrl?.let {
            // The listener set on this request replaces the default listeners of the page's
            // request manager, so it alone hides the header on failure. Returning false lets
            // Glide still notify the target.
            Glide.with(this)
                .addDefaultRequestListener(object : RequestListener<Any> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Any?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        headerImage.visibility = View.GONE

                        return false
                    }

                    override fun onResourceReady(
                        resource: Any?,
                        model: Any?,
                        target: Target<Any?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {

                        return false
                    }

                })
                .load(it)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        headerImage.visibility = View.GONE

                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                })
                .centerCrop()
                .into(headerImage)
        }

        // An empty buttonText still counts as present, so the button can appear with an empty
        // label whenever a link exists.
        if (story?.buttonText != null && !story?.buttonLink.isNullOrEmpty()) {
            buttonButton.visibility = View.VISIBLE
        }

        val contentId = story?.uuid?.uppercase(Locale.ROOT) ?: ""
        val contentType = story?.resolveAnimationType() ?: ""
        // Joins index, id and type with underscores and uppercases the whole result. For example,
        // position 2, uuid "ab12" and a type of "fade" give "2_AB12_FADE". A missing uuid leaves
        // its slot empty, giving "2__FADE".
        val screenParams = "$position${"_"}$contentId${"_"}$contentType".uppercase()

        buttonButton.setOnClickListener {
            // The tap is logged before the launch, so it is recorded even when no app can open the
            // link.
            trackButtonTap(
                type = null,
                id = story?.buttonLink,
                screen = ScreenParams(
                    "stories",
                    screenParams,
                )
            )
            try {
                // ActivityNotFoundException is thrown when no installed app handles the URI.
                // Catching it means the tap simply does nothing instead of crashing.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(story?.buttonLink)))
            } catch (_: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Plays the URL as one progressive file fetched over HTTP with the default data source
     * settings, not as an adaptive stream.
     */
    private fun buildMediaSource(videoURL: String): MediaSource {
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(
                MediaItem.fromUri(
                    videoURL
                )
            );
    }

    companion object {

        /**
         * Stores the story and index in the arguments bundle rather than in fields. The system can
         * then rebuild the fragment with its data through the no-argument constructor, which is
         * why the story must be Serializable.
         */
        fun newInstance(bmjStories: BmjStories, position: Int) =
            StoriesItemFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(STORY_ITEM, bmjStories)
                    putInt(STORY_ITEM_POSITION, position)
                }
            }

    }

}
