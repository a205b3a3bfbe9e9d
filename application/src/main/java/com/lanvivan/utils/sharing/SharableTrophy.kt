/*
 * Shares an award by uuid and a given URL. Every destination gets only the URL.
 */
package com.lanvivan.utils.sharing

import android.content.Context

class SharableTrophy(
    uuid: String,
    shareUrl: String
) : SharableObject(uuid, shareUrl) {
    override fun getText(context: Context, destination: Destination): String = link

    override val analyticsContext: String = "award"
}
