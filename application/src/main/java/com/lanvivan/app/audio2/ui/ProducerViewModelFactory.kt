/*
 * A factory that ignores the requested class and returns whatever the producer lambda builds.
 */
package com.lanvivan.app.audio2.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal class ProducerViewModelFactory(private val producer: () -> ViewModel) :
    ViewModelProvider.Factory {

    /**
     * The interface default routes this overload to the class-only create below.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return producer() as T
    }
}
