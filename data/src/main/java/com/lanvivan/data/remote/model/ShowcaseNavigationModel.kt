/*
 * Remote navigation entry of a showcase, whose type is a raw string.
 */
package com.lanvivan.data.remote.model

data class ShowcaseNavigationModel(
    val title: String,
    val type: String,
    val params: ShowcaseNavigationModelParams
)
