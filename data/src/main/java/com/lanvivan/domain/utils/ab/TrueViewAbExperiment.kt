package com.lanvivan.domain.utils.ab

/**
 * Group enabled selects the alter action, and other groups such as disabled select the default.
 */
class TrueViewAbExperiment: AbExperimentSignature {
    override val experimentName: String get() = "true_view"
    override val alterGroup: String get() = "enabled"
    private val defaultGroup: String get() = "disabled"
}
