/*
 * Contract for deriving a file name string from a URI string.
 */
package com.lanvivan.domain.utils

interface FilenameGenerator {
    fun generate(uri: String): String
}
