/*
 * Shows a one-time dialog telling the user the device limit has been reached. While the dialog is
 * up, the presenter fetches a device-settings link. The dialog's "remove devices" button opens
 * that link in a browser for a result, and on return a full sync is requested. Closing the dialog
 * by any route records an "ok" click and finishes the screen.
 */
package com.lanvivan.app.access

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanvivan.R
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.presenters.access.DeviceLimitPresenter
import com.lanvivan.common.android.setOnClick
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.showToastRes
import com.lanvivan.domain.utils.SyncHelper
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

class DevicesLimitSettingsActivity :
    BaseMvpActivity<DeviceLimitPresenter, DeviceLimitPresenter.ViewState, DeviceLimitPresenter.Event>(
        tag = "DevicesLimitSettingsActivity"
    ) {
    @Inject
    override lateinit var presenter: DeviceLimitPresenter

    /**
     * Lazy without locking, which is fine only because it is read from the main thread in
     * renderState.
     */
    private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.progress) as ProgressBar }
    /**
     * Set after the first render, so the dialog is built once; because of this, later states no
     * longer update the progress bar.
     */
    private var dialogShown = false

    override fun getContentLayoutRes(): Int = R.layout.activity_devices_limit_settings

    /**
     * Requests the link right after injection, so it loads while the dialog is shown; a failure
     * arrives as a LinkRequestFailed event.
     */
    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.deviceLimit().inject(this)
        presenter.requestDeviceSettingsLink()
        // A tap on the area outside the dialog content closes the screen the same way as the Close
        // button.
        setOnClick(R.id.fragment) { close() }
    }

    override fun renderState(newState: DeviceLimitPresenter.ViewState) {
        if (dialogShown) {
            return
        }
        progressBar.setVisible(newState.isLoading)
        val title = layoutInflater.inflate(R.layout.textview, null) as TextView
        title.setText(R.string.limit_devices_title)
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setCustomTitle(title)
            .setMessage(R.string.limit_devices_message)
            .setNegativeButton(R.string.devices_remove_devices, null)
            .setPositiveButton(R.string.close) { _, _ ->
                close()
            }
            .setOnCancelListener {
                close()
            }
            .create().apply {
                show()
                // The listener is attached after show() through getButton, which replaces
                // AlertDialog's auto-dismiss, so a missing URL shows a toast and leaves the dialog
                // open.
                getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setOnClickListener {
                        trackDevicesEvent()
                        // Read from the presenter's current state at click time; it is null until
                        // the link request has succeeded, and then the error toast is shown.
                        val url = presenter.viewStateSnapshot().url
                        if (url != null) {
                            // Request code 10000 must match the check in onActivityResult.
                            BrowserUtils.openBrowserForResult(this@DevicesLimitSettingsActivity, url, 10000)
                            close()
                        } else {
                            showToastRes(R.string.error_happened)
                        }
                    }
            }
        dialogShown = true
    }

    override fun showEvent(event: DeviceLimitPresenter.Event) {
        when (event) {
            is DeviceLimitPresenter.Event.LinkRequestFailed -> {
                ErrorToast.showNetworkError(this, event.throwable)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the device settings page opened in the browser
        if (requestCode == 10000) {
            // The user may have removed devices in the browser, so everything is re-synced before
            // the screen is finished.
            SyncHelper.requestFullSync()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        trackErrorEvent("device_limit")
    }

    /**
     * Shared by the Close button, dialog cancel and outside taps, so each of them records the same
     * "ok" click.
     */
    private fun close() {
        trackOkEvent()
        finish()
    }

    companion object

    class IntentBuilder(context: Context) : com.lanvivan.app.IntentBuilder(context) {
        override fun createIntent(): Intent {
            return Intent(context, DevicesLimitSettingsActivity::class.java)
        }
    }
}
