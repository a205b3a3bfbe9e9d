/*
 * Holds cover images and pages, each page a title and body.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class WelcomeScreen(
    val covers: List<Image>,
    val pages: List<Page>
) : Serializable {

    data class Page(val title: String, val body: String) : Serializable
}
