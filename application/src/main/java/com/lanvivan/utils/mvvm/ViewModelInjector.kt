/*
 * Lets an activity lazily obtain a ViewModel built by its own lambda, kept in the activity's
 * viewModelStore so it survives recreation.
 */
package com.lanvivan.utils.mvvm

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

inline fun <reified T : ViewModel> ComponentActivity.factoryViewModels(noinline factory: () -> T): kotlin.Lazy<T> {
    return ViewModelLazy(T::class, storeProducer = { viewModelStore}, factoryProducer = {
        object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored; the lambda alone decides the instance.
                return factory() as T
            }
        }
    })
}
