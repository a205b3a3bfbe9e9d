/*
 * Binds the audiobook settings screen to Audio2SettingsViewModel. Each control sends its change to
 * the view model, and the state each control shows comes back from a view model flow that is
 * collected only while the activity is started. The cellular and SD card switches ask the view
 * model to flip its stored value, while high quality passes on the switch's checked state. Seek
 * steps arrive in milliseconds and are shown in seconds. The clear-storage button opens
 * Audio2ClearStorageActivity.
 */
package com.lanvivan.app.audio2.ui.settings

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.audio2.ui.ProducerViewModelFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Provider

/**
 * The audiobook player settings: downloads over mobile data, on the SD card and in high quality,
 * the rewind and fast-forward steps, and the storage the downloads take, which can be cleared.
 */
class Audio2SettingsActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: Provider<Audio2SettingsViewModel>

    private val viewModel: Audio2SettingsViewModel by viewModels {
        ProducerViewModelFactory { viewModelFactory.get() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Lanvivan.getApplicationInjector(this).applicationComponent.audio2Settings().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio2_settings)

        val cellular = ActivityCompat.requireViewById<CompoundButton>(this, R.id.audio2_settings_cellular)
        val sdCard = ActivityCompat.requireViewById<CompoundButton>(this, R.id.audio2_settings_sd_card)
        val highQuality = ActivityCompat.requireViewById<CompoundButton>(this, R.id.audio2_settings_high_quality)
        // The click has already toggled the switch locally; the observers below then set isChecked
        // to whatever value the view model stores.
        cellular.setOnClickListener { viewModel.toggleCellularAllowed() }
        sdCard.setOnClickListener { viewModel.toggleSaveOnSdCard() }
        // CompoundButton toggles itself before its click listeners run, so isChecked here is
        // already the new state.
        highQuality.setOnClickListener { viewModel.setHighQualityEnabled(highQuality.isChecked) }
        ActivityCompat.requireViewById<Button>(this, R.id.audio2_settings_rewind_decrease).setOnClickListener { viewModel.decreaseRewind() }
        ActivityCompat.requireViewById<Button>(this, R.id.audio2_settings_rewind_increase).setOnClickListener { viewModel.increaseRewind() }
        ActivityCompat.requireViewById<Button>(this, R.id.audio2_settings_forward_decrease).setOnClickListener { viewModel.decreaseFastForward() }
        ActivityCompat.requireViewById<Button>(this, R.id.audio2_settings_forward_increase).setOnClickListener { viewModel.increaseFastForward() }
        ActivityCompat.requireViewById<Button>(this, R.id.audio2_settings_clear_storage).setOnClickListener {
            startActivity(Intent(this, Audio2ClearStorageActivity::class.java))
        }

        // Setting isChecked from code does not fire the click listeners, so these updates never
        // call back into the view model.
        observe(viewModel.isAudiobooksCellularAllowed) { cellular.isChecked = it }
        observe(viewModel.saveOnSdCard) { sdCard.isChecked = it }
        observe(viewModel.isHighQualityEnabled) { highQuality.isChecked = it }
        val rewind = ActivityCompat.requireViewById<TextView>(this, R.id.audio2_settings_rewind_value)
        val forward = ActivityCompat.requireViewById<TextView>(this, R.id.audio2_settings_forward_value)
        // The values are divided by 1000 to give seconds; with a whole-number type the division
        // truncates, so 15000 shows as 15 and 7500 as 7.
        observe(viewModel.rewindValue) { rewind.text = getString(R.string.player2_seek_seconds, it / 1000) }
        observe(viewModel.fastForwardValue) { forward.text = getString(R.string.player2_seek_seconds, it / 1000) }
        val size = ActivityCompat.requireViewById<TextView>(this, R.id.audio2_settings_downloaded_size)
        observe(viewModel.downloadedSize) { size.text = getString(R.string.audio2_settings_downloaded_gb, it) }
    }

    /**
     * Each call launches its own coroutine. repeatOnLifecycle cancels the collection on stop and
     * calls collect again on start, so render runs again each time the screen returns.
     */
    private fun <T> observe(flow: Flow<T>, render: (T) -> Unit) {
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { render(it) } } }
    }
}
