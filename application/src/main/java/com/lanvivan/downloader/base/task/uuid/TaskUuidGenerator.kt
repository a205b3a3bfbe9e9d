package com.lanvivan.downloader.base.task.uuid

/**
 * Implementations must accept a null value.
 */
interface TaskUuidGenerator<in T> {

    /**
     * Generates uuid for given value
     *
     * @param value input value
     * @return generated uuid
     */
    fun generate(value: T): String
}
