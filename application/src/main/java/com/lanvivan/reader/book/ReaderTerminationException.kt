/*
 * Declares a member-less marker type for other types to implement.
 */
package com.lanvivan.reader.book

interface ReaderTerminationException
