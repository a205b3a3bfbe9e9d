/*
 * Suspends by handing the given activity to its collectFastForwardSetting call.
 */
package com.lanvivan.app.audio2.ui

suspend fun collectFastForwardSettingWhenStarted(receiver: Player2Activity) {
    receiver.collectFastForwardSetting()
}
