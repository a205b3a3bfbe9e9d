/*
 * Immutable value of display strings, with colors kept as plain strings, plus an active flag;
 * equality compares every field.
 */
package com.lanvivan.data.remote.model

data class TrophyModel(
        val uuid: String,
        val background: String,
        val backgroundColor: String,
        val body: String,
        val image: String,
        val textColor: String,
        val title: String,
        val active: Boolean
)
