/*
 * Declares MarkerStorage, a class with no members or body.
 */
package com.lanvivan.reader.book.model.document.marker

class MarkerStorage
