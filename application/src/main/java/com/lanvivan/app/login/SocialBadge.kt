/*
 * Describes a linked social account for display: network type, required name and optional picture
 * URL, with value equality over all three.
 */
package com.lanvivan.app.login

import com.lanvivan.domain.model.auth.SocialNetworkType

class SocialBadge(
    val socialNetworkType: SocialNetworkType,
    val name: String,
    val imgUrl: String?
) {
    override fun toString(): String {
        return "SocialBadge(socialNetworkType=$socialNetworkType, name=$name, imgUrl=$imgUrl)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialBadge) return false

        if (socialNetworkType != other.socialNetworkType) return false
        if (name != other.name) return false
        if (imgUrl != other.imgUrl) return false

        return true
    }

    /**
     * name is non-null and is hashed directly, while a null imgUrl contributes 0; the order
     * matches equals.
     */
    override fun hashCode(): Int {
        var result = socialNetworkType.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (imgUrl?.hashCode() ?: 0)
        return result
    }
}
