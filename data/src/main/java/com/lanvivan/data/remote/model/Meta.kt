/*
 * Pairs a source language string with a Mode value.
 */
package com.lanvivan.data.remote.model

data class Meta(
    val sourceLanguage: String,
    val mode: Mode
)
