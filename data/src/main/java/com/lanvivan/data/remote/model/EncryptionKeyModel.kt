/*
 * Encryption key parameters, all as strings: secret, algorithm name and IV.
 */
package com.lanvivan.data.remote.model

data class EncryptionKeyModel(val secret: String, val algorithm: String, val iv: String)
