/*
 * Holds a feature flag that starts false and can be set only inside the object.
 */
package com.lanvivan.feature

object FeatureAvailabilityHelper {
    val instance: FeatureAvailabilityHelper
        get() = this

    var enabled: Boolean = false
        private set
}
