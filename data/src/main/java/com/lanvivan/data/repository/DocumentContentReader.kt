/*
 * Reads the whole stream as UTF-8 text. An empty stream yields an empty string.
 */
package com.lanvivan.data.repository

import java.io.InputStream
import java.util.Scanner
import kotlin.text.Charsets

internal object DocumentContentReader : (InputStream) -> String {
    override fun invoke(content: InputStream): String {
        // Read stream as string.
        val scanner = Scanner(content, Charsets.UTF_8.name()).useDelimiter("\\A");
        return if (scanner.hasNext()) scanner.next() else ""
    }
}
