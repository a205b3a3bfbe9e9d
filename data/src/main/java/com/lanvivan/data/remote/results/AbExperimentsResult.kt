/*
 * Holds a uuid and an optional list of experiment-to-group assignments, which stays null when not
 * supplied.
 */
package com.lanvivan.data.remote.results

data class AbExperimentsResult(
    val uuid: String,
    val experiments: List<AbTestingExperiment>? = null
) : Result() {

    data class AbTestingExperiment(
        val experiment: String,
        val group: String,
        val group_id: Int
    )
}
