/*
 * Holds one part of speech with its untyped list of meanings.
 */
package com.lanvivan.translator.model

data class Definitions(val partOfSpeech: String, val meanings: List<*>)
