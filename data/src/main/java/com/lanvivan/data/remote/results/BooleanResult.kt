/*
 * Counts as successful only when the base Result check passes and the success flag, which defaults
 * to false, is true.
 */
package com.lanvivan.data.remote.results

data class BooleanResult(val success: Boolean = false) : Result() {
    override val isSuccessful: Boolean get() = super.isSuccessful && success
}
