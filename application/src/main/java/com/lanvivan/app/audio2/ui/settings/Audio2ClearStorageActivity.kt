/*
 * Shows how much storage downloaded audiobooks take and lets the user confirm or cancel clearing
 * it. The view model comes from the injected Provider through ProducerViewModelFactory and lives
 * in the activity's view model store. The size text is collected only while the activity is
 * started, and both buttons close the screen.
 */
package com.lanvivan.app.audio2.ui.settings

import android.os.Bundle
import android.widget.Button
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
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Provider

/** Asks before removing every downloaded audiobook, showing the storage they take. */
class Audio2ClearStorageActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: Provider<Audio2ClearStorageViewModel>

    /**
     * The delegate is lazy, so the provider is first used when viewModel is first read inside the
     * coroutine or a click listener, after injection in onCreate.
     */
    private val viewModel: Audio2ClearStorageViewModel by viewModels {
        ProducerViewModelFactory { viewModelFactory.get() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Lanvivan.getApplicationInjector(this).applicationComponent.audio2ClearStorage().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio2_clear_storage)
        val size = ActivityCompat.requireViewById<TextView>(this, R.id.audio2_clear_storage_size)
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and starts again on start, so the
            // size text is only updated while the screen can be seen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.downloadedSize.collect { size.text = getString(R.string.audio2_settings_downloaded_gb, it) }
            }
        }
        ActivityCompat.requireViewById<Button>(this, R.id.audio2_clear_storage_confirm).setOnClickListener {
            viewModel.clearStorage()
            // finish() runs straight after the call; nothing here waits for the clearing to
            // complete.
            finish()
        }
        ActivityCompat.requireViewById<Button>(this, R.id.audio2_clear_storage_cancel).setOnClickListener { finish() }
    }
}
