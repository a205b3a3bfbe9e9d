package com.lanvivan.reader.book.ui.touch

/**
 * Intersection marker interface for scroll intercepting.
 */
interface ScrollInterceptor
