/*
 * Wraps the same producer in a new ProducerViewModelFactory on each call, supplying a factory on
 * demand.
 */
package com.lanvivan.app.audio2.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class Player2ActivityViewModelFactoryProducer(private val producer: () -> ViewModel) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return ProducerViewModelFactory(producer)
    }
}
