/*
 * Converts a notch description into the JavaScript-facing JsNotchInfo, passing each of its four
 * insets through toJsInt.
 */
package com.lanvivan.reader.book.webview.html

import com.lanvivan.reader.book.feature.notch.NotchManager
import com.lanvivan.reader.book.webview.toJsInt

internal fun NotchManager.NotchInfo.toJsNotchInfo(): JsNotchInfo = JsNotchInfo(
        left = toJsInt(this.leftNotchInset),
        right = toJsInt(this.rightNotchInset),
        top = toJsInt(this.topNotchInset),
        bottom = toJsInt(this.bottomNotchInset)
)
