package com.lanvivan.reader.book

/**
 * Resolves an Int ordinal to TapZones; an index outside range throws.
 */
internal object TapZonesFromIndex : (Int) -> BookReaderSettings.TapZones {

    override fun invoke(index: Int): BookReaderSettings.TapZones {
        return BookReaderSettings.TapZones.values()[index]
    }
}
