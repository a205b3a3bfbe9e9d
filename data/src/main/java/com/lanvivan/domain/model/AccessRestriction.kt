package com.lanvivan.domain.model

import java.io.Serializable

/**
 * A subscription level that gives access to a book; type is the level's name.
 */
data class AccessRestriction(val type: String) : Serializable
