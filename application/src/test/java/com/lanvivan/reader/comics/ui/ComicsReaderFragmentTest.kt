/*
 * Opens the comics reader end to end. A data source serves three PNG pages from a temp directory,
 * a ComicsReader is set up under an id with loaders and a disk cache, and its fragment is added to
 * a fragment activity. The tests run the main looper until the placeholder goes, the pager holds
 * three pages and the first bitmap arrives. They then tap near the right and left edges and follow
 * the page through the reader's reading state. A source that fails once shows a button in the
 * placeholder, and clicking it loads the pages.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.lanvivan.reader.comics.ComicsReader
import com.lanvivan.reader.comics.R
import com.lanvivan.reader.comics.imageloader.LoaderFactory
import com.lanvivan.reader.comics.model.ComicImage
import com.lanvivan.reader.comics.model.ComicPage
import com.lanvivan.reader.comics.model.ComicsDocument
import com.lanvivan.reader.comics.model.ComicsMeta
import com.lanvivan.reader.comics.model.ImageSize
import com.lanvivan.reader.comics.model.source.ComicsDataSource
import com.lanvivan.reader.comics.ui.page.PageBitmap
import com.lanvivan.reader.comics.ui.views.PageView
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * The comics reader screen as the app opens it: a configured ComicsReader, its fragment, the pages
 * it shows, taps that turn them and the retry after a failed load.
 */
@RunWith(RobolectricTestRunner::class)
class ComicsReaderFragmentTest {

    /**
     * One temp directory per test instance holds both the page files and the image cache.
     */
    private val dir: File = Files.createTempDirectory("comics").toFile()

    /**
     * A 20 by 30 red PNG is written to disk and given both as a file URI and as Base64. The same
     * image serves as both of the page's images.
     */
    private fun page(position: Int): ComicPage {
        val bitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val file = File(dir, "page$position.png").apply { writeBytes(png) }
        val image = ComicImage(ImageSize(20, 30), png.size, "image/png", file.toURI().toString(),
            Base64.encodeToString(png, Base64.DEFAULT), Color.GRAY)
        return ComicPage(position, image, image)
    }

    /**
     * failures is counted down on each getMeta call, and the call throws while the old value is
     * above zero. Source(1) fails the first load (1 > 0, now 0) and succeeds on the next (0 > 0 is
     * false).
     */
    private inner class Source(private var failures: Int) : ComicsDataSource {
        override fun getMeta(): Single<ComicsMeta> = Single.fromCallable {
            if (failures-- > 0) throw IllegalStateException("no connection")
            ComicsMeta("urn:comic", 3, 3, (0..2).map { page(it) }, Color.DKGRAY, false)
        }

        override fun release() = Unit
    }

    private fun open(id: String, source: ComicsDataSource): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val cache = UnlimitedDiskCache(File(dir, "cache"))
        val downloader = BaseImageDownloader(activity)
        // The reader is configured under the id before the fragment for that id is added.
        ComicsReader.obtain(id) {
            it.configure(
                ComicsDocument(source),
                LoaderFactory.getContentLoader(activity, cache, downloader),
                LoaderFactory.getPreviewLoader(activity, cache, downloader),
                ComicsReader.Cache(cache)
            )
        }
        // commitNow adds the fragment at once, so its views can be looked up right after.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ComicsReaderFragment.newInstance(id, 0))
            .commitNow()
        return activity
    }

    /**
     * Polls for up to 10 seconds, running the main looper and sleeping 20 ms between checks so
     * background loads can finish. The final assert fails the test if the condition still does not
     * hold.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Depth-first search for the first descendant of the type, checking each child before going
     * into it.
     */
    private fun <T : View> ViewGroup.find(type: Class<T>): T? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (type.isInstance(child)) return type.cast(child)
            if (child is ViewGroup) child.find(type)?.let { return it }
        }
        return null
    }

    /**
     * A down and an up 10 ms apart at x and y 10, then half a second of looper time for the page
     * turn to settle.
     */
    private fun tap(view: View, x: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun opensTheComicbookShowsItsPagesAndTurnsThemByTaps() {
        val activity = open("comic-1", Source(failures = 0))
        val root = activity.findViewById<ViewGroup>(R.id.container)
        waitFor { activity.findViewById<View>(R.id.placeholder_view).visibility == View.GONE }
        val pager = root.find(ViewPager::class.java)!!
        waitFor { pager.adapter?.count == 3 }
        // The first page's image reaches its view through the presenter.
        waitFor { ((root.find(PageView::class.java)?.page as? PageBitmap)?.bitmap) != null }

        var readingState: ReadingState? = null
        // The reading state comes from the reader configured in open, obtained again by the same
        // id.
        ComicsReader.obtain("comic-1") { readingState = it.readingState }
        waitFor { readingState!!.pagePosition == 0 }

        val touch = activity.findViewById<View>(R.id.touch_interceptor_view)
        // A tap 5 px from the right edge is expected to move to page 1, and a tap 5 px from the
        // left edge back to 0.
        tap(touch, touch.width - 5f)
        waitFor { readingState!!.pagePosition == 1 }
        // The pager's current item is expected to match the reading state.
        assertEquals(1, pager.currentItem)
        tap(touch, 5f)
        waitFor { readingState!!.pagePosition == 0 }
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsThePages() {
        val activity = open("comic-2", Source(failures = 1))
        val placeholder = activity.findViewById<ViewGroup>(R.id.placeholder_view)
        // The first Button inside the placeholder is taken as the retry button.
        val retry = placeholder.find(android.widget.Button::class.java)!!
        waitFor { retry.isShown }

        // The retry's getMeta call succeeds because failures has reached zero.
        retry.performClick()
        waitFor { placeholder.visibility == View.GONE }
        val pager = activity.findViewById<ViewGroup>(R.id.container).find(ViewPager::class.java)!!
        waitFor { pager.adapter?.count == 3 }
    }
}
