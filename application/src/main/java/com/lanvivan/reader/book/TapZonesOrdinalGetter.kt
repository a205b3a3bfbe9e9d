package com.lanvivan.reader.book

/**
 * Yields a TapZones ordinal, undone by TapZonesFromIndex.
 */
internal object TapZonesOrdinalGetter : (BookReaderSettings.TapZones) -> Int {

    override fun invoke(tapZones: BookReaderSettings.TapZones): Int {
        return tapZones.ordinal
    }
}
