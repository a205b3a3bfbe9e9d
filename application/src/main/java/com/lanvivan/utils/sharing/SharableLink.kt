/*
 * Shares an arbitrary URL unchanged for every destination, passing an empty uuid to the base
 * class.
 */
package com.lanvivan.utils.sharing

import android.content.Context

class SharableLink(private val url: String) : SharableObject("", url) {
    override val analyticsContext: String = "deeplink"

    override fun getText(context: Context,
                         destination: Destination): String = url

}
