/*
 * An action with no input that, on each run, emits a change for the given property with a freshly
 * built settings snapshot.
 */
package com.lanvivan.reader.book

class InitWithMapNullableAction(
    private val property: BookReaderSettings.Property
) : () -> Unit {

    override fun invoke() {
        BookReaderSettings.emitChange(
            property,
            BookReaderSettings.createSnapshot()
        )
    }
}
