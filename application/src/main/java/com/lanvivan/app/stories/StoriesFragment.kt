/*
 * Plays a sequence of stories, one child fragment at a time, with one progress bar per story and
 * an 8-second countdown per story. Three collectors on the activity-scoped view model drive the
 * screen: index changes move the active bar and restart the countdown, story emissions swap the
 * child fragment, and running-state changes pause or resume the countdown. Timer ticks fill the
 * active bar, and a finished countdown calls next. Short taps call next or previous depending on
 * which half was touched.
 */
package com.lanvivan.app.stories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.lanvivan.app.stories.story.StoryFragmentFactory
import com.lanvivan.app.stories.story.widget.StoryProgressContainer
import com.lanvivan.common.android.pairsToBundle
import com.lanvivan.domain.model.Story
import kotlinx.coroutines.launch

class StoriesFragment : Fragment() {
    companion object {
        /**
         * The count is stored in the arguments so it survives fragment re-creation;
         * getStoriesCount reads it back to size the progress bars.
         */
        fun newInstance(argStoriesCount: Int): StoriesFragment {
            return StoriesFragment().apply {
                arguments = pairsToBundle("arg_stories_count" to argStoriesCount)
            }
        }
    }

    private val viewModel: StoriesViewModel by activityViewModels()

    /**
     * Built with the fragment, before any view exists, so it must not tick before
     * initProgressContainer has set the lateinit container; it is only started from
     * collectProgress, which runs after that.
     */
    private val progressTimer = StoryCountDownTimer(
        8000L,
        ::updateProgress,
        { viewModel.next() }
    )

    private lateinit var progressContainer: StoryProgressContainer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_stories,
            container,
            false
        )
    }

    override fun onDestroyView() {
        // Stops ticks from reaching a container that belongs to the destroyed view.
        progressTimer.cancel()
        super.onDestroyView()
    }

    override fun onPause() {
        viewModel.unpause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initProgressContainer(view)
        initTouchListener(view)

        // Each collect suspends indefinitely, so each needs its own child coroutine; sequential
        // calls would never reach the second collector.
        lifecycleScope.launch {
            launch { collectProgress() }
            launch { collectStories() }
            launch { collectPaused() }
        }
    }

    private fun updateProgress(progress: Float) {
        progressContainer.setActiveProgress(progress)
    }

    private fun getStoriesCount(): Int {
        // This only throws when arguments is null; if the key is missing, getInt returns 0.
        return requireNotNull(arguments?.getInt("arg_stories_count"))
    }

    private suspend fun collectStories() {
        viewModel.currentStoryFlow.collect { story -> addStoryFragment(story) }
    }

    private suspend fun collectProgress() {
        viewModel.indexFlow.collect { index ->
            progressContainer.setActiveIndex(index)
            // Cancelling before starting makes every index emission restart the countdown from the
            // full duration.
            progressTimer.cancel()
            progressTimer.start()
        }
    }

    private suspend fun collectPaused() {
        viewModel.runningFlow.collect { isRunning ->
            if (isRunning) progressTimer.resume()
            else progressTimer.pause()
        }
    }

    private fun initProgressContainer(view: View) {
        progressContainer = view.findViewById(R.id.progressContainer)
        progressContainer.setNumberOfProgressBars(getStoriesCount())
    }

    private fun initTouchListener(view: View) {
        view.setOnTouchListener(::handleTouch)
    }

    private fun handleTouch(view: View, event: MotionEvent): Boolean {

        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                view.performClick()

                // A short tap on the right half goes forward, on the left half back
                if (event.eventTime - event.downTime < ViewConfiguration.getLongPressTimeout()) {
                    // This is the touch position as a fraction of the width. For example, x=300 on
                    // a width of 1080 gives 0.28, so previous is called.
                    val xClick = event.x / view.width
                    if (xClick >= 0.5f) {
                        viewModel.next()
                    } else if (xClick < 0.5f) {
                        viewModel.previous()
                    }
                } else {
                    viewModel.pause()
                }
            }
            MotionEvent.ACTION_DOWN -> {
                viewModel.unpause()
            }
        }

        // Consuming ACTION_DOWN is required for the view to receive the later ACTION_UP.
        return true
    }

    private fun addStoryFragment(story: Story) {

        // Tagging by story id stops a re-emitted story from replacing its own existing fragment; a
        // different story replaces the previous one.
        if (childFragmentManager.findFragmentByTag(story.id) == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    StoryFragmentFactory.createFragment(story),
                    story.id
                )
                .commit()
        }
    }
}
