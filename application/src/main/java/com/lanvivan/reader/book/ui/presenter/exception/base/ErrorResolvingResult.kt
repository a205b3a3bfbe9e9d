package com.lanvivan.reader.book.ui.presenter.exception.base

/**
 * What a page loading exception resolver did: NOT_RESOLVED leaves the error to the caller,
 * CONSUMED handled it so nothing more is to be done, RESOLVED fixed its cause so loading may
 * be tried again.
 */
enum class ErrorResolvingResult {
    NOT_RESOLVED,
    CONSUMED,
    RESOLVED
}
