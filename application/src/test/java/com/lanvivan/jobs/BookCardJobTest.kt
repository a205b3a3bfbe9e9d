package com.lanvivan.jobs

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lanvivan.R
import com.lanvivan.app.CreateImpressionActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.QuoteActivity
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.reader.BookReaderActivity
import com.lanvivan.app.views.DoubleClickableContainer
import com.lanvivan.app.views.QuoteCardView
import com.lanvivan.domain.model.ICard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import com.lanvivan.start.AppHost
import com.lanvivan.jobs.MainJobsSupport.waitFor
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The book card opened by its IntentBuilder shows the server's book and its Read opens the
 * reader; its overflow menu adds the book to the library and the snackbar's undo takes it out
 * again; the share action hands a link to the chooser; marking it finished closes the card and asks
 * for an impression; a tap on one of its top quotes opens the quote.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class BookCardJobTest {

    @Test
    fun bookCard() {
        AuthJobSteps.hostServices()
        val account = MainJobsSupport.signIn("reader9")
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val intent = BookActivity.IntentBuilder(app).setBookUuid("book-pride").build()
        val activity = Robolectric.buildActivity(BookActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.titleView)
        waitFor("the book's title") { title.text.toString() == "Pride and Prejudice" }
        // on the host's short screen Read lies below the header until a swipe brings it up
        MainJobsSupport.swipeUp(activity.window.decorView)
        MainJobsSupport.fingerTap(activity.findViewById(R.id.readButton))
        assertEquals(BookReaderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        fun card() = account.cards.values.firstOrNull { it.resourceUuid == "book-pride" }?.json?.get("state")?.asString

        MainJobsSupport.overflowItem(activity, R.id.addToMyBooks)
        waitFor("the book in the library") { activity.presenter.viewStateSnapshot().book?.isReadable == true }
        // the add's snackbar, right after the add, while it is on the screen: its Cancel takes the book
        // out again before any sync, so the server never gets the card
        waitFor("the add's snackbar") { activity.bookRoot.findViewById<TextView>(com.google.android.material.R.id.snackbar_action) != null }
        activity.bookRoot.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor("the book out of the library") { activity.presenter.viewStateSnapshot().book?.isReadable == false }
        MainJobsSupport.runRequestedSync()
        assertEquals(null, card())

        MainJobsSupport.overflowItem(activity, R.id.addToMyBooks)
        waitFor("the book back in the library") { activity.presenter.viewStateSnapshot().book?.isReadable == true }
        MainJobsSupport.runRequestedSync()
        assertEquals("pending", card())
        MainJobsSupport.overflowItem(activity, R.id.markAsFinished)
        waitFor("the book finished") { activity.presenter.viewStateSnapshot().book?.card?.state == ICard.State.FINISHED }
        MainJobsSupport.runRequestedSync()
        assertEquals("finished", card())
        val impression = shadowOf(activity).nextStartedActivity
        assertEquals(CreateImpressionActivity::class.java.name, impression.component?.className)

        shadowOf(activity).clickMenuItem(R.id.action_share)
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        chooser.listView.performItemClick(null, chooser.listView.adapter.count - 1, 0)
        val shared = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, shared.action)
        val text = shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("book-pride"))
    }

    /** A tap on one of the card's top quotes opens that quote, as it does in the quotes list. */
    @Test
    fun aQuoteOnTheCardOpensIt() {
        AuthJobSteps.hostServices()
        MainJobsSupport.quote(MainJobsSupport.signIn("quoter9"), "Who in the world am I?")
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(BookActivity::class.java, BookActivity.IntentBuilder(app).setBookUuid("book-alice").build()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.book_content_list)
        waitFor("the card's quote") { list.scrollToPosition(10); MainJobsSupport.shownViews<QuoteCardView>(list).isNotEmpty() }
        val body = MainJobsSupport.shownViews<DoubleClickableContainer>(MainJobsSupport.shownViews<QuoteCardView>(list).first()).first()
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { body.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, it, 5f, 5f, 0)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(QuoteActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /**
     * The header's texts (title, authors, series) read at 4.5:1 or more on the card
     * that the cover's colour paints, here a dark one; the audiobook's and comic's cards share the
     * header. The bar's white icons read on the cover, More and the overflow's dots too (3:1);
     * collapsed, the bar is light under its dark title and arrow. The add's snackbar's words read as
     * well.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    fun headerTextsReadOnTheCoverColour() {
        AuthJobSteps.hostServices()
        MainJobsSupport.signIn("header9")
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(BookActivity::class.java, BookActivity.IntentBuilder(app).setBookUuid("book-holmes").build()).setup().get()
        val texts = listOf(R.id.titleView, R.id.authorsView, R.id.seriesTitleView).map { activity.findViewById<TextView>(it) }
        waitFor("the book's header") { texts.all { it.isShown && it.text.isNotBlank() } }
        texts.forEach { assertTrue("${it.text}", MainJobsSupport.contrastOf(it) >= 4.5) }
        val toolbar = activity.toolbar
        val arrow = MainJobsSupport.shownViews<ImageButton>(toolbar).single()
        val more = MainJobsSupport.shownViews<ActionMenuItemView>(toolbar).single()
        val dots = MainJobsSupport.shownViews<ImageView>(toolbar).single { it.contentDescription == activity.getString(R.string.abc_action_menu_overflow_description) }
        listOf(arrow, more, dots).forEach { assertTrue("$it", MainJobsSupport.contrastOf(it) >= 3) }
        // collapsed: the title stands in the box that the collapsing layout keeps in the bar, its one plain View
        activity.findViewById<AppBarLayout>(R.id.book_app_bar).setExpanded(false, false)
        waitFor("the collapsed bar's title") { activity.findViewById<CollapsingToolbarLayout>(R.id.book_toolbar_layout).title == "The Adventures of Sherlock Holmes" }
        val barTitle = MainJobsSupport.shownViews<View>(toolbar).single { it.javaClass == View::class.java }
        assertTrue("the title", MainJobsSupport.contrastOf(barTitle) >= 4.5)
        assertTrue("the arrow", MainJobsSupport.contrastOf(arrow) >= 3)
        // the add's snackbar: its words and its Cancel read on its dark box
        MainJobsSupport.overflowItem(activity, R.id.addToMyBooks)
        listOf(com.google.android.material.R.id.snackbar_text, com.google.android.material.R.id.snackbar_action).forEach { id ->
            waitFor("the snackbar's words read") { activity.bookRoot.findViewById<TextView>(id)?.takeIf { it.isShown }?.let(MainJobsSupport::contrastOf)?.let { it >= 4.5 } == true }
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            AppHost.backend
        }
    }
}
