package com.lanvivan.translator.model

/**
 * Symmetric languages translate to and from each other; pairs go one way. TranslationLanguages
 * merges two instances and drops duplicates.
 */
data class Languages(val symmetric: List<String>, val pairs: List<LanguagePair>)
