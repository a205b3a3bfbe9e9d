package com.lanvivan.translator.model

/**
 * Both lists are untyped. TranslationLanguages merges two instances and drops duplicates.
 */
data class Languages(val symmetric: List<*>, val pairs: List<*>)
