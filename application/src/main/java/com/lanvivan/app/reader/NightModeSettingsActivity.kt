/*
 * Shows and edits the reader's automatic night mode settings through a presenter that holds the
 * view state. onCreate binds the views and wires each control to a presenter setter. renderState
 * pushes the presenter's state back into the same controls. finish returns the presenter's
 * snapshot diff as the activity result. The listeners compare with the snapshot or skip
 * programmatic changes, so rendering does not loop back into the presenter.
 */
package com.lanvivan.app.reader

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.reader.book.BookReaderSettings.AutoNightMode
import javax.inject.Inject

/**
 * The reader's night mode settings: off, by time (start and end), by lighting (threshold) or by
 * sunrise and sunset at the detected location. Each change goes to the presenter, which applies it
 * at once; on leaving, the changed settings are handed back as the result under [EXTRA_CHANGED_PROPERTIES].
 */
class NightModeSettingsActivity :
    BaseMvpActivity<NightModeSettingsPresenter, NightModeSettingsPresenter.ViewState, Presenter.Event>("NightModeSettingsActivity") {

    @Inject
    override lateinit var presenter: NightModeSettingsPresenter

    private lateinit var modeGroup: RadioGroup
    private lateinit var startTimeButton: Button
    private lateinit var endTimeButton: Button
    private lateinit var lightingSeekBar: SeekBar
    private lateinit var locationText: TextView

    override fun getContentLayoutRes(): Int = R.layout.activity_night_mode_settings

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.nightModeSettingsComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        modeGroup = findViewById(R.id.night_mode_group)
        startTimeButton = findViewById(R.id.night_mode_start_time)
        endTimeButton = findViewById(R.id.night_mode_end_time)
        lightingSeekBar = findViewById(R.id.night_mode_lighting_threshold)
        locationText = findViewById(R.id.night_mode_location)
        // State is loaded only on a fresh start, not when the activity is recreated from a saved
        // bundle.
        if (savedInstanceState == null) presenter.loadViewState()
        modeGroup.setOnCheckedChangeListener { _, checkedId ->
            val mode = when (checkedId) {
                R.id.night_mode_time -> AutoNightMode.TIME
                R.id.night_mode_lighting -> AutoNightMode.LIGHTING
                R.id.night_mode_sunrise_sunset -> AutoNightMode.SUNRISE_SUNSET
                else -> null
            }
            // renderState's check() also fires this listener. Comparing with the snapshot keeps a
            // rendered mode from being tracked and set a second time. Any other id, the off button
            // included, maps to null.
            if (mode != presenter.viewStateSnapshot().autoAutoNightMode) {
                trackNightModeAuto(mode?.name)
                presenter.setAutoNightMode(mode)
                if (mode == AutoNightMode.SUNRISE_SUNSET) presenter.detectLocation(false)
            }
        }
        startTimeButton.setOnClickListener {
            trackNightModeSchedule()
            // The picker opens at the stored start time, and the presenter setter receives the
            // picked hour and minute.
            pickTime(presenter.viewStateSnapshot().startSecondOfDay, presenter::setStartTime)
        }
        endTimeButton.setOnClickListener {
            trackNightModeSchedule()
            pickTime(presenter.viewStateSnapshot().endSecondOfDay, presenter::setEndTime)
        }
        lightingSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser skips the progress set by renderState. Intermediate thresholds reach
                // the presenter while dragging, and updateLightingMode runs once when the drag
                // ends.
                if (fromUser) presenter.setLightingThreshold(progress.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                trackNightModeBrightness()
                presenter.updateLightingMode()
            }
        })
        locationText.setOnClickListener { presenter.detectLocation(true) }
        trackReaderNightModeSettings()
    }

    /**
     * The picker opens in 24-hour form at the stored time. For example, 27000 s gives hour 7 and
     * minute 30. Seconds are dropped, and the callback gets hour and minute rather than seconds.
     */
    private fun pickTime(secondOfDay: Int, onPicked: (Int, Int) -> Unit) {
        TimePickerDialog(this, { _, hourOfDay, minute -> onPicked(hourOfDay, minute) },
            secondOfDay / 3600, secondOfDay % 3600 / 60, true).show()
    }

    override fun renderState(viewState: NightModeSettingsPresenter.ViewState) {
        modeGroup.check(when (viewState.autoAutoNightMode) {
            AutoNightMode.TIME -> R.id.night_mode_time
            AutoNightMode.LIGHTING -> R.id.night_mode_lighting
            AutoNightMode.SUNRISE_SUNSET -> R.id.night_mode_sunrise_sunset
            null -> R.id.night_mode_off
        })
        startTimeButton.text = formatTime(viewState.startSecondOfDay)
        endTimeButton.text = formatTime(viewState.endSecondOfDay)
        // The float threshold is truncated to a whole progress value.
        lightingSeekBar.progress = viewState.lightingThreshold.toInt()
        // A null or empty location name falls back to the formatted sunrise and sunset times.
        locationText.text = viewState.locationName?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.reader_night_mode_sun_times, formatTime(viewState.sunriseSecondOfDay), formatTime(viewState.sunsetSecondOfDay))
    }

    /**
     * Seconds are dropped. For example, 45900 gives 45900/3600 = 12 and 2700/60 = 45, so "12:45".
     */
    private fun formatTime(secondOfDay: Int): String = "%02d:%02d".format(secondOfDay / 3600, secondOfDay % 3600 / 60)

    override fun showEvent(event: Presenter.Event) = Unit

    override fun finish() {
        // The result is RESULT_OK even when nothing changed. It carries the presenter's diff and
        // is set before super.finish() so the caller receives it.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_CHANGED_PROPERTIES, presenter.getSnapshotDiff()))
        super.finish()
    }

    companion object {
        const val EXTRA_CHANGED_PROPERTIES = "extra_changed_properties"
    }
}
