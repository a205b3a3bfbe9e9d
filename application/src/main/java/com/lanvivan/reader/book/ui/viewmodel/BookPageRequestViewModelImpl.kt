/*
 * Implements the empty page-request interface and holds three private publish relays typed Any.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.jakewharton.rxrelay2.PublishRelay

internal class BookPageRequestViewModelImpl : BookPageRequestViewModel {

    private val requestRelay = PublishRelay.create<Any>()
    private val responseRelay = PublishRelay.create<Any>()
    private val stateRelay = PublishRelay.create<Any>()
}
