/*
 * Builds three card controls on the Robolectric application context. It checks them through view
 * visibility, button text and the values handed to their listeners. Each test drives one view
 * through its public setters and performClick, with no activity around it.
 */
package com.lanvivan.app.views

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.lanvivan.domain.model.Banner
import com.lanvivan.domain.model.PostsOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The small controls of the feed's and lists' cards: the "more" button counts what is left, the
 * posts order toggle asks for the other order, and a banner offers "not now" only when it may be
 * closed and hands on the button tapped.
 */
@RunWith(RobolectricTestRunner::class)
class CardControlsRulesTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theMoreButtonShowsWhatIsLeftAndGivesWayToItsSpinnerWhileLoading() {
        val more = MoreButton(context)
        // A count of 0 hides the button; a count of 3 shows it with the number in its text.
        more.setCount(0)
        assertEquals(View.GONE, more.moreButton.visibility)
        more.setCount(3)
        assertEquals(View.VISIBLE, more.moreButton.visibility)
        assertTrue(more.moreButton.text.contains("3"))
        // Loading hides the button even though a count is set, and shows the spinner in its place.
        more.setLoading(true)
        assertEquals(View.GONE, more.moreButton.visibility)
        assertEquals(View.VISIBLE, (more.progressBarMore as ProgressBar).visibility)
    }

    @Test
    fun thePostsOrderToggleAsksForTheOrderItDoesNotShow() {
        val toggle = PostsOrderToggleView(context)
        val asked = mutableListOf<PostsOrder>()
        toggle.onPostsOrderClickListener = { asked += it }
        // With no order set, the first click asks for CREATION_ASC. Once CREATION_ASC is set, the
        // next click asks for CREATION_DESC.
        toggle.performClick()
        toggle.setPostsOrder(PostsOrder.CREATION_ASC)
        toggle.performClick()
        assertEquals(listOf(PostsOrder.CREATION_ASC, PostsOrder.CREATION_DESC), asked)
    }

    @Test
    fun aBannerOffersNotNowOnlyWhenClosableAndHandsOnTheTappedButton() {
        val button = Banner.Button("Try", "#FFFFFF", "#000000", "app://paywall")
        // Not closable and with one button; the other fields only fill the constructor.
        val banner = Banner("promo", closable = false, titleText = "Read more", titleColor = "#000000",
            backgroundColor = "#FFFFFF", backgroundImage = "", buttons = listOf(button))
        val view = BannerView(context)
        val tapped = mutableListOf<Pair<Banner, Banner.Button>>()
        // The listener is set before setBanner, and it receives the banner together with the
        // tapped button.
        view.setOnButtonClickListener { b, btn -> tapped += b to btn }
        view.setBanner(banner)
        // The view found here is checked again after the closable banner is set.
        val notNow = view.findViewById<View>(com.lanvivan.R.id.banner_view_not_now)
        assertEquals(View.GONE, notNow.visibility)
        (view.findViewById<android.view.ViewGroup>(com.lanvivan.R.id.banner_view_buttons).getChildAt(0) as Button).performClick()
        assertEquals(listOf(banner to button), tapped)

        // copy keeps the same button and changes only closable, so only the not-now visibility
        // should differ.
        view.setBanner(banner.copy(closable = true))
        assertEquals(View.VISIBLE, notNow.visibility)
    }
}
