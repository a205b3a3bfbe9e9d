/*
 * Defines playback custom actions that travel as an action key plus a Bundle of extras. Each
 * action turns itself into a PlaybackStateCompat.CustomAction that carries its extras, and its
 * companion fromBundle checks a received key and Bundle and rebuilds the same action from them.
 */
package com.lanvivan.app.audio2.common

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat

object CustomActions {

    /**
     * Throws IllegalArgumentException when the received key differs from the expected one, so each
     * fromBundle rejects keys that belong to another action.
     */
    private fun checkAction(action: String, requiredAction: String) = require(action == requiredAction) {
        "Required action $requiredAction, but got $action"
    }

    abstract class BaseAction(val actionKey: String) {

        // 2131231479 is the drawable resource id of the action icon
        fun toCustomAction(): PlaybackStateCompat.CustomAction =
            PlaybackStateCompat.CustomAction.Builder(actionKey, actionKey, 2131231479).setExtras(extras).build()

        /**
         * Subclasses override this with their own Bundle, and toCustomAction reads it through the
         * overriding getter, so the built action carries the subclass extras.
         */
        open val extras: Bundle? = null
    }

    data class Timer(val requestDuration: Long) : BaseAction("com.lanvivan.action.TIMER") {
        companion object {
            val Default = Timer(-3L)

            fun fromBundle(action: String, extras: Bundle?): Timer {
                CustomActions.checkAction(action, "com.lanvivan.action.TIMER")
                // A missing Bundle or a missing key fails with IllegalArgumentException, while a
                // value of another type fails with the ClassCastException thrown below.
                requireNotNull(extras) { "Extras for action $action should be not null" }
                require(extras.containsKey("duration")) { "Extras for action $action should contain key duration" }
                val speedFloat =
                    extras["duration"] as? Long? ?: throw ClassCastException("Extras for action $action should contain key duration of type ${Long::class.simpleName}")
                return Timer(speedFloat)
            }
        }

        override val extras = Bundle().apply {
            putLong("duration", requestDuration)
        }
    }

    data class Speed(val speed: Float) : BaseAction("com.lanvivan.action.SPEED") {
        /**
         * The speed is stored as a Float under the same key that fromBundle reads, so
         * fromBundle(actionKey, extras) returns an equal Speed.
         */
        override val extras = Bundle().apply {
            putFloat("speed", speed)
        }

        companion object {
            fun fromBundle(action: String, extras: Bundle?): Speed {
                CustomActions.checkAction(action, "com.lanvivan.action.SPEED")
                requireNotNull(extras) { "Extras for action $action should be not null" }
                require(extras.containsKey("speed")) { "Extras for action $action should contain key speed" }
                val speedFloat =
                    extras["speed"] as? Float ?: throw ClassCastException("Extras for action $action should contain key speed of type ${Float::class.simpleName}")
                return Speed(speedFloat)
            }
        }
    }
}
