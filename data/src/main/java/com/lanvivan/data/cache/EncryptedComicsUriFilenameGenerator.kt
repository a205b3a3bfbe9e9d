/*
 * Takes the parent's sanitized path and appends ".e" unless it already ends that way, so "c.jpg"
 * becomes "c.jpg.e".
 */
package com.lanvivan.data.cache

class EncryptedComicsUriFilenameGenerator : ComicsUriFilenameGenerator() {

    override fun generate(uri: String): String {
        var result = super.generate(uri)
        if (!result.endsWith(".e")) {
            result += ".e"
        }
        return result
    }

}
