package com.lanvivan.common.android.mvvm

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// Lazily obtains the view model, creating it with the given factory function
inline fun <reified VM : ViewModel> ComponentActivity.factoryViewModels(noinline factory: () -> VM): Lazy<VM> =
  viewModels {
    // The factory ignores modelClass. It runs only when the store has no instance yet, so it is
    // not called again after a configuration change.
    object : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <S : ViewModel> create(modelClass: Class<S>): S = factory.invoke() as S
    }
  }

// Lazily obtains the view model, creating it with the given factory function
inline fun <reified VM : ViewModel> Fragment.factoryViewModels(noinline factory: () -> VM): Lazy<VM> =
  viewModels {
    // The unchecked cast holds because this lazy only ever requests VM, and factory returns VM.
    object : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <S : ViewModel> create(modelClass: Class<S>): S = factory.invoke() as S
    }
  }
