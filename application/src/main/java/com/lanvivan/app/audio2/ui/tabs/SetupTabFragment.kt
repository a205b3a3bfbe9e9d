/*
 * Binds two carousel pickers, one for playback speed and one for the sleep timer, to the
 * activity-scoped view model in both directions. Each carousel's selected position is collected
 * and, when it differs from the view model's state, turned into a setSpeed or setSleepTimer call
 * plus a trackSpeed or trackSleepTimer call. The view model's state flows are collected back to
 * scroll the carousels. Carousel positions equal the ordinals of SpeedViewState and
 * TimerViewState.Type, so the label lists must follow enum order.
 */
package com.lanvivan.app.audio2.ui.tabs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.app.audio2.ui.Player2ViewModel
import com.lanvivan.app.audio2.ui.SpeedViewState
import com.lanvivan.app.audio2.ui.timer.TimerViewState
import com.lanvivan.common.logger.Logger
import com.lanvivan.utils.withReplaced
import kotlinx.coroutines.flow.filterNotNull
import java.util.Locale

class SetupTabFragment : Fragment(R.layout.fragment_audio_tab_setup) {
    /**
     * Scoped to the host activity rather than this fragment, so the state outlives this fragment's
     * view.
     */
    private val viewModel: Player2ViewModel by activityViewModels()

    private lateinit var carouselViewSpeed: PlayerCarouselView
    private lateinit var carouselViewTimer: PlayerCarouselView
    private lateinit var textViewSpeed: TextView
    private lateinit var textViewTimer: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These lateinit views must be assigned before the collectors below start reading them.
        carouselViewSpeed = getView()?.findViewById<View>(R.id.carouselViewSpeed) as PlayerCarouselView
        carouselViewTimer = getView()?.findViewById<View>(R.id.carouselViewTimer) as PlayerCarouselView
        textViewSpeed = getView()?.findViewById<View>(R.id.textViewSpeed) as TextView
        textViewTimer = getView()?.findViewById<View>(R.id.textViewTimer) as TextView

        carouselViewSpeed.setLabels(SpeedViewState.getLabels())
        carouselViewTimer.setLabels(timerLabels)

        // Tapping the label resets speed to x1; the new selection reaches setSpeed through the
        // selectedPosition collector, not directly.
        textViewSpeed.setOnClickListener {
            carouselViewSpeed.smoothScrollToPosition(SpeedViewState.x1.ordinal)
        }
        // Resets the timer to NONE, again only through the carousel's selection flow.
        textViewTimer.setOnClickListener {
            carouselViewTimer.smoothScrollToPosition(TimerViewState.Type.NONE.ordinal)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            carouselViewSpeed.selectedPosition.filterNotNull().collect { position ->
                if (viewModel.speedViewState.value.ordinal != position) {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "selected speed position $position", null)
                    }
                    // The position indexes SpeedViewState.values() directly. The ordinal check
                    // above skips selections caused by view-model-driven scrolls, so setSpeed is
                    // not re-sent with the same value.
                    val value = SpeedViewState.values()[position].speed
                    // Locale.ROOT keeps a dot separator, so 1.5 reports as "1.5" even where the
                    // device locale would give "1,5".
                    trackSpeed("speed", String.format(Locale.ROOT, "%.1f", value))
                    viewModel.setSpeed(value)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Only scrolls when the carousel is idle and not already there, so a drag or fling in
            // progress is not interrupted.
            viewModel.speedViewState.collect { state ->
                if (carouselViewSpeed.scrollState == RecyclerView.SCROLL_STATE_IDLE && carouselViewSpeed.selectedPosition.value != state.ordinal) {
                    val priority = Logger.Priority.DEBUG
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "scroll to speed position ${state.ordinal}", null)
                    }
                    carouselViewSpeed.scrollToPosition(state.ordinal)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            carouselViewTimer.selectedPosition.filterNotNull().collect { position ->
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "selected timer position $position", null)
                }
                if (viewModel.timerViewState.value.type.ordinal != position) {
                    val type = TimerViewState.Type.values()[position]
                    // NONE reports "off" and CHAPTER_END reports "chapter". Other types report
                    // their minutes, e.g. durationMinutes 15 gives "15 minutes".
                    trackSleepTimer(
                        "sleep", when (type) {
                            TimerViewState.Type.NONE -> {
                                "off"
                            }
                            TimerViewState.Type.CHAPTER_END -> {
                                "chapter"
                            }
                            else -> {
                                "${type.durationMinutes} minutes"
                            }
                        }
                    )
                    viewModel.setSleepTimer(type.durationMillis)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // -1 means no state has been received yet.
            var prevPos: Int = -1
            viewModel.timerViewState.collect { state ->
                val currentPos = state.type.ordinal
                val isFirstUpdate = prevPos == -1
                // Follow the view model only on the first update, for the same timer type or after a reset
                if (isFirstUpdate || currentPos == prevPos || currentPos == TimerViewState.Type.NONE.ordinal) {
                    prevPos = currentPos
                    // A non-null formattedTime replaces the label at the current position, for
                    // example a countdown in place of "15’". A null value restores the default
                    // labels.
                    carouselViewTimer.setLabels(state.formattedTime?.let {
                        timerLabels.withReplaced(currentPos, it)
                    } ?: timerLabels)

                    // The first update jumps without animation, and later ones animate.
                    scrollTimerTo(currentPos, isFirstUpdate)
                } else {
                    // When the type switches to another non-NONE type, the carousel is left alone
                    // because the user just picked it. prevPos still advances, so later updates
                    // for this type refresh the label.
                    prevPos = currentPos
                }
            }
        }
    }

    /**
     * Lazy because getString needs an attached context. It is built in enum order so that each
     * index matches a type's ordinal.
     */
    private val timerLabels: List<String> by lazy {
        TimerViewState.Type.values().map { type ->
            when (type) {
                TimerViewState.Type.NONE -> {
                    "–"
                }
                TimerViewState.Type.CHAPTER_END -> {
                    getString(R.string.timer_label_chapter_end).uppercase(Locale.getDefault())
                }
                else -> {
                    "${type.durationMinutes}’"
                }
            }
        }
    }

    private fun scrollTimerTo(position: Int, isFirstUpdate: Boolean) {
        // Posting delays the scroll to the view's message queue. The idle check runs at that time,
        // not when scrollTimerTo is called.
        carouselViewTimer.post {
            if (carouselViewTimer.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "scroll to timer position $position", null)
                }
                if (isFirstUpdate) {
                    carouselViewTimer.scrollToPosition(position)
                } else {
                    carouselViewTimer.smoothScrollToPosition(position)
                }
            }
        }
    }

    companion object {
        private const val TAG = "SetupTabFragment"
    }
}
