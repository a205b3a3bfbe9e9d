/*
 * Builds OAuthParameters in the same argument order from two sources: a social view state, which
 * supplies token, or a provider result, which supplies authToken.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.auth.social.SocialAuthResult
import com.lanvivan.domain.model.auth.OAuthParameters

fun SocialAuthPresenter.ViewState.Social.toOAuthParamsFromState() = OAuthParameters(
    token,
    secret,
    authCode,
    codeChallenge,
    email,
    appleIdentifier,
)

/**
 * Builds OAuthParameters from a social auth result.
 */
fun SocialAuthResult.toOAuthParamsFromResult() = OAuthParameters(
    authToken,
    secret,
    authCode,
    codeChallenge,
    email,
    appleIdentifier,
)
