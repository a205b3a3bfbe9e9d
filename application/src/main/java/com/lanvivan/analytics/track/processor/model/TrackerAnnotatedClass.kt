/*
 * Models data about a class with tracker annotations.
 */
package com.lanvivan.analytics.track.processor.model

internal class TrackerAnnotatedClass {
    /**
     * Name and nullability of one property.
     */
    internal class Property(val name: String, val nullable: Boolean)
}
