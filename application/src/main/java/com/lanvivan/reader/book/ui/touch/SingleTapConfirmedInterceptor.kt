package com.lanvivan.reader.book.ui.touch

/**
 * Intersection marker interface for single tap confirmed intercepting.
 */
interface SingleTapConfirmedInterceptor
