/*
 * Holds process-wide debug switches in a singleton; each is*Active query returns true only when
 * the master enabled flag and its own page flag are both set, so a page setter alone has no effect
 * while enabled is false.
 */
package com.lanvivan.reader.book

import com.jakewharton.rxrelay2.PublishRelay

object DebugHacks {

    /**
     * Emits only to current subscribers; values pushed before subscription are not replayed.
     */
    val relay: PublishRelay<Any> = PublishRelay.create()

    private var enabled: Boolean = false

    private var webViewDelay: Long? = null

    private var pageBorderEnabled: Boolean = false

    private var pageInfoEnabled: Boolean = false

    private var pageErrorEnabled: Boolean = false

    fun isPageErrorActive(): Boolean {
        return enabled && pageErrorEnabled
    }

    fun isPageBorderActive(): Boolean {
        return enabled && pageBorderEnabled
    }

    fun isPageInfoActive(): Boolean {
        return enabled && pageInfoEnabled
    }

    fun setPageBorderEnabled(enabled: Boolean) {
        pageBorderEnabled = enabled
    }

    fun setPageInfoEnabled(enabled: Boolean) {
        pageInfoEnabled = enabled
    }

    fun setWebViewDelay(delay: Long?) {
        webViewDelay = delay
    }
}
