/*
 * Returns the given activity's viewModelStore each time it is invoked, as a store-producing
 * function.
 */
package com.lanvivan.app.audio2.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class Player2ActivityViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
