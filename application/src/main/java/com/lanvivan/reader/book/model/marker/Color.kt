package com.lanvivan.reader.book.model.marker

/**
 * Marker colours as stored with a marker; colorCode is the ARGB value the overlays draw with.
 */
enum class Color(val colorCode: Int) {
    YELLOW(0x66FFD600),
    RED(0x66FF5252),
    BLUE(0x664A90E2),
    GREEN(0x6650C878),
    GREY(0x66A0A0A0);

    companion object {
        /** The colour with this code; an unknown code falls back to [YELLOW], the default. */
        fun asColor(colorCode: Int): Color = values().firstOrNull { it.colorCode == colorCode } ?: YELLOW
    }
}
