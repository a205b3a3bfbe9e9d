/*
 * Turns a snapshot of book reader settings into a map of string parameters for analytics. Each
 * setting passes through a small mapper that turns an enum, flag or number into a fixed lowercase
 * label. trackingParams reads every getter once and builds the map. The public mappers can also
 * label a single setting on their own. The brightness and both night mode parameters each combine
 * two settings.
 */
package com.lanvivan.app.reader

import com.lanvivan.reader.book.BookReaderSettings.AutoNightMode
import com.lanvivan.reader.book.BookReaderSettings.AutoRotation
import com.lanvivan.reader.book.BookReaderSettings.BookReaderSettingsSnapshot
import com.lanvivan.reader.book.BookReaderSettings.FontFamily
import com.lanvivan.reader.book.BookReaderSettings.LineHeight
import com.lanvivan.reader.book.BookReaderSettings.NavigationMode
import com.lanvivan.reader.book.BookReaderSettings.Padding
import com.lanvivan.reader.book.BookReaderSettings.PageNumberingType
import com.lanvivan.reader.book.BookReaderSettings.TapZones
import com.lanvivan.reader.book.BookReaderSettings.Theme

object BookReaderSettingsTrackingHelper {

    /**
     * Keys come out in the order they are written here, because mapOf keeps insertion order.
     */
    fun trackingParams(bookReaderSettingsSnapshot: BookReaderSettingsSnapshot): Map<String, String?> =
        mapOf(
            "brightness" to brightnessValue(
                bookReaderSettingsSnapshot.getAutoBrightness(),
                bookReaderSettingsSnapshot.getBrightness()
            ),
            "theme" to themeName(bookReaderSettingsSnapshot.getTheme()),
            "font_family" to fontFamilyName(bookReaderSettingsSnapshot.getFontFamily()),
            "font_size" to fontSizeValue(bookReaderSettingsSnapshot.getFontSize()),
            "line_height" to lineHeightName(bookReaderSettingsSnapshot.getLineHeight()),
            "padding" to paddingName(bookReaderSettingsSnapshot.getPadding()),
            "columns" to columnsValue(bookReaderSettingsSnapshot.getMaxColumnsCount()),
            "mode" to navigationModeName(bookReaderSettingsSnapshot.getNavigationMode()),
            "tap_zones" to tapZonesName(bookReaderSettingsSnapshot.getTapZones()),
            "swap_tap_zones" to onOff(bookReaderSettingsSnapshot.isSwapTapZones()),
            "use_volume_to_turn" to onOff(bookReaderSettingsSnapshot.isTurnPageByVolumeKeys()),
            "page_orientation" to pageOrientationName(bookReaderSettingsSnapshot.getAutoRotation()),
            "page_numbering" to pageNumberingName(bookReaderSettingsSnapshot.getPageNumberingType()),
            "justify" to onOff(bookReaderSettingsSnapshot.getJustify()),
            "hyphenate" to onOff(bookReaderSettingsSnapshot.getHyphenation()),
            "night_mode" to nightModeState(
                bookReaderSettingsSnapshot.getNightModeIsDisabled(),
                bookReaderSettingsSnapshot.getNightModeIsDisabledForSession()
            ),
            "night_mode_auto" to autoNightModeParam(
                bookReaderSettingsSnapshot.getAutoNightMode(),
                bookReaderSettingsSnapshot.getNightModeIsDisabled()
            )
        )

    /**
     * The order of checks matters: a full disable wins over the per-session flag, so (true, true)
     * gives "off". "pause" appears only when night mode is enabled but paused for this session.
     */
    private fun nightModeState(isNightModeDisabled: Boolean, isNightModeDisabledForSession: Boolean): String {
        return when {
            isNightModeDisabled -> "off"
            isNightModeDisabledForSession -> "pause"
            else -> "on"
        }
    }

    /**
     * A null input means no automatic switching and gives "off". LIGHTING gives "brightness", and
     * every other AutoNightMode value falls to "schedule", so a new constant would be labelled as
     * a schedule without any compile error.
     */
    fun autoNightModeName(autoNightMode: AutoNightMode?): String =
        when (autoNightMode) {
            null -> "off"
            AutoNightMode.LIGHTING -> "brightness"
            else -> "schedule"
        }

    // Auto night mode is reported as "off" while night mode itself is disabled
    private fun autoNightModeParam(
        autoNightMode: AutoNightMode?,
        isNightModeDisabled: Boolean
    ): String {
        // Passing null reuses the "off" label from autoNightModeName, so a disabled night mode
        // with LIGHTING selected still reports "off", not "brightness".
        if (isNightModeDisabled) {
            return autoNightModeName(null)
        }
        return autoNightModeName(autoNightMode)
    }

    /**
     * These enum mappers use a when with no else branch, so adding a constant stops compilation
     * until that constant gets a label.
     */
    fun pageNumberingName(pageNumberingType: PageNumberingType) =
        when (pageNumberingType) {
            PageNumberingType.DISABLED -> "off"
            PageNumberingType.PERCENT -> "percent"
            PageNumberingType.PAGE -> "page"
            PageNumberingType.PAGE_WITH_SIZE -> "page_total"
        }

    fun pageOrientationName(autoRotation: AutoRotation): String =
        when (autoRotation) {
            AutoRotation.SYSTEM -> "system"
            AutoRotation.LANDSCAPE -> "landscape"
            AutoRotation.PORTRAIT -> "portrait"
        }

    fun themeName(theme: Theme): String =
        when (theme) {
            Theme.LIGHT -> "light"
            Theme.SEPIA -> "sepia"
            Theme.DARK -> "dark"
        }

    fun fontFamilyName(fontFamily: FontFamily): String =
        when (fontFamily) {
            FontFamily.CHARTER -> "charter"
            FontFamily.KAZIMIR -> "kazimir"
            FontFamily.PT_SANS -> "pt_sans"
            FontFamily.ROBOTO -> "roboto"
            FontFamily.NEW_BASKERVILLE -> "new_baskerville"
        }

    /**
     * Plain decimal text with no range check, e.g. 18 gives "18".
     */
    fun fontSizeValue(fontSize: Int) = fontSize.toString()

    fun lineHeightName(lineHeight: LineHeight) =
        when (lineHeight) {
            LineHeight.SMALL -> "small"
            LineHeight.MEDIUM -> "medium"
            LineHeight.LARGE -> "large"
        }

    fun paddingName(padding: Padding) =
        when (padding) {
            Padding.SMALL -> "small"
            Padding.MEDIUM -> "medium"
            Padding.LARGE -> "large"
        }

    private fun columnsValue(columnsCount: Int) = columnsCount.toString()

    fun navigationModeName(navigationMode: NavigationMode) =
        when (navigationMode) {
            NavigationMode.PAGING -> "paging"
            NavigationMode.SCROLL -> "scroll"
        }

    fun tapZonesName(tapZones: TapZones) =
        when (tapZones) {
            TapZones.HORIZONTAL -> "left_right"
            TapZones.VERTICAL -> "top_bottom"
        }

    fun onOff(isValue: Boolean) = if (isValue) "on" else "off"

    /**
     * Auto brightness hides the level: (true, 0.4f) gives "auto". Otherwise the result is the
     * Float's toString, e.g. 0.4f gives "0.4" and 1.0f gives "1.0".
     */
    fun brightnessValue(autoBrightness: Boolean, brightness: Float) =
        if (autoBrightness) "auto" else brightness.toString()

    /**
     * Maps a zero-based index to the same labels that pageOrientationName emits, in the order
     * system, portrait, landscape. Any other index, including a negative one, gives null.
     */
    fun autoRotationFromIndex(indexInArray: Int): String? =
        when (indexInArray) {
            0 -> "system"
            1 -> "portrait"
            2 -> "landscape"
            else -> null
        }

    /**
     * Returns the labels tapZonesName uses: 0 is "left_right", 1 is "top_bottom", and anything
     * else is null.
     */
    fun tapZonesFromIndex(indexInArray: Int): String? =
        when (indexInArray) {
            0 -> "left_right"
            1 -> "top_bottom"
            else -> null
        }

    /**
     * Minutes are padded but hours are not, so (22, 5, 7, 0) gives "22:05-7:00". Nothing is
     * validated, and out-of-range values are printed as given.
     */
    fun scheduleRange(
        startHourOfDay: Int,
        startMinute: Int,
        endHourOfDay: Int,
        endMinute: Int
    ): String {
        return "$startHourOfDay:${startMinute.twoDigits()}-$endHourOfDay:${endMinute.twoDigits()}"
    }

    /**
     * padStart only lengthens: 5 gives "05", while 123 and -5 stay as they are because they
     * already have two or more characters.
     */
    private fun Int.twoDigits(): String {
        return toString().padStart(2, '0')
    }
}
