package com.lanvivan.domain.model

/**
 * The languages to translate from (first) and to (second).
 */
typealias LanguagePair = Pair<String, String>
