/*
 * Open base type for page-loading failures, created with no message or cause.
 */
package com.lanvivan.reader.book.ui.presenter.exception.base

open class PageLoadingException : Exception()
