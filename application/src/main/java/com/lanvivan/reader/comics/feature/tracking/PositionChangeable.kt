/*
 * Source of position updates that lets OnPositionChangeListener callbacks register and unregister.
 */
package com.lanvivan.reader.comics.feature.tracking

interface PositionChangeable {
    fun addOnPositionChangeListener(positionListener: OnPositionChangeListener)

    fun removeOnPositionChangeListener(positionListener: OnPositionChangeListener)
}
