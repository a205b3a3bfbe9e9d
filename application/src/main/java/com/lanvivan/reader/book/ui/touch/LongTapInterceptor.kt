package com.lanvivan.reader.book.ui.touch

/**
 * Intersection marker interface for long tap intercepting.
 */
interface LongTapInterceptor
