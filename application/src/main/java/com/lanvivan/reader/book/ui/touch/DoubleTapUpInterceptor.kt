package com.lanvivan.reader.book.ui.touch

/**
 * Intersection marker interface for double tap intercepting.
 */
interface DoubleTapUpInterceptor
