/*
 * Suspends by handing the given activity to its collectRewindSetting call.
 */
package com.lanvivan.app.audio2.ui

suspend fun collectRewindSettingWhenStarted(receiver: Player2Activity) {
    receiver.collectRewindSetting()
}
