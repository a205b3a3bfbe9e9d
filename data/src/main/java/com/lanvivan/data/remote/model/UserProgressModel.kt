/*
 * Pairs a reading state string with the next part to read.
 */
package com.lanvivan.data.remote.model

data class UserProgressModel(val state: String,
                             val nextPart: NextPartModel)
