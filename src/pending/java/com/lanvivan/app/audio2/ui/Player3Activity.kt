/*
 * The activity's loading is split into six step classes, each holding a reference to the activity
 * and calling one of its observe methods in a suspending run. The steps share only that activity,
 * and nothing here enforces their numbered order, which is left to the caller.
 */
package com.lanvivan.app.audio2.ui

class Player3Activity : NoPermissionsActivity() {

    class PlayerLoadStepOne( private val activity: Player3Activity) {
        suspend fun run() {
            activity.observeControlsToggle()
        }

    }
    class PlayerLoadStepTwo( private val activity: Player3Activity) {
        suspend fun run() {
            activity.observeNavButtons()
        }

    }
    class PlayerLoadStepThree( private val activity: Player3Activity) {
        suspend fun run() {
            activity.observeRewindSeconds()
        }

    }
    class PlayerLoadStepFour( private val activity: Player3Activity) {
        suspend fun run() {
            activity.observeFastForwardSeconds()
        }

    }
    class PlayerLoadStepFive( private val activity: Player3Activity) {
        suspend fun run() {
            activity.observeTimerIcon()
        }

    }
    class PlayerLoadStepSix( private val activity: Player3Activity) {
        suspend fun run() {
            activity.observeInfoIcon()
        }

    }


}
