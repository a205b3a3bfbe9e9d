package com.lanvivan.domain.utils.ab

/**
 * Users in group fast_reader get the alter action, and any other group gets the default.
 */
class FastReaderAbExperiment: AbExperimentSignature {
    override val experimentName: String get() = "fast_reader"
    override val alterGroup: String get() = "fast_reader"
    private val defaultGroup: String get() = "slow_reader"
}
