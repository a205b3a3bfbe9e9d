/*
 * Base for the response wrappers: a result counts as successful when no Error is attached, and
 * subclasses may override that check.
 */
package com.lanvivan.data.remote.results

open class Result(val error: Error? = null) {
    open val isSuccessful : Boolean get() = error == null

    class Error(val message: String?) {

        override fun toString(): String {
            return "Error(message=$message)"
        }
    }
}
