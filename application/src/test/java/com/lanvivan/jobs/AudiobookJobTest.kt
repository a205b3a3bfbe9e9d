package com.lanvivan.jobs

import android.os.Bundle
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.audio2.common.CustomActions
import com.lanvivan.app.audio2.service.Audio2Service
import com.lanvivan.app.audio2.service.timer.SleepTimer
import com.lanvivan.app.audio2.ui.Player2Activity
import com.lanvivan.app.audio2.ui.settings.Audio2SettingsActivity
import com.lanvivan.app.book2.AudiobookActivity
import com.lanvivan.jobs.MainJobsSupport.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import com.lanvivan.start.AppHost
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The audiobook's card opens the player, whose screen shows the audiobook, whose menu (a bottom
 * sheet) opens the player's settings; the player service plays the server's chapters
 * (two WAV files of the stand-in), seeks, moves to the next chapter, changes speed and starts the
 * sleep timer, each through its session's commands as a controller sends them. Robolectric
 * delivers no controller's command to a session, so the test hands them to the session's
 * callback itself, as the system would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class AudiobookJobTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun listenToAudiobook() {
        AuthJobSteps.hostServices()
        MainJobsSupport.signIn("listener11")
        val app = RuntimeEnvironment.getApplication()
        val card = Robolectric.buildActivity(AudiobookActivity::class.java, AudiobookActivity.IntentBuilder(app).setAudiobookUuid("audiobook-alice").build()).setup().get()
        val title = card.findViewById<TextView>(R.id.titleView)
        waitFor("the audiobook's title") { title.text.toString() == "Alice's Adventures in Wonderland" }
        // on the host's short screen Listen lies below the header until a swipe brings it up
        MainJobsSupport.swipeUp(card.window.decorView)
        MainJobsSupport.fingerTap(card.findViewById(R.id.listenButton))
        val playerIntent = shadowOf(card).nextStartedActivity
        assertEquals(Player2Activity::class.java.name, playerIntent.component?.className)
        val audiobook = card.presenter.viewStateSnapshot().audiobook!!
        // the player screen shows the audiobook on its description tab
        val player = Robolectric.buildActivity(Player2Activity::class.java, playerIntent).setup().get()
        player.findViewById<ViewPager2>(R.id.player2_pager).setCurrentItem(0, false)
        waitFor("the player's audiobook") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            audiobook.title in MainJobsSupport.texts(player.window.decorView)
        }
        // the player's texts read on the audiobook's colour, which the player darkens (4.5:1 at least)
        MainJobsSupport.shownViews<TextView>(player.window.decorView).filter { it.text.isNotBlank() && it.width > 0 }.forEach {
            val contrast = MainJobsSupport.contrastOf(it)
            assertTrue("\"${it.text}\" at $contrast:1", contrast >= 4.5)
        }
        // the player's buttons, each a finger's size
        assertTrue(listOf(R.id.player2_play_pause, R.id.player2_forward, R.id.player2_contents, R.id.player2_menu).all { player.findViewById<View>(it).height >= 40 })
        // the menu, a bottom sheet over the player, opens the player's settings
        player.findViewById<View>(R.id.player2_menu).performClick()
        val menu = ShadowDialog.getLatestDialog()
        assertTrue(menu.isShowing)
        MainJobsSupport.clickText(menu.window!!.decorView, "Settings")
        assertEquals(Audio2SettingsActivity::class.java.name, shadowOf(player).nextStartedActivity.component?.className)
        assertTrue(!menu.isShowing)

        val service = Robolectric.buildService(Audio2Service::class.java).create().get()
        val session = Audio2Service::class.java.getDeclaredField("mediaSession").apply { isAccessible = true }.get(service) as MediaSessionCompat
        val commands = session.javaClass.getDeclaredField("mImpl").apply { isAccessible = true }.get(session)
            .let { it.javaClass.getMethod("getCallback").apply { isAccessible = true }.invoke(it) } as MediaSessionCompat.Callback
        val controller = session.controller
        fun state() = controller.playbackState
        fun play(what: String, done: () -> Boolean) = waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

        commands.onPlayFromMediaId(audiobook.uuid, Bundle().apply { putSerializable("audiobook", audiobook) })
        play("the first chapter playing") { state()?.state == PlaybackStateCompat.STATE_PLAYING && state().activeQueueItemId == 0L && state().position > 0 }

        commands.onSeekTo(1_500)
        play("the seek") { state().position >= 1_500 }

        commands.onSkipToQueueItem(1)
        play("the second chapter") { state().activeQueueItemId == 1L }

        val speed = CustomActions.Speed(1.5f)
        commands.onCustomAction(speed.actionKey, speed.extras)
        play("the speed") { state().playbackSpeed == 1.5f }

        val timer = CustomActions.Timer(60_000)
        commands.onCustomAction(timer.actionKey, timer.extras)
        val connection = Lanvivan.from(app).applicationComponent.audio2ServiceConnection()
        waitFor("the sleep timer") { (connection.sleepTimer.value.state as? SleepTimer.TimerState.UntilTime)?.timerDuration == 60_000L }
        assertTrue(state().state == PlaybackStateCompat.STATE_PLAYING)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            AppHost.backend
        }
    }
}
