package com.lanvivan.utils.sharing

/**
 * A trophy, shared as the image that its share url shows.
 */
class ShareableTrophy(uuid: String, shareUrl: String) : ShareableObject(uuid, shareUrl) {
    override val analyticsContext: String = "trophy"

    override val shareAsImage: Boolean = true

    override fun getImageUrl(destination: Destination): String = link
}
