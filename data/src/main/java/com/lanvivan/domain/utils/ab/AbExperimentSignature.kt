/*
 * Names an experiment and the group value that picks its alternative.
 */
package com.lanvivan.domain.utils.ab

interface AbExperimentSignature {
    val experimentName: String
    val alterGroup: String
}
