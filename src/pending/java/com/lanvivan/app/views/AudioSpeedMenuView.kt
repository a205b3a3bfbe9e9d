/*
 * Offers radio buttons for playback speed, reports the picked speed to a callback, and lets the
 * owner mark the current speed. Construction inflates the layout into this frame and binds the
 * buttons with ButterKnife. A click on any of the eight buttons reaches onClick, which maps the
 * button id to a PlaybackConstants.Speed, calls trackEvent, then invokes onSpeedSelectedAction.
 * setChecked goes the other way, from a PlaybackInfo.Speed to its button; setting isChecked is not
 * a click, so it does not fire the callback.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lanvivan.R
import com.lanvivan.app.audio.PlaybackConstants
import com.lanvivan.app.audio.PlaybackInfo

/**
 * Available playback speed menu view.
 */
public class AudioSpeedMenuView constructor(
        context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    /**
     * Null until the owner sets it; a click is still tracked, but the chosen speed then goes
     * nowhere.
     */
    public var onSpeedSelectedAction: ((PlaybackConstants.Speed) -> Unit)? = null

    @BindView(R.id.radio_button_bit_faster)
    lateinit var radioButtonBitFaster: RadioButton
    @BindView(R.id.radio_button_faster15)
    lateinit var radioButtonFaster15: RadioButton
    @BindView(R.id.radio_button_faster175)
    lateinit var radioButtonFaster175: RadioButton
    @BindView(R.id.radio_button_faster2)
    lateinit var radioButtonFaster2: RadioButton
    @BindView(R.id.radio_button_faster3)
    lateinit var radioButtonFaster3: RadioButton
    @BindView(R.id.radio_button_faster25)
    lateinit var radioButtonFaster25: RadioButton
    @BindView(R.id.radio_button_normal)
    lateinit var radioButtonNormal: RadioButton
    @BindView(R.id.radio_button_slow)
    lateinit var radioButtonSlow: RadioButton

    /**
     * Order matters: the layout must be inflated into this view before bind, or the BindView
     * lookups find no views. The button fields are unusable until this block ends.
     */
    init {
        setBackgroundResource(android.R.color.white)
        FrameLayout.inflate(context, R.layout.view_audio_speed_menu, this)
        ButterKnife.bind(this)
    }

    @OnClick(
        R.id.radio_button_normal,
        R.id.radio_button_slow,
        R.id.radio_button_bit_faster,
        R.id.radio_button_faster15,
        R.id.radio_button_faster175,
        R.id.radio_button_faster2,
        R.id.radio_button_faster25,
        R.id.radio_button_faster3
    )
    public fun onClick(view: View) {
        // Example: a click on radio_button_faster175 yields Speed.x1_75. An id not listed here
        // throws IllegalArgumentException, which only happens if the OnClick id list and this when
        // drift apart.
        val speed = when (view.id) {
            R.id.radio_button_normal -> PlaybackConstants.Speed.x1
            R.id.radio_button_slow -> PlaybackConstants.Speed.x0_75
            R.id.radio_button_bit_faster -> PlaybackConstants.Speed.x1_25
            R.id.radio_button_faster15 -> PlaybackConstants.Speed.x1_5
            R.id.radio_button_faster175 -> PlaybackConstants.Speed.x1_75
            R.id.radio_button_faster2 -> PlaybackConstants.Speed.x2
            R.id.radio_button_faster25 -> PlaybackConstants.Speed.x2_5
            R.id.radio_button_faster3 -> PlaybackConstants.Speed.x3
            else -> throw IllegalArgumentException("No speed for view $view")
        }
        // Tracking runs before the callback, so the event is recorded even when no action is set.
        trackEvent("speed", speed.value.toString())
        onSpeedSelectedAction?.invoke(speed)
    }

    public fun setChecked(speed: PlaybackInfo.Speed) {
        // The when is an expression whose result receives isChecked, so it must cover every
        // PlaybackInfo.Speed value. Adding a speed without mapping it to a button is a compile
        // error.
        when (speed) {
            PlaybackInfo.Speed.x0_75 -> radioButtonSlow
            PlaybackInfo.Speed.x1 -> radioButtonNormal
            PlaybackInfo.Speed.x1_25 -> radioButtonBitFaster
            PlaybackInfo.Speed.x1_5 -> radioButtonFaster15
            PlaybackInfo.Speed.x1_75 -> radioButtonFaster175
            PlaybackInfo.Speed.x2 -> radioButtonFaster2
            PlaybackInfo.Speed.x2_5 -> radioButtonFaster25
            PlaybackInfo.Speed.x3 -> radioButtonFaster3
        }.isChecked = true
    }
}
