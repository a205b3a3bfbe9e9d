package com.lanvivan.data.remote.model

/** An access level that the resource needs, such as a subscription. */
data class AccessRestrictionModel(val level: String)
