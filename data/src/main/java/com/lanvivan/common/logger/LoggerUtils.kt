package com.lanvivan.common.logger

/**
 * replace Text in middle.
 * Example:
 *   "my_spo".maskMiddle()        -> "so small value" (value less than 7 symbols)
 *   "abcdefgh".maskMiddle()      -> "ab***gh"
 *   "1234567890abc".maskMiddle() -> "12345***90abc"
 */
fun String?.maskMiddle(replacement: String = "***") = when {
    this == null -> "null"
    // Under 7 chars nothing is shown, since the kept ends would reveal most of the value.
    length < 7 -> "so small value"
    length < 11 -> this.replaceRange(2, length - 2, replacement)
    else -> this.replaceRange(5, length - 5, replacement)
}
