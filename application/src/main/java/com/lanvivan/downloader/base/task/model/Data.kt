package com.lanvivan.downloader.base.task.model

/**
 * Download task data identified by [uuid].
 * Equality and hash code depend on [uuid] only.
 */
class Data<T>(
    val uuid: String,
    /**
     * Payload of the task.
     */
    val value: T?,
) {
    /**
     * Equality ignores value, so two Data with the same uuid but different payloads are equal and
     * collide in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals a plain Data.
        if (other?.javaClass != javaClass) return false

        other as Data<*>

        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode() = uuid.hashCode()

    override fun toString() = "Data(uuid='$uuid, value = $value')"
}
