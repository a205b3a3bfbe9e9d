/*
 * Declares an empty private object with no members.
 */
package com.lanvivan.reader.book.utils

private object CalculationValues
