/*
 * Implements the empty pages interface around one private behavior relay typed Any.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.jakewharton.rxrelay2.BehaviorRelay

internal class BookPagesViewModelImpl : BookPagesViewModel {

    private val pages = BehaviorRelay.create<Any>()
}
