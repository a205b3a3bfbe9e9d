/*
 * Copies an EncryptionKeyResult field by field into the same EncryptionKeyModel that domain keys
 * map to.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.remote.model.EncryptionKeyModel
import com.lanvivan.data.remote.results.EncryptionKeyResult

fun EncryptionKeyResult.toEncryptionKeyModel(): EncryptionKeyModel {
    return EncryptionKeyModel(
        secret = secret,
        algorithm = algorithm,
        iv = iv
    )
}
