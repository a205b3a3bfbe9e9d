/*
 * Shows a sleep-timer menu with radio buttons for fixed minute durations, end of chapter and timer
 * off, and reports the user's choice through callbacks. The host sets the callbacks with chainable
 * setters and can pre-check the current choice with selectTimerType. A click runs the matching
 * callback, sends a tracking event, and then runs the dismiss callback. All callbacks default to
 * empty lambdas, so any the host leaves unset do nothing.
 */
package com.lanvivan.app.audio2.ui.timer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lanvivan.R
import com.lanvivan.analytics.track.TrackingAdapter

class AudioTimerMenuView constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    @BindView(R.id.radio_button_end_of_chapter)
    lateinit var radioButtonEndOfChapter: RadioButton
    @BindView(R.id.radio_button_5_minute)
    lateinit var radioButton5Minute: RadioButton
    @BindView(R.id.radio_button_10_minute)
    lateinit var radioButton10Minute: RadioButton
    @BindView(R.id.radio_button_15_minute)
    lateinit var radioButton15Minute: RadioButton
    @BindView(R.id.radio_button_20_minute)
    lateinit var radioButton20Minute: RadioButton
    @BindView(R.id.radio_button_30_minute)
    lateinit var radioButton30Minute: RadioButton
    @BindView(R.id.radio_button_45_minute)
    lateinit var radioButton45Minute: RadioButton
    @BindView(R.id.radio_button_60_minute)
    lateinit var radioButton60Minute: RadioButton

    // Receives the selected timer duration in seconds.
    private var onTimeSelectedAction: (Int) -> Unit = {}
    /**
     * Runs when the end-of-chapter option is picked; takes no argument because no duration
     * applies.
     */
    private var onChapterSelectedAction: () -> Unit = {}
    private var onDisableTimerAction: () -> Unit = {}
    /**
     * Runs after each handled click, once the selection callback and tracking are done, so the
     * host can close the menu.
     */
    private var onDismissAction: () -> Unit = {}

    init {
        setBackgroundResource(android.R.color.white)
        // Inflation must come before ButterKnife.bind, because bind finds the annotated views in
        // the inflated hierarchy; reading a lateinit button before bind would throw.
        inflate(context, R.layout.view_audio_timer_menu, this)
        ButterKnife.bind(this)
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, so 5 picks the form for five and puts 5 into the text. Only the minute buttons
        // get text here; the chapter and off buttons are not labelled in this block.
        this.radioButton5Minute.text =
            resources.getQuantityString(R.plurals.x_minute, 5, 5)
        this.radioButton10Minute.text =
            resources.getQuantityString(R.plurals.x_minute, 10, 10)
        this.radioButton15Minute.text =
            resources.getQuantityString(R.plurals.x_minute, 15, 15)
        this.radioButton20Minute.text =
            resources.getQuantityString(R.plurals.x_minute, 20, 20)
        this.radioButton30Minute.text =
            resources.getQuantityString(R.plurals.x_minute, 30, 30)
        this.radioButton45Minute.text =
            resources.getQuantityString(R.plurals.x_minute, 45, 45)
        this.radioButton60Minute.text =
            resources.getQuantityString(R.plurals.x_minute, 60, 60)
    }

    @OnClick(value = [
        R.id.radio_button_5_minute,
        R.id.radio_button_10_minute,
        R.id.radio_button_15_minute,
        R.id.radio_button_20_minute,
        R.id.radio_button_30_minute,
        R.id.radio_button_45_minute,
        R.id.radio_button_60_minute,
        R.id.radio_button_end_of_chapter,
        R.id.radio_button_timer_off,
    ])
    /**
     * The timer-off button has no bound field and is handled only here. Any id not listed in the
     * when throws, and neither tracking nor dismiss runs.
     */
    fun onClick(view: View) {
        val label: String
        when (view.id) {
            R.id.radio_button_5_minute -> {
                // Durations are passed in seconds, so 5 minutes becomes 5 * 60 = 300.
                onTimeSelectedAction.invoke(5 * 60)
                // A fixed English label that is sent only to tracking and does not depend on the
                // displayed, localized button text.
                label = "5 minutes"
            }
            R.id.radio_button_10_minute -> {
                onTimeSelectedAction.invoke(10 * 60)
                label = "10 minutes"
            }
            R.id.radio_button_15_minute -> {
                onTimeSelectedAction.invoke(15 * 60)
                label = "15 minutes"
            }
            R.id.radio_button_20_minute -> {
                onTimeSelectedAction.invoke(20 * 60)
                label = "20 minutes"
            }
            R.id.radio_button_30_minute -> {
                onTimeSelectedAction.invoke(30 * 60)
                label = "30 minutes"
            }
            R.id.radio_button_45_minute -> {
                onTimeSelectedAction.invoke(45 * 60)
                label = "45 minutes"
            }
            R.id.radio_button_60_minute -> {
                onTimeSelectedAction.invoke(60 * 60)
                label = "60 minutes"
            }
            R.id.radio_button_end_of_chapter -> {
                onChapterSelectedAction.invoke()
                label = "chapter"
            }
            R.id.radio_button_timer_off -> {
                onDisableTimerAction.invoke()
                label = "off"
            }
            else -> error("Unexpected radio button id!")
        }
        // Sent for every handled choice, including off and end of chapter, before the menu is
        // dismissed.
        TrackingAdapter.trackClick("sleep_timer", "sleep", label, null)
        onDismissAction.invoke()
    }

    /**
     * Maps a timer type to its button and checks it, returning the view for chaining. NONE maps to
     * null, so no button is checked and nothing is unchecked by this call.
     */
    fun selectTimerType(timerType: SleepTimerState.Type) = apply {
        val selectedRadioButton = when (timerType) {
            SleepTimerState.Type.CHAPTER -> radioButtonEndOfChapter
            SleepTimerState.Type.NONE -> null
            SleepTimerState.Type.TIME_5 -> radioButton5Minute
            SleepTimerState.Type.TIME_10 -> radioButton10Minute
            SleepTimerState.Type.TIME_15 -> radioButton15Minute
            SleepTimerState.Type.TIME_20 -> radioButton20Minute
            SleepTimerState.Type.TIME_30 -> radioButton30Minute
            SleepTimerState.Type.TIME_45 -> radioButton45Minute
            SleepTimerState.Type.TIME_60 -> radioButton60Minute
        }
        selectedRadioButton?.isChecked = true
    }

    /**
     * Each setter replaces the stored callback and returns this view, so calls can be chained.
     */
    fun setOnTimeSelectedAction(action: (Int) -> Unit) = apply {
        onTimeSelectedAction = action
    }

    fun setOnChapterSelectedAction(action: () -> Unit) = apply {
        onChapterSelectedAction = action
    }

    fun setOnDisableTimerAction(action: () -> Unit) = apply {
        onDisableTimerAction = action
    }

    fun setOnDismissAction(action: () -> Unit) = apply {
        onDismissAction = action
    }
}
