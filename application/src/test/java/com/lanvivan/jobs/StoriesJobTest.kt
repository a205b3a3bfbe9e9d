package com.lanvivan.jobs

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.bmjstories.BmjStoriesActivity
import com.lanvivan.app.bmjstories.StoriesItemFragment
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.main.ShowcaseFragmentContainer
import com.lanvivan.app.stories.StoriesActivity
import com.lanvivan.jobs.MainJobsSupport.actAs
import com.lanvivan.jobs.MainJobsSupport.clickText
import com.lanvivan.jobs.MainJobsSupport.shownViews
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.tap
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.viewWithText
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Stories: the showcase's stories row opens a story, which the server then counts as read, and
 * a story page lets its header image go with it;
 * the year stories open at their start and go on to the user's finished books.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class StoriesJobTest {

    @Before
    fun host() = AppHost.hostServices()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The showcase's stories row on [main], once it holds the two stories and has laid out [laidOut] of them. */
    private fun storiesRow(main: MainActivity, laidOut: Int): RecyclerView {
        lateinit var row: RecyclerView
        waitFor("the stories row") {
            main.supportFragmentManager.fragments.filterIsInstance<ShowcaseFragmentContainer>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(com.lanvivan.R.id.recycler)?.takeIf { it.adapter?.itemCount == 2 && it.childCount >= laidOut }?.also { row = it } != null
        }
        return row
    }

    @Test
    fun yearStoriesStartAndShowTheFinishedBooks() {
        val me = signIn("mainreader21b", "Robin")
        actAs(me, "POST", "books/book-emma/library_card", "library_card[state]" to "finished")
        val stories = Robolectric.buildActivity(StoriesActivity::class.java, StoriesActivity.createIntent(app)).setup().get()
        val year = Calendar.getInstance().get(Calendar.YEAR)
        waitFor("the start") { "Your $year in books" in texts(stories.window.decorView) }

        clickText(stories.window.decorView, "Let's go \u279C")
        waitFor("the finished books") { "Books finished: 1" in texts(stories.window.decorView) }
        waitFor("the readers' percent laid out") { shownViews<TextView>(stories.window.decorView).any { it.text.startsWith("You read more than") && it.height > 0 } }
    }

    @Test
    fun showcaseStoryOpensAndIsRead() {
        val me = signIn("mainreader21")
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).setTabId(1).build()).setup().get()
        val row = storiesRow(main, laidOut = 1)

        tap(row.getChildAt(0))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BmjStoriesActivity::class.java.name, intent.component?.className)
        val story = Robolectric.buildActivity(BmjStoriesActivity::class.java, intent).setup().get()
        waitFor("the story") { "Classics week" in texts(story.window.decorView) }
        waitFor("the story's title laid out") { viewWithText(story.window.decorView, "Classics week")!!.height > 0 }
        waitFor("the story read") { synchronized(AppHost.backend.store) { "stories/story-classics" in me.watched } }
    }

    @Test
    fun aStoryLinkThatNoAppOpensLeavesTheStoryOpen() {
        signIn("mainreader21d")
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).setTabId(1).build()).setup().get()
        tap(storiesRow(main, laidOut = 1).getChildAt(0))
        val story = Robolectric.buildActivity(BmjStoriesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("the story's button") { viewWithText(story.window.decorView, "See the list")?.isShown == true }
        // no app on the host opens the link
        shadowOf(app).checkActivities(true)
        clickText(story.window.decorView, "See the list")
        assertEquals("Classics week", (viewWithText(story.window.decorView, "Classics week") as TextView).text)
    }

    @Test
    fun aStoryPageLetsItsHeaderImageGoWithIt() {
        signIn("mainreader21e")
        val story = Robolectric.buildActivity(BmjStoriesActivity::class.java, Intent(app, BmjStoriesActivity::class.java).putExtra("uuid", "story-detectives")).setup().get()
        waitFor("the stories") { story.viewModel.storiesLiveData.value != null }
        // a page with a header image comes and goes, as the pager adds and removes a page on a swipe
        val avatar = System.getProperty(Lanvivan.BASE_URL_PROPERTY) + "api/v5/avatars/mainreader21e"
        val page = StoriesItemFragment.newInstance(story.viewModel.storiesLiveData.value!!.first().copy(contentImageUrl = avatar), 0)
        story.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val header = page.requireView().findViewById<ImageView>(com.lanvivan.R.id.headerImage)
        waitFor("the header image") { header.drawable != null }
        story.supportFragmentManager.beginTransaction().remove(page).commitNow()
        // its image loader, with the listener that it holds the header with, goes with the page, not with the screen
        waitFor("the header's image let go") { header.drawable == null }
    }

    @Test
    fun theTappedStoryIsTheOneShownThoughTheStoriesComeFirst() {
        val me = signIn("mainreader21c")
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).setTabId(1).build()).setup().get()
        val row = storiesRow(main, laidOut = 2)
        tap(row.getChildAt(1))
        // The stories come before the screen hands its view model the tapped one: as the screen sets up its pager, after its view
        // model has asked for them, the main thread waits until the view model has looked them through (at most ten seconds)
        val waitForTheStories = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {
                activity.findViewById<ViewGroup>(android.R.id.content).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                    override fun onChildViewAdded(parent: View, child: View) = child.findViewById<ViewPager>(com.lanvivan.R.id.viewpager).addOnAdapterChangeListener { _, _, _ ->
                        val viewModel = (activity as BmjStoriesActivity).viewModel
                        val end = System.currentTimeMillis() + 10_000
                        while (viewModel.getCurrentItemId() == "0__null" && System.currentTimeMillis() < end) Thread.sleep(20)
                    }
                    override fun onChildViewRemoved(parent: View, child: View) {}
                })
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
        app.registerActivityLifecycleCallbacks(waitForTheStories)
        val story = try { Robolectric.buildActivity(BmjStoriesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get() }
            finally { app.unregisterActivityLifecycleCallbacks(waitForTheStories) }
        // The page on the screen as the window draws it: the pager scrolls to its current page as it draws
        val (window, pager) = story.window.decorView to story.findViewById<ViewPager>(com.lanvivan.R.id.viewpager)
        val frame = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        waitFor("the tapped story on the screen") {
            window.draw(Canvas(frame))
            pager.isShown && (0 until pager.childCount).map(pager::getChildAt).filter { it.left == pager.scrollX }.flatMap(::texts).take(1) == listOf("Detectives")
        }
        waitFor("the tapped story read") { synchronized(AppHost.backend.store) { "stories/story-detectives" in me.watched } }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
