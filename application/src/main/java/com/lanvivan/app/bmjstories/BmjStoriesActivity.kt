/*
 * Full-screen story viewer opened with a story uuid. It injects BmjStoriesViewModel, gives it the
 * uuid, and draws its state through a ViewPager and a StoryProgressBar. The story list LiveData
 * fills the pager adapter and sets how many progress segments there are. The index LiveData moves
 * the pager and the progress, and on the last story it schedules finish(). Prev, next and close
 * cancel that pending finish before they act, and onDestroy stops the view model's auto-advance.
 */
package com.lanvivan.app.bmjstories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.lanvivan.analytics.track.model.ScreenParams
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BmjStoriesActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: BmjStoriesViewModel

    private lateinit var viewPager: ViewPager

    /**
     * Null until the first story list arrives, so until then no index can schedule the closing
     * timer.
     */
    private var storyCount: Int? = null
    /**
     * Pending finish() for the last story; cancelled on any navigation or close so the screen does
     * not shut after the user has moved on.
     */
    private var timerJob: Job? = null

    companion object {
        fun start(context: Context, uuid: String) {
            context.startActivity(
                Intent(context, BmjStoriesActivity::class.java).putExtra(
                    "uuid",
                    uuid
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bmj_activity_stories)

        // Must run before any viewModel access below, since the lateinit field is only set here.
        Lanvivan.getAppComponent(this)
            .storiesComponent()
            .inject(this)

        val progressbarContainer = findViewById<StoryProgressBar>(R.id.progress_bar)

        findViewById<View>(R.id.btn_prev).setOnClickListener {
            timerJob?.cancel()
            viewModel.showPrevious()
        }
        findViewById<View>(R.id.btn_next).setOnClickListener {
            timerJob?.cancel()
            viewModel.showNext()
        }

        viewPager = findViewById(R.id.viewpager)
        viewPager.setPageTransformer(true, NoAnimationTransformer())
        val adapter = MyPagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter

        val uuid = intent.getStringExtra("uuid")
        viewModel.currentUuid = uuid

        viewModel.storiesLiveData.observe(this) { items ->
            storyCount = items.size
            adapter.replaceItems(ArrayList(items))
            progressbarContainer.setStories(items.size)
        }

        viewModel.indexLiveData.observe(this) { index ->
            progressbarContainer.startProgress(index)
            viewPager.currentItem = index
            // показываем viewPager на экране после того, как он переключился
            lifecycleScope.launch {
                delay(400L)
                viewPager.visibility = View.VISIBLE
            }

            // Example: with 5 stories, index 4 satisfies 4 >= 4, so finish() runs 7300 ms later
            // unless cancelled.
            storyCount?.let { count ->
                if (index >= count - 1) {
                    timerJob = lifecycleScope.launch {
                        delay(7300L) // граница для последней истории
                        finish()
                    }
                }
            }
        }
        // Tracks the close together with the current story id before the timer is cancelled and
        // the activity finishes.
        findViewById<View>(R.id.icon_close).setOnClickListener {
            trackClose(screen = ScreenParams("stories", viewModel.getCurrentItemId()))
            timerJob?.cancel()
            finish()
        }
    }

    override fun onDestroy() {
        // Called before super so the view model stops advancing while the activity is being torn
        // down.
        viewModel.cancelAutoAdvance()
        super.onDestroy()
    }
}
