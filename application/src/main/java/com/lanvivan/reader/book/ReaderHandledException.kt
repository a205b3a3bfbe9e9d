/*
 * Declares a marker interface with no members for types to implement.
 */
package com.lanvivan.reader.book

interface ReaderHandledException
