/*
 * Paywall header that groups an image model with title and description strings.
 */
package com.lanvivan.data.remote.model

data class PaywallHeaderModel(
        val image: ImageHeaderModel,
        val title: String,
        val description: String)
