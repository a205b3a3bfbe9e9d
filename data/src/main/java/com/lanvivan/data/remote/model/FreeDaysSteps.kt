/*
 * Step progress for a free-days action, held as done and total counts.
 */
package com.lanvivan.data.remote.model

data class FreeDaysSteps(
    val done: Int,
    val total: Int
)
