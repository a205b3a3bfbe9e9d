package com.lanvivan.reader.book.ui.touch

/**
 * Intersection marker interface for fling intercepting.
 */
interface FlingInterceptor
