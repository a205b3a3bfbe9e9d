/*
 * Enumerates two OAuth variants, OAUTH2 and OAUTH, as distinct constants.
 */
package com.lanvivan.domain.model.auth

enum class OAuthType {
    OAUTH2,
    OAUTH
}
