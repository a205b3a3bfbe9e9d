/*
 * Holds a card record made of listening progress, a state string, a hidden flag and start, access
 * and finish timestamps. It also carries the uuid, localStatus and changesCount fields that
 * CardEntity and SyncableEntity declare.
 */
package com.lanvivan.data.local.entity

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

data class AudioCardEntity(
    override var uuid: String = "",
    var progress: Int = 0,
    @State
    var state: String = "",
    override var localStatus: String = "",
    var isHidden: Boolean = false,
    override var changesCount: Long = 0,
    var startedAt: Long = 0,
    var accessedAt: Long = 0,
    var finishedAt: Long = 0
) : CardEntity, SyncableEntity {

    companion object {

        const val STATE_TO_LISTEN = "to_listen"

        const val STATE_LISTENING = "listening"

        const val STATE_FINISHED = "finished"

        const val STATE_REMOVED = "removed"

        /**
         * SOURCE retention means lint checks that only these four constants are assigned to state,
         * but nothing enforces it at runtime.
         */
        @StringDef(STATE_TO_LISTEN, STATE_LISTENING, STATE_FINISHED, STATE_REMOVED)
        @Retention(SOURCE)
        annotation class State
    }
}
