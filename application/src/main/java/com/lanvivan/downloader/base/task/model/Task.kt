package com.lanvivan.downloader.base.task.model

/**
 * Download task.
 * @param T type of the task data.
 * @property uuid operation identifier, taken from [data].
 * @property data data of the task.
 * @property options task-specific options.
 * */
class Task<T> internal constructor(
    val data: Data<T?>,
    val options: Options
) {
    /**
     * Options take no part in Task equality or hash code.
     */
    class Options internal constructor(
        val useCellular: Boolean
    ) {
        override fun toString(): String = "Options(useCellular=$useCellular)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Options) return false

            if (useCellular != other.useCellular) return false

            return true
        }

        override fun hashCode(): Int {
            return useCellular.hashCode()
        }
    }

    /**
     * Fixed at construction from data, so later tasks with the same data uuid count as the same
     * task.
     */
    val uuid: String = uuidOf(data)

    override fun toString() = "Task(uuid=$uuid, data=$data, options=$options)"

    /**
     * Only uuid is compared; tasks differing only in options or payload are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Task<*>

        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode() = uuid.hashCode()

    companion object {
        fun <T> uuidOf(
            data: Data<T?>
        ) = data.uuid
    }
}
