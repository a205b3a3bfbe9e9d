/*
 * Shortens long titles to their leading clause by finding the earliest acceptable cut point. It
 * cuts at a sentence-ending dot, the first ':', '!', '?', '(' or ';'. Titles opening with a left
 * quote are first reduced to their quoted text. Each candidate cut is checked by getIndexForCrop,
 * which keeps the smallest valid index. Results are cached per original title.
 */
package com.lanvivan.utils

import android.util.LruCache
import com.lanvivan.common.logger.Logger
import kotlin.math.min

object CroppingUtils {

    /**
     * Titles of this length or shorter are returned unchanged.
     */
    private const val ACCEPTED_TITLE_LENGTH = 40
    /**
     * A cut is accepted only at index 10 or later, so the kept prefix has at least 10 characters
     * before trimming.
     */
    private const val MIN_CROPPED_TITLE_LENGTH = 10
    private const val SPACE = ' '
    private val LEFT_QUOTES = charArrayOf('“', '«', '‹')
    private val RIGHT_QUOTES = charArrayOf('”', '»', '›')
    /**
     * Holds the 16 most recent results, keyed by the full original title.
     */
    private val cachedTitlesToResult = LruCache<String, String>(16)

    /**
     * True when the last space-separated word has 2–3 characters, starts uppercase or with a
     * digit, and ends in '.', as in "Dr." or "J.", so that dot is not treated as a sentence end.
     */
    private fun endsWithInitials(string: String): Boolean {
        var sentenceEnding = string.trim()
        if (sentenceEnding.contains(SPACE)) {
            sentenceEnding = sentenceEnding.substring(sentenceEnding.lastIndexOf(SPACE) + 1)
        }
        val wordLength = sentenceEnding.length
        return wordLength in 2..3 &&
            (sentenceEnding[0].isUpperCase() || sentenceEnding[0].isDigit()) &&
            sentenceEnding[sentenceEnding.length - 1] == '.'
    }

    /**
     * Only the symbol's first occurrence is considered; inclusiveSymbol moves the cut one past it
     * so the symbol is kept.
     */
    private fun getIndexForCrop(string: String, currentIndex: Int, symbol: Char, inclusiveSymbol: Boolean = false): Int =
        if (string.contains(symbol)) {
            getIndexForCrop(string, currentIndex, string.indexOf(symbol) + if (inclusiveSymbol) 1 else 0)
        } else {
            currentIndex
        }

    private fun getIndexForCrop(string: String, currentIndex: Int, newIndex: Int): Int {
        var result = currentIndex
        // Each accepted candidate can only lower the result, so across all calls the earliest
        // valid cut wins.
        if (newIndex >= MIN_CROPPED_TITLE_LENGTH && !isInsideQuotes(string, newIndex) && !isInsideBrackets(string, newIndex)) {
            result = min(min(currentIndex, newIndex), string.length)
        }
        return result
    }

    private fun getTextInsideQuotes(string: String) =
        with(1 until string.length) {
            // Without a closing quote, the last character is dropped instead.
            string.substring(1, firstOrNull { RIGHT_QUOTES.contains(string[it]) } ?: string.length - 1)
        }

    /**
     * Looks for any '(' before the index and any ')' from index+1 on, not for matched pairs.
     */
    private fun isInsideBrackets(string: String, index: Int): Boolean =
        (0 until index).any { string[it] == '(' } &&
            (index + 1 until string.length).any { string[it] == ')' }

    private fun isInsideQuotes(string: String, index: Int): Boolean =
        (0 until index).any { LEFT_QUOTES.contains(string[it]) } &&
            (index + 1 until string.length).any { RIGHT_QUOTES.contains(string[it]) }

    fun cropTitle(title: String): String =
        try {
            if (title.length <= ACCEPTED_TITLE_LENGTH) {
                title
            } else if (LEFT_QUOTES.contains(title[0])) {
                cropTitle(getTextInsideQuotes(title))
            } else {
                cachedTitlesToResult[title] ?: run {
                    var length = title.length

                    if (title.contains(".")) {
                        val dots = title.indices.filter { i -> title[i] == '.' }
                        var previousDot = -1

                        // previousDot advances only past initials, so later segments start after
                        // the last abbreviation.
                        for (currentDot in dots) {
                            val sentenceEnding = title.substring(previousDot + 1, currentDot + 1)
                            if (endsWithInitials(sentenceEnding)) {
                                previousDot = currentDot
                            } else {
                                // The cut sits at the dot, so the dot itself is dropped.
                                length = getIndexForCrop(title, length, currentDot)
                            }
                        }
                    }

                    // Example: for "Dr. Who returns: a new series begins this winter" (48 chars),
                    // "Dr." is skipped as initials, ':' at 15 is accepted, giving "Dr. Who
                    // returns".
                    length = getIndexForCrop(title, length, ':')
                    length = getIndexForCrop(title, length, '!', true)
                    length = getIndexForCrop(title, length, '?', true)
                    length = getIndexForCrop(title, length, '(')
                    length = getIndexForCrop(title, length, ';')
                    val newTitle = title.substring(0, length).trim()
                    cachedTitlesToResult.put(title, newTitle)
                    newTitle
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority()) {
                Logger.log(priority, TAG, "Unable to crop title '$title'", e)
            }
            title
        }

    private const val TAG = "CroppingUtils"
}
