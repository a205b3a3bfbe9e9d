package com.lanvivan.reader.book.ui.touch

/**
 * Intersection marker interface for tap up intercepting.
 */
interface UpInterceptor
