/*
 * A contract for card progress: Long timestamps, an optional State and percent, and completion and
 * hidden flags.
 */
package com.lanvivan.domain.model

import java.io.Serializable

interface ICard : Serializable {
    val uuid: String
    val updatedAt: Long
    val isCompleted: Boolean
    val state: State?
    val subtitle: String?
    val startedAt: Long
    val finishedAt: Long
    val previewFinishedAt: Long
    val progressPercent: Int?
    val isHidden: Boolean

    enum class State {
        IN_PROGRESS, PENDING, FINISHED;
    }
}
