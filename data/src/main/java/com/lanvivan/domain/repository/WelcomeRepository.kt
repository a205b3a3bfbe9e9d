/*
 * Fetches the welcome screen for a locale as an RxJava 2 Single.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.WelcomeScreen
import io.reactivex.Single

interface WelcomeRepository {

    fun getWelcomeScreen(locale: String): Single<WelcomeScreen>
}
