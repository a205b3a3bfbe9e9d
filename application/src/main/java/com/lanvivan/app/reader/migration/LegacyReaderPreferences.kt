/*
 * Exposes the reader settings stored in the legacy "Preferences" file as nullable properties,
 * where null means the key is absent. The getters for marker color, rotation and tap zones
 * translate stored legacy codes into current integer codes through the enums, while the others
 * return the raw stored value. Setters ignore the assigned value and delete the key, so a migrator
 * reads a property, stores it elsewhere and then assigns anything to clear it. hasAnyValue and
 * toString both read every property on each call.
 */
package com.lanvivan.app.reader.migration

import android.content.Context

class LegacyReaderPreferences(context: Context) :
    LegacyPreferenceHelper(
        context,
        "Preferences"
    ) {

    /**
     * Key names as stored in the legacy file; each property below reads exactly one of them.
     */
    companion object {
        private const val KEY_THEME = "readerThemeStyle"
        private const val KEY_DEFAULT_MARKER_COLOR = "readerDefaultMarkerColorIndex"
        private const val KEY_FONT_FAMILY = "readerFontFamilyStyle"
        private const val KEY_LINE_HEIGHT = "readerLineHeightStyle"
        private const val KEY_PADDING = "readerMarginsStyle"
        private const val KEY_FONT_SIZE = "readerFontSize"
        private const val KEY_BRIGHTNESS = "readerBrightness"
        private const val KEY_AUTO_BRIGHTNESS = "readerBrightnessAuto"
        private const val KEY_TURN_PAGE_BY_VOLUME_KEYS_DIALOG_SHOWN = "readerVolumeKeysPromptShown"
        private const val KEY_AUTO_ROTATION = "readerAutorotation"
        private const val KEY_TAP_ZONES = "readerTapzones"
        private const val KEY_SWAP_TAP_ZONES = "readerSwapTapZones"
        private const val KEY_JUSTIFY = "readerJustify"
        private const val KEY_HYPHENATE = "readerHyphenate"
        private const val KEY_TURN_PAGE_BY_VOLUME_KEYS = "readerVolumeKeysPageTurn"
    }

    /**
     * Maps a stored legacy index to the current index, and the two orders differ: a stored 2
     * becomes 0 (BLUE) and a stored 0 becomes 1 (YELLOW), while 3 and 4 stay unchanged.
     */
    enum class MarkerColor(val legacy: Int, val actual: Int) {
        YELLOW(0, 1),
        RED(1, 2),
        BLUE(2, 0),
        GREEN(3, 3),
        GREY(4, 4),
    }

    /**
     * Matches the stored names exactly and case-sensitively, so "portrait" finds no entry.
     */
    enum class AutoRotation(val legacy: String, val actual: Int) {
        SYSTEM("SYSTEM", 0),
        PORTRAIT("PORTRAIT", 1),
        LANDSCAPE("LANDSCAPE", 2),
    }

    enum class TapZone(val legacy: String, val actual: Int) {
        HORIZONTAL("HORIZONTAL", 0),
        VERTICAL("VERTICAL", 1),
    }

    /**
     * Does a linear search over the entries. A value with no entry makes !! throw
     * NullPointerException, so that stored value fails every read of the property, including
     * hasAnyValue and toString.
     */
    private fun markerColorFromLegacy(legacyIndex: Int): Int =
        MarkerColor.values().firstOrNull { it.legacy == legacyIndex }!!.actual

    private fun rotationFromLegacy(legacy: String): Int =
        AutoRotation.values().firstOrNull { it.legacy == legacy }!!.actual

    private fun tapZoneFromLegacy(legacy: String): Int =
        TapZone.values().firstOrNull { it.legacy == legacy }!!.actual

    // Assigning any value only removes the legacy key.

    var theme: Int?
        get() = readInt(KEY_THEME)
        set(value) = remove(KEY_THEME)

    /**
     * Returns the translated value, not the stored index; for example, a stored 1 reads as 2.
     */
    var defaultMarkerColor: Int?
        get() = readInt(KEY_DEFAULT_MARKER_COLOR)?.let(this::markerColorFromLegacy)
        set(value) = remove(KEY_DEFAULT_MARKER_COLOR)

    var fontFamily: Int?
        get() = readInt(KEY_FONT_FAMILY)
        set(value) = remove(KEY_FONT_FAMILY)

    var lineHeight: Int?
        get() = readInt(KEY_LINE_HEIGHT)
        set(value) = remove(KEY_LINE_HEIGHT)

    var padding: Int?
        get() = readInt(KEY_PADDING)
        set(value) = remove(KEY_PADDING)

    var fontSize: Int?
        get() = readInt(KEY_FONT_SIZE)
        set(value) = remove(KEY_FONT_SIZE)

    var brightness: Float?
        get() = readFloat(KEY_BRIGHTNESS)
        set(value) = remove(KEY_BRIGHTNESS)

    var autoBrightness: Boolean?
        get() = readBoolean(KEY_AUTO_BRIGHTNESS)
        set(value) = remove(KEY_AUTO_BRIGHTNESS)

    /**
     * A stored string such as "LANDSCAPE" reads as 2.
     */
    var autoRotation: Int?
        get() = readString(KEY_AUTO_ROTATION)?.let(this::rotationFromLegacy)
        set(value) = remove(KEY_AUTO_ROTATION)

    var tapZones: Int?
        get() = readString(KEY_TAP_ZONES)?.let(this::tapZoneFromLegacy)
        set(value) = remove(KEY_TAP_ZONES)

    var swapTapZones: Boolean?
        get() = readBoolean(KEY_SWAP_TAP_ZONES)
        set(value) = remove(KEY_SWAP_TAP_ZONES)

    var justify: Boolean?
        get() = readBoolean(KEY_JUSTIFY)
        set(value) = remove(KEY_JUSTIFY)

    var hyphenate: Boolean?
        get() = readBoolean(KEY_HYPHENATE)
        set(value) = remove(KEY_HYPHENATE)

    var turnPageByVolumeKeysDialogShown: Boolean?
        get() = readBoolean(KEY_TURN_PAGE_BY_VOLUME_KEYS_DIALOG_SHOWN)
        set(value) = remove(KEY_TURN_PAGE_BY_VOLUME_KEYS_DIALOG_SHOWN)

    var turnPageByVolumeKeys: Boolean?
        get() = readBoolean(KEY_TURN_PAGE_BY_VOLUME_KEYS)
        set(value) = remove(KEY_TURN_PAGE_BY_VOLUME_KEYS)

    /**
     * Stops at the first non-null property. True means at least one legacy key is still present,
     * since each setter removes its key.
     */
    fun hasAnyValue(): Boolean = theme != null ||
        defaultMarkerColor != null ||
        fontFamily != null ||
        lineHeight != null ||
        padding != null ||
        fontSize != null ||
        brightness != null ||
        autoBrightness != null ||
        turnPageByVolumeKeysDialogShown != null ||
        autoRotation != null ||
        tapZones != null ||
        swapTapZones != null ||
        justify != null ||
        hyphenate != null ||
        turnPageByVolumeKeys != null

    /**
     * Reads each property anew, so printing the object runs the same lookups and translations as
     * the getters.
     */
    override fun toString() = """LegacyReaderPreferences(theme = $theme
defaultMarkerColor = $defaultMarkerColor
fontFamily = $fontFamily
lineHeight = $lineHeight
padding = $padding
fontSize = $fontSize
brightness = $brightness
isAutoRotation = $autoRotation
tapZones = $tapZones
isAutoBrightness = $autoBrightness
swapTapZones = $swapTapZones
justify = $justify
isHyphenate = $hyphenate
isTurnPageByVolumeKeysDialogShown = $turnPageByVolumeKeysDialogShown
isTurnPageByVolumeKeys = $turnPageByVolumeKeys
)"""
}
