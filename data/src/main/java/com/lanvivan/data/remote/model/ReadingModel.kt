/*
 * One read span of a book item; Request wraps a list of them as a map.
 */
package com.lanvivan.data.remote.model

class ReadingModel(
    val uuid: String,
    val ts: Long,
    val bookUuid: String,
    val itemUuid: String,
    val from: Double,
    val to: Double,
    val size: Int
) {

    class Request private constructor(val readings: Map<String, ReadingModel>) {
        companion object {
            fun create(readings: List<ReadingModel>): Request {
                // Keys are list indices as strings, so [a, b] gives {"0"=a, "1"=b}.
                return Request(readings.mapIndexed { i, r -> i.toString() to r }.toMap())
            }
        }
    }
}
