/*
 * Wraps a uuid string in a Serializable value compared by that string.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class ResourceUuid(val uuid: String) : Serializable
