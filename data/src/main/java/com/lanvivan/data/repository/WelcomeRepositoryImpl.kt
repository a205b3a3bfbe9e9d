/*
 * Fetches the welcome screen for a locale from the REST API and converts the response's
 * welcomeScreen field into the domain model.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toWelcomeScreen
import com.lanvivan.data.remote.rest.WelcomeRestApi
import com.lanvivan.domain.model.WelcomeScreen
import com.lanvivan.domain.repository.WelcomeRepository

import io.reactivex.Single

internal class WelcomeRepositoryImpl(
    private val api: WelcomeRestApi
) : WelcomeRepository {

    /**
     * The locale string is passed to the API unchanged.
     */
    override fun getWelcomeScreen(locale: String): Single<WelcomeScreen> =
        api.getWelcomeScreen(locale)
            .map { it.welcomeScreen.toWelcomeScreen() }
}
