package com.lanvivan.data.remote.model

/** A translation direction that the service supports. */
data class LanguagePair(val from: String, val to: String)
