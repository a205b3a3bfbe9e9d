package com.lanvivan.domain.model

/**
 * A reader's progress through a series; value is the name the server sends.
 */
enum class ProgressState(val value: String) {
    NOT_STARTED("not_started"),
    IN_PROGRESS("in_progress"),
    FINISHED("finished")
}
