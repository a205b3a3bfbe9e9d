/*
 * Implements the loading view model contract, holding two PublishRelays that deliver State values
 * only to those already subscribed.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.jakewharton.rxrelay2.PublishRelay

internal class ScrollingViewContentLoadingViewModelImpl : ScrollingViewContentLoadingViewModel {

    private val contentRelay = PublishRelay.create<ScrollingViewContentLoadingViewModel.State>()

    private val contentLoadedRelay = PublishRelay.create<ScrollingViewContentLoadingViewModel.State>()
}
