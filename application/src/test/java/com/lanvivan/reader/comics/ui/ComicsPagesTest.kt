/*
 * Builds each piece directly, with no activity. The parallax transformer gets a 200 by 300 frame
 * holding a child with the image switcher id. The load fallback gets two singles and a failure. A
 * new settings object is watched through a test observer.
 */
package com.lanvivan.reader.comics.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.lanvivan.reader.comics.ComicsReaderSettings
import com.lanvivan.reader.comics.R
import com.lanvivan.reader.comics.ui.views.container.pager.transformer.ParallaxPageTransformer
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * How the comics pages are shown: the pager's parallax, the page loading's fallback and the
 * background colour changes the screen repaints on.
 */
@RunWith(RobolectricTestRunner::class)
class ComicsPagesTest {

    /**
     * The page is laid out so it has a width: 200 px, against which the image shift below is
     * measured.
     */
    private fun page(): Pair<FrameLayout, View> {
        val context = RuntimeEnvironment.getApplication()
        val image = View(context).apply { id = R.id.image_switcher }
        val page = FrameLayout(context).apply { addView(image) }
        page.layout(0, 0, 200, 300)
        return page to image
    }

    @Test
    fun parallaxFadesThePageAndShiftsItsImageAgainstTheSwipe() {
        val (page, image) = page()
        ParallaxPageTransformer(fadeEnabled = true).transformPage(page, 0.5f)
        // Half a page off, the page's alpha is 0.625 and the image moves 50 px the other way, a
        // quarter of the 200 px width.
        assertEquals(0.625f, page.alpha, 0.0001f)
        assertEquals(-50f, image.translationX, 0.0001f)
    }

    @Test
    fun parallaxRestoresFarPagesToOpaque() {
        val (page, _) = page()
        val transformer = ParallaxPageTransformer(fadeEnabled = true)
        transformer.transformPage(page, 0.5f)
        // Position 2 is past the neighbouring pages. The alpha of 0.625 left by the first call is
        // expected to go back to 1.
        transformer.transformPage(page, 2f)
        assertEquals(1f, page.alpha, 0f)
    }

    @Test
    fun failedContentLoadShowsTheFallbackButStillEndsInItsError() {
        val failure = IllegalStateException("content")
        var fallbackLoaded = false
        val fallback = Single.fromCallable {
            fallbackLoaded = true
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        val primary = Single.error<Bitmap>(RuntimeException("preview"))
        // Single.wrap turns what invoke returns into a Single. The first source fails with its own
        // error and the fallback loads a bitmap, yet the result ends with the failure given to
        // invoke.
        Single.wrap(LoadContentErrorFallback(primary, fallback).invoke(failure))
            .test()
            .assertError(failure)
        assertTrue(fallbackLoaded)
    }

    @Test
    fun onlyAChangedBackgroundColorIsPublished() {
        val settings = ComicsReaderSettings()
        val changes = settings.observeChanges().test()
        settings.backgroundColor = Color.WHITE
        // The second set repeats the same colour, so only one change is published.
        settings.backgroundColor = Color.WHITE
        changes.assertValues(ComicsReaderSettings.Property.COMICS_COLOR)
    }
}
