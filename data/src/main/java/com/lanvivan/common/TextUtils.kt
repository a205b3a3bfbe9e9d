/*
 * Finds non-overlapping matches as start-inclusive, end-exclusive pairs; "aaaa" searched for "aa"
 * gives (0,2) and (2,4).
 */
package com.lanvivan.common

import kotlin.text.indexOf

fun CharSequence.findAll(textToFind: String, ignoreCase: Boolean): List<Pair<Int, Int>> {
    // An empty pattern would never advance i.
    if (textToFind.isEmpty()) return emptyList()

    val result = mutableListOf<Pair<Int, Int>>()
    var i = 0
    while (i != -1) {
        i = indexOf(textToFind, i, ignoreCase)
        if (i != -1) {
            result += i to (i + textToFind.length)
            i += textToFind.length
        }
    }
    return result
}
