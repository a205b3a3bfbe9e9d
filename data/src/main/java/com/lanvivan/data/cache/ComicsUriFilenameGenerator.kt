/*
 * Turns a URI into a filename from its path, replacing each character other than a letter, digit,
 * underscore, hyphen or dot with an underscore.
 */
package com.lanvivan.data.cache

import android.net.Uri
import com.lanvivan.domain.utils.FilenameGenerator

open class ComicsUriFilenameGenerator : FilenameGenerator {

    override fun generate(uri: String): String {
        val path = Uri.parse(uri).path!!
        return INVALID_CHARS_PATTERN.replace(path, "_")
    }

    companion object {

        private val INVALID_CHARS_PATTERN = Regex("[^a-zA-Z0-9_\\-.]")

    }

}
