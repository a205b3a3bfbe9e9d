/*
 * Combines six interceptor marker interfaces, leaving out double tap and tap confirmed.
 */
package com.lanvivan.reader.book.ui.touch

interface CommonInterceptor :
    DownInterceptor,
    SingleTapUpInterceptor,
    UpInterceptor,
    LongTapInterceptor,
    ScrollInterceptor,
    FlingInterceptor
