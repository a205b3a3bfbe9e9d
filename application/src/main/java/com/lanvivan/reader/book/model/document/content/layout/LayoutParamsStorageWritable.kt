package com.lanvivan.reader.book.model.document.content.layout

/**
 * Declares no members; serves only as a type marker.
 */
interface LayoutParamsStorageWritable
