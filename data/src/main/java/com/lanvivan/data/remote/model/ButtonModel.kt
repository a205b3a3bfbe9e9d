/*
 * Holds a button's label, colour strings, optional comment and its plans.
 */
package com.lanvivan.data.remote.model

data class ButtonModel(
    val text: String,
    val textColor: String,
    val backgroundColor: String,
    val comment: String?,
    val commentColor: String?,
    val plans: List<PlanModel>
)
