/*
 * Declares an empty generic class Lazy with no members or behavior.
 */
package com.lanvivan.reader.book.utils

class Lazy<T>
