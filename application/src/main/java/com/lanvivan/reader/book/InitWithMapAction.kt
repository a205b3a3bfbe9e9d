/*
 * An action with no input that emits a change for its property, with a newly created settings
 * snapshot on each run.
 */
package com.lanvivan.reader.book

class InitWithMapAction(
    private val property: BookReaderSettings.Property
) : () -> Unit {

    override fun invoke() {
        BookReaderSettings.emitChange(
            property,
            BookReaderSettings.createSnapshot()
        )
    }
}
