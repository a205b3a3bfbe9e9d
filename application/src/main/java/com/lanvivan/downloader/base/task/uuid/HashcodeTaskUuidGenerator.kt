package com.lanvivan.downloader.base.task.uuid

/**
 * UUID generator based on the value's hash code.
 * A null value gives "0".
 * */
class HashcodeTaskUuidGenerator<T> : TaskUuidGenerator<T> {
    /**
     * Different values with the same hash code get the same uuid.
     */
    override fun generate(value: T): String = "${value.hashCode()}"
}
