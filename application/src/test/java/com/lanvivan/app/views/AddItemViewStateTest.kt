package com.lanvivan.app.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import com.lanvivan.app.views.AddItemView.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The add / download control of the list items picks its state from the download progress that
 * DownloadStatusNotifier publishes, and tells its listeners of each state, no icon (null) too.
 */
@RunWith(RobolectricTestRunner::class)
class AddItemViewStateTest {

    @Test
    fun progressAndFollowingPickTheControlAndListenersHearEachState() {
        assertEquals(State.CLOUD, State.fromProgress(isAvailable = true, progress = -1))
        assertEquals(State.PLUS, State.fromProgress(isAvailable = false, progress = -1))
        assertEquals(State.DOWNLOADING, State.fromProgress(isAvailable = true, progress = 42))
        assertEquals(State.DOWNLOADING_INDETERMINATE, State.fromProgress(isAvailable = true, progress = 1_000_000))
        assertNull(State.fromProgress(isAvailable = true, progress = 100))
        assertEquals(State.TICK, State.fromFollowing(true))
        assertEquals(State.PLUS, State.fromFollowing(false))

        val view = AddItemViewSmall(RuntimeEnvironment.getApplication(), null)
        val heard = mutableListOf<State?>()
        view.addOnStateChangedListener { heard += it }
        view.state = State.DOWNLOADING
        view.state = null
        view.state = State.TICK
        assertEquals(listOf(State.DOWNLOADING, null, State.TICK), heard)
        assertEquals(State.TICK, view.state)
    }

    /** The big control's ring draws the downloaded part over its background, and is full once complete, even mid-animation. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theRingShowsItsProgressOverItsBackground() {
        val app = RuntimeEnvironment.getApplication()
        val ring = CircleProgressBarBig(app, null).apply { layout(0, 0, 100, 100) }
        ring.setProgress(50)
        ring.complete()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        ring.draw(Canvas(bitmap))
        // nine o'clock, on the ring's stroke: past the half that 50 fills
        assertEquals(ContextCompat.getColor(app, R.color.circle_progress_big_progress), bitmap.getPixel(5, 50))
    }
}
