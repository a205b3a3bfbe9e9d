package com.lanvivan.reader.book.model.document.content.block

/**
 * Declares no members, so implementing it adds no required methods.
 */
interface BlockStorageWritable
