package com.lanvivan.data.remote.results

/** Where a comic's encryption key is fetched from. */
data class Key(val url: String)
