/*
 * A callback that ignores its argument and emits a fresh settings snapshot for its fixed property.
 */
package com.lanvivan.reader.book

class BookReaderSettingsInitListener(
    private val property: BookReaderSettings.Property
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        BookReaderSettings.emitChange(property, BookReaderSettings.createSnapshot())
    }
}
