/*
 * Wraps the welcome screen model as a plain class, so it gets no generated equals or copy.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.WelcomeScreenModel

class WelcomeScreenResult(
        val welcomeScreen: WelcomeScreenModel
) : Result()
