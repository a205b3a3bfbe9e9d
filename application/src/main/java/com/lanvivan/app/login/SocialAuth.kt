/*
 * Carries the result of a social-network sign-in, made up of network type, profile name and
 * picture, the email flag and the secrets, codes and tokens returned, as a Serializable value. It
 * has hand-written toString, equals and hashCode over all ten properties.
 */
package com.lanvivan.app.login

import com.lanvivan.domain.model.auth.SocialNetworkType
import java.io.Serializable

class SocialAuth(
    val socialNetworkType: SocialNetworkType,
    val name: String?,
    val imgUrl: String?,
    val hasEmail: Boolean,
    val secret: String?,
    val appleIdentifier: String?,
    val authCode: String?,
    val codeChallenge: String?,
    val email: String?,
    val token: String?
) : Serializable
{
    // Prints the properties in the same order equals and hashCode compare them, with token placed
    // after hasEmail rather than in constructor order.
    override fun toString(): String {
        return "SocialAuth(" +
            "socialNetworkType=$socialNetworkType, " +
            "name=$name, " +
            "imgUrl=$imgUrl, " +
            "hasEmail=$hasEmail, " +
            "token=$token, " +
            "secret=$secret, " +
            "authCode=$authCode, " +
            "codeChallenge=$codeChallenge, " +
            "email=$email, " +
            "appleIdentifier=$appleIdentifier" +
            ")"
    }

    // Two instances are equal only when every one of the ten properties is equal by value,
    // nullable ones counting null as equal to null.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialAuth) return false

        if (socialNetworkType != other.socialNetworkType) return false
        if (name != other.name) return false
        if (imgUrl != other.imgUrl) return false
        if (hasEmail != other.hasEmail) return false
        if (token != other.token) return false
        if (secret != other.secret) return false
        if (authCode != other.authCode) return false
        if (codeChallenge != other.codeChallenge) return false
        if (email != other.email) return false
        if (appleIdentifier != other.appleIdentifier) return false

        return true
    }

    // Folds the properties in the same order as equals with multiplier 31, using 0 for null, so
    // equal objects always hash alike; hasEmail contributes 1231 for true and 1237 for false.
    override fun hashCode(): Int {
        var result = socialNetworkType.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (imgUrl?.hashCode() ?: 0)
        result = 31 * result + hasEmail.hashCode()
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (secret?.hashCode() ?: 0)
        result = 31 * result + (authCode?.hashCode() ?: 0)
        result = 31 * result + (codeChallenge?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (appleIdentifier?.hashCode() ?: 0)
        return result
    }
}
