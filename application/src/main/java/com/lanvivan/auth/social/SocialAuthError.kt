/*
 * Describes why a social sign-in did not succeed. Instances come only from create, which fills
 * internalMessage with a fixed text per type when none is given; localizedMessage stays null
 * unless supplied.
 */
package com.lanvivan.auth.social

class SocialAuthError private constructor(
        val type: SocialAuthError.Type,
        val internalMessage: String,
        val localizedMessage: String?
) {

    enum class Type {
        FAILED,
        CANCELED,
        NO_NETWORK,
        SERVICES_MISSING;
    }

    companion object {

        fun create(
                type: SocialAuthError.Type,
                internalMessage: String? = null,
                localizedMessage: String? = null
        ): SocialAuthError {
            // For example, create(Type.CANCELED) yields internalMessage "Auth cancelled" and a
            // null localizedMessage.
            val message = internalMessage ?: getDefaultMessage(type)
            return SocialAuthError(type, message, localizedMessage)
        }

        private fun getDefaultMessage(type: SocialAuthError.Type): String {
            return when (type) {
                SocialAuthError.Type.FAILED -> "Auth failed"
                SocialAuthError.Type.CANCELED -> "Auth cancelled"
                SocialAuthError.Type.NO_NETWORK -> "No network"
                SocialAuthError.Type.SERVICES_MISSING -> "Auth services missing"
            }
        }
    }
}
