package com.lanvivan.data.remote.model

/** The service that made a translation. */
data class Provider(val name: String)
