/*
 * Holds a free-days action's texts, deeplink, period, step progress and event key.
 */
package com.lanvivan.data.remote.model

data class FreeDaysActionModel(
    val title: String,
    val description: String?,
    val deeplink: String,
    val period: String,
    val steps: FreeDaysSteps,
    val eventKey: String
)
