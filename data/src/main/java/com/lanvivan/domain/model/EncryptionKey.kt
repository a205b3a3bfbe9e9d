/*
 * Holds an algorithm name, secret and initialization vector as strings.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class EncryptionKey(
    val algorithm: String,
    val secret: String,
    val initializationVector: String
) : Serializable
