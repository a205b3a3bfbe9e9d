/*
 * Shows an ExoPlayer media notification linked to the given media session. Title, subtitle and
 * large icon are read from the session controller's current metadata, and tapping opens the player
 * screen for the current audiobook. PlayerNotificationManager shows this notification only while a
 * player is attached, so callers pair attachPlayer with detachPlayer. Next and previous buttons
 * are turned off. The supplied listener receives the library's notification callbacks.
 */
package com.lanvivan.app.audio2.notification

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.lanvivan.app.R
import com.lanvivan.app.audio2.ui.Player2Activity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.common.android.PendingIntentCompat
import com.lanvivan.domain.model.Audiobook
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

class Audio2NotificationManager(
    private val context: Context,
    private val session: MediaSessionCompat,
    private val player: Player,
    notificationListener: PlayerNotificationManager.NotificationListener,
    private val currentAudiobookProvider: () -> Audiobook?,
) {

    /**
     * Built once per instance with a fixed notification id and channel id. The apply block then
     * finishes the setup before any player is attached.
     */
    private val notificationManager: PlayerNotificationManager = PlayerNotificationManager.Builder(
        context,
        AUDIO2_NOTIFICATION_ID,
        "com_lanvivan_notification_channels_other_low_importance",
    )
        .setChannelNameResourceId(2132018650)
        .setMediaDescriptionAdapter(MyDescriptionAdapter())
        .setNotificationListener(notificationListener)
        .build()
        .apply {
            // The session token links the notification's media style to the session.
            setMediaSessionToken(session.sessionToken)
            setSmallIcon(R.drawable.notification)
            setUseNextAction(false)
            setUsePreviousAction(false)
        }

    fun detachPlayer() {
        notificationManager.setPlayer(null)
    }

    fun attachPlayer() {
        notificationManager.setPlayer(player)
    }

    /**
     * Null when the session has no metadata yet. The adapter methods then fall back to an empty
     * string or no bitmap.
     */
    private fun readMetadata() = session.controller.metadata

    private inner class MyDescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {
        override fun getCurrentContentTitle(player: Player): String {
            return readMetadata()?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE).orEmpty()
        }

        override fun getCurrentContentText(player: Player): String {
            return readMetadata()?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE).orEmpty()
        }

        /**
         * Returns null, so the notification has no tap action, when no audiobook is current.
         * Request code 100 with FLAG_CANCEL_CURRENT replaces the earlier pending intent, so a tap
         * always opens the latest audiobook.
         */
        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            val audiobook = currentAudiobookProvider.invoke() ?: return null
            // Back stack: main screen below the player screen
            return TaskStackBuilder.create(context)
                .addNextIntent(MainActivity.createIntent(context))
                .addNextIntent(Player2Activity.newInstance(context, audiobook))
                .getPendingIntent(100, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntentCompat.FLAG_IMMUTABLE)
        }

        /**
         * Returns the metadata bitmap directly and never uses the callback. Without album art the
         * notification has no large icon.
         */
        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback,
        ): Bitmap? {
            return readMetadata()?.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART)
        }
    }

    companion object {

        private const val AUDIO2_NOTIFICATION_ID = 1721
    }
}
