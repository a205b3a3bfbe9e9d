package com.lanvivan.reader.book.ui.touch

/**
 * Intersection marker interface for tap down intercepting.
 */
interface DownInterceptor
