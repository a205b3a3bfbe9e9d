package com.lanvivan.data.remote.adapter

/** A translation's "meta" object, read only for its type: "translate" or "dictionary". */
data class MetaHelper(val type: String)
