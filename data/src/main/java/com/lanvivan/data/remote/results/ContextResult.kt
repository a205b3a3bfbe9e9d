/*
 * Wraps one non-null ContextModel as a Result subtype, with data class equality and copy.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.ContextModel

data class ContextResult(
    val context: ContextModel
): Result()
