package com.lanvivan.utils

import android.content.Context
import com.lanvivan.reader.book.BookReaderSettings
import kotlin.reflect.KMutableProperty0

/**
 * The reader preferences under the names that the older settings screen (ReaderPreferencesActivity)
 * reads and writes. They are this version's reader settings, BookReaderSettings, so a change reaches
 * the reader; the two choices go by their names (HORIZONTAL, SYSTEM, ...), as the older file kept them.
 */
@Suppress("ClassName", "UNUSED_PARAMETER")
class Preferences_(context: Context) {

    class PrefField<T>(private val read: () -> T, private val write: (T) -> Unit) {
        fun get(): T = read()
        fun put(value: T) = write(value)
    }

    private fun <T> field(property: KMutableProperty0<T>) = PrefField(property::get, property::set)

    fun readerTapzones() = PrefField({ BookReaderSettings.tapZones.name },
        { BookReaderSettings.tapZones = BookReaderSettings.TapZones.valueOf(it) })

    fun readerAutorotation() = PrefField({ BookReaderSettings.autoRotation.name },
        { BookReaderSettings.autoRotation = BookReaderSettings.AutoRotation.valueOf(it) })

    fun readerSwapTapZones() = field(BookReaderSettings::isSwapTapZones)

    fun readerVolumeKeysPageTurn() = field(BookReaderSettings::isTurnPageByVolumeKeys)

    fun readerJustify() = field(BookReaderSettings::justify)

    fun readerHyphenate() = field(BookReaderSettings::hyphenation)
}
