/*
 * Welcome screen: cover images, and pages that each have a title and a body.
 */
package com.lanvivan.data.remote.model

data class WelcomeScreenModel(val covers: List<ImageModel>, val pages: List<Page>) {
    data class Page(val title: String, val body: String)
}
