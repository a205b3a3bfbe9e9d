/*
 * Declares an empty class Circle with no members, state or behavior.
 */
package com.lanvivan.reader.book.utils

class Circle
