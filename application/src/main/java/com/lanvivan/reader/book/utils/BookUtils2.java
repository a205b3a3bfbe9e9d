/*
 * Declares an abstract class in this package that has no members.
 */
package com.lanvivan.reader.book.utils;

public abstract class BookUtils2 {
}
