package com.lanvivan.domain.utils.ab

/**
 * Group Books tab selects the alter action, and any other found group selects the default.
 */
class SearchUIAbExperiment: AbExperimentSignature {
    override val experimentName: String get() = "Search UI test"
    override val alterGroup: String get() = "Books tab"
    private val defaultGroup: String get() = "Default"
}
