package com.lanvivan.downloader.base.task.model

/**
 * Downloading session.
 *
 * @property uuid session identifier.
 * @param T type of the task data.
 * @property task task of the session.
 * */
class SessionDownloading<T>(
    val uuid: String,
    val task: Task<T>
) {

    /**
     * Equal only when both the session uuid and the task match; tasks compare by their uuid alone,
     * so task options and payload do not count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionDownloading<*>) return false

        if (uuid != other.uuid) return false
        if (task != other.task) return false

        return true
    }

    /**
     * Combines the same two fields equals checks, keeping hash and equality consistent.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + task.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionDownloading(uuid=$uuid, task=$task)"
    }
}
