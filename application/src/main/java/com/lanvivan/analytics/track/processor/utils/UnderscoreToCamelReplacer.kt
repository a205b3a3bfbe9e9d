/*
 * Replacer for Regex.replace that builds camelCase names.
 */
package com.lanvivan.analytics.track.processor.utils

import kotlin.text.MatchResult

private object UnderscoreToCamelReplacer : (MatchResult) -> CharSequence {
    /**
     * Uppercases capture group 1, or returns an empty string when group 1 did not match.
     */
    override fun invoke(match: MatchResult) = match.groups[1]?.value?.uppercase() ?: ""
}
