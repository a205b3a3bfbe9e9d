/*
 * Combines block and footnote per-book storage into one interface for disk-backed content.
 */
package com.lanvivan.reader.book.model.document.content

interface DocumentContentDiskStorageForBooks : BlockStorageForBooks, FootnoteStorageForBooks
