package com.lanvivan.utils.sharing

/**
 * A plain link; every destination gets the link itself.
 */
class ShareableLink(url: String) : ShareableObject(url, url) {
    override val analyticsContext: String = "link"

    override fun getImageUrl(destination: Destination): String? = null
}
