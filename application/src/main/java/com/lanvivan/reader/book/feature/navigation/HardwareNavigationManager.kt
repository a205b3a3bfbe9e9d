/*
 * Lets the volume keys turn pages in paging mode. dispatchKeyEvent passes only the two volume keys
 * on, tryToHandleKeyEvent checks the settings, and handleVolumeKey moves the current navigable.
 * While the feature is off, the first such press asks once through a dialog; accepting turns the
 * setting on and reports the change to the tracker.
 */
package com.lanvivan.reader.book.feature.navigation

import android.view.KeyEvent
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.BookReaderSettings.Property.IS_TURN_PAGE_BY_VOLUME_KEYS
import com.lanvivan.reader.book.eventTracking.CommonEventTracker
import com.lanvivan.reader.book.ui.presenter.ApplicationFeatureBridge

class HardwareNavigationManager(
    private val featureBridge: ApplicationFeatureBridge,
    private val eventTracker: CommonEventTracker
) : KeyEventDispatcher {

    private var navigable: SimpleNavigable? = null

    private fun showTurnPageDialog(positiveAction: () -> Unit) {
        featureBridge.showTurnPageByVolumeKeysDialog()
            .doOnSuccess { if (it) positiveAction() }
            .subscribe()
    }

    //region Logic

    private fun tryToHandleKeyEvent(event: KeyEvent): Boolean {
        val settingsInstance = BookReaderSettings
        val keyIsEnabled = settingsInstance.isTurnPageByVolumeKeys
        return when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                // Outside paging mode, key-down is not consumed, so the volume keys keep their
                // system behaviour.
                if (settingsInstance.navigationMode != NavigationMode.PAGING) return false
                if (keyIsEnabled) {
                    handleVolumeKey(event)
                } else if (!settingsInstance.isTurnPageByVolumeKeysDialogShown) {
                    // The flag is set before the dialog opens, so later presses never ask again,
                    // whatever the answer.
                    settingsInstance.isTurnPageByVolumeKeysDialogShown = true

                    showTurnPageDialog {
                        settingsInstance.isTurnPageByVolumeKeys = true

                        eventTracker.apply {
                            trackSettingChange(IS_TURN_PAGE_BY_VOLUME_KEYS)
                            trackSettingsState(settingsInstance.createSnapshot())
                        }
                    }
                    // This press only opens the dialog; it turns no page even if the user accepts.
                    true
                } else
                    false
            }
            // Key-up is consumed whenever the setting is on, regardless of navigation mode.
            KeyEvent.ACTION_UP -> keyIsEnabled
            else -> false
        }
    }

    private fun handleVolumeKey(event: KeyEvent): Boolean {
        when (event.keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> navigable?.goToNext()
            KeyEvent.KEYCODE_VOLUME_UP -> navigable?.goToPrevious()
            else -> return false
        }
        // Returns true even when navigable is null, so the key is consumed without a page turn.
        return true
    }

    fun dispatchKeyEvent(event: KeyEvent): Boolean =
        if (event.keyCode in intArrayOf(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
            tryToHandleKeyEvent(event)
        else
            false

    //endregion

    //region Public API

    fun setNavigable(navigable: SimpleNavigable?) {
        this.navigable = navigable
    }

    //endregion
}
