/*
 * Handles any throwable by calling ignore() alone; the throwable itself is never read or passed
 * on.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.common.ignore

private object CheckCanContinueErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ignore()
    }
}
