/*
 * Checks storage permissions on each start and reports the outcome through
 * onStoragePermissionResult. If the permissions are missing, it first records whether a rationale
 * would be shown for each permission and then requests them. After a denial, it compares that
 * record with the rationale state afterwards to detect a permanent denial. In that case it opens
 * the app settings screen and checks again when that screen returns.
 */
package com.lanvivan.app.permission

import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.lanvivan.app.R
import com.lanvivan.common.android.openAppSettings
import com.lanvivan.downloader.base.utils.StorageAvailabilityHelper

abstract class RequestStoragePermissionActivity : AppCompatActivity() {

    companion object {
        private const val REQUEST_CODE_PERMISSION = 1001
        private const val REQUEST_CODE_APP_SETTING = 1002
    }

    /**
     * This is filled only in onStart when the permissions are missing, and it is read after a
     * denial in onRequestPermissionsResult.
     */
    private lateinit var permissionsToRationale: HashMap<String, Boolean>

    protected fun disableActivityTransition() {
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.overlay_no_transition, R.anim.overlay_no_transition)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_APP_SETTING) {
            // The resultCode is ignored; the actual permission state is checked again.
            onStoragePermissionResult(StorageAvailabilityHelper.hasStoragePermissions(this))
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            val storagePermissionsGranted = StorageAvailabilityHelper.hasStoragePermissions(this)
            // An empty grantResults array means the request was interrupted, so the else branch
            // runs and reports the current state, which is false.
            if (!storagePermissionsGranted && grantResults.isNotEmpty()) {
                // A denial without rationale that also had none before the request means "don't ask again"
                var permissionPermanentlyDenied = false
                permissions.forEachIndexed { index, permission ->
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                    ) {
                        // The check needs a rationale of false both before and after the denial.
                        // If the rationale was true before and is false now, the user has just
                        // refused for good, so the settings screen is not opened and false is
                        // reported.
                        permissionPermanentlyDenied = permissionPermanentlyDenied || permissionsToRationale[permission] == false
                    }
                }
                // If openAppSettings returns true, no result is reported here; onActivityResult
                // reports it when settings returns.
                if (!permissionPermanentlyDenied || !openAppSettings(REQUEST_CODE_APP_SETTING)) {
                    onStoragePermissionResult(false)
                }
            } else {
                onStoragePermissionResult(storagePermissionsGranted)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        disableActivityTransition()
        if (StorageAvailabilityHelper.hasStoragePermissions(this)) {
            onStoragePermissionResult(true)
        } else {
            permissionsToRationale = HashMap<String, Boolean>().also {
                StorageAvailabilityHelper.permissions.forEach { permission ->
                    it[permission] = ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                }
            }
            ActivityCompat.requestPermissions(
                this,
                StorageAvailabilityHelper.permissions.toTypedArray(),
                REQUEST_CODE_PERMISSION,
            )
        }
    }

    protected abstract fun onStoragePermissionResult(storagePermissionsGranted: Boolean)
}
