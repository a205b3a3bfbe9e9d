/*
 * Holds one resolved palette of color ints and ColorStateLists that the Role implementations read
 * when styling views. Equality and hashing cover every constructor value, including the private
 * fraction, so two palettes are equal only when all of them match. toString prints just a few core
 * colors.
 */
package com.lanvivan.styler

import android.content.res.ColorStateList
import androidx.annotation.ColorInt

/**
 * fraction is private and read only by equals and hashCode. Two styles with identical colors but
 * different fractions are therefore distinct.
 */
class Style(
    private val fraction: Float,
    @ColorInt val textColorPrimary: Int,
    @ColorInt val textColorSecondary: Int,
    @ColorInt val textColorHint: Int,
    @ColorInt val colorBackground: Int,
    @ColorInt val colorAccent: Int,
    @ColorInt val colorControlNormal: Int,
    @ColorInt val selectionColor: Int,
    val settingsControlSelector: ColorStateList,
    val progressPrimarySelector: ColorStateList,
    val progressSecondarySelector: ColorStateList,
    val switchThumbSelector: ColorStateList,
    val switchTrackSelector: ColorStateList,
    val primaryAccentTextSelector: ColorStateList,
    val secondaryPrimaryTextSelector: ColorStateList,
    @ColorInt val markerColorBlue: Int,
    @ColorInt val markerColorYellow: Int,
    @ColorInt val markerColorRed: Int,
    @ColorInt val markerColorGreen: Int,
    @ColorInt val markerColorGrey: Int,
    @ColorInt val baseDefaultBackground: Int,
    @ColorInt val readerBackground: Int,
    @ColorInt val brightnessSettingsBackground: Int,
    @ColorInt val progressLayoutBackground: Int,
    @ColorInt val textColorBottomProgress: Int,
    @ColorInt val searchActionColor: Int,
    @ColorInt val searchBackgroundColor: Int,
    @ColorInt val searchNoResultColor: Int,
    @ColorInt val searchProgress: Int,
    @ColorInt val searchTrackColor: Int
) {
    /**
     * Builds a new array on each read, so callers may change it freely. The order is yellow, red,
     * blue, green, grey, which differs from the constructor order, and code indexing into it
     * depends on that order.
     */
    val markerColors: Array<Int>
        get() = arrayOf(
            markerColorYellow, markerColorRed, markerColorBlue,
            markerColorGreen, markerColorGrey,
        )

    /**
     * Folds the same fields that equals compares, multiplying by 31 at each step, so equal styles
     * always get equal hashes. Color ints are added directly and overflow wraps silently. For
     * example, fraction 0f hashes to 0, and with textColorPrimary 5 the result after that step is
     * 31 * 0 + 5 = 5.
     */
    override fun hashCode(): Int {
        var result = fraction.hashCode()
        result = 31 * result + textColorPrimary
        result = 31 * result + textColorSecondary
        result = 31 * result + textColorHint
        result = 31 * result + colorBackground
        result = 31 * result + colorAccent
        result = 31 * result + colorControlNormal
        result = 31 * result + selectionColor
        // Selectors add their own hashCode, so they must be compared with the same equals below
        // for the contract to hold.
        result = 31 * result + settingsControlSelector.hashCode()
        result = 31 * result + progressPrimarySelector.hashCode()
        result = 31 * result + progressSecondarySelector.hashCode()
        result = 31 * result + switchThumbSelector.hashCode()
        result = 31 * result + switchTrackSelector.hashCode()
        result = 31 * result + primaryAccentTextSelector.hashCode()
        result = 31 * result + secondaryPrimaryTextSelector.hashCode()
        result = 31 * result + markerColorBlue
        result = 31 * result + markerColorYellow
        result = 31 * result + markerColorRed
        result = 31 * result + markerColorGreen
        result = 31 * result + markerColorGrey
        result = 31 * result + baseDefaultBackground
        result = 31 * result + readerBackground
        result = 31 * result + brightnessSettingsBackground
        result = 31 * result + progressLayoutBackground
        result = 31 * result + textColorBottomProgress
        result = 31 * result + searchActionColor
        result = 31 * result + searchBackgroundColor
        result = 31 * result + searchNoResultColor
        result = 31 * result + searchProgress
        result = 31 * result + searchTrackColor
        return result
    }

    /**
     * Prints only seven colors, each in decimal and hex. Styles that differ in other fields, such
     * as markers or search colors, print identically.
     */
    override fun toString(): String {
        // trimIndent strips the common leading whitespace and the first and last blank lines of
        // the raw string.
        return """
        Style[
            textColorPrimary = $textColorPrimary (${Integer.toHexString(textColorPrimary)}),
            textColorSecondary = $textColorSecondary (${Integer.toHexString(textColorSecondary)}),
            textColorHint = $textColorHint (${Integer.toHexString(textColorHint)}),
            colorBackground = $colorBackground (${Integer.toHexString(colorBackground)}),
            colorAccent = $colorAccent (${Integer.toHexString(colorAccent)}),
            colorControlNormal = $colorControlNormal (${Integer.toHexString(colorControlNormal)}),
            readerBackground = $readerBackground (${Integer.toHexString(readerBackground)})
        ]
    """.trimIndent()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Style) return false

        // Calling compareTo on Float orders values totally, like java.lang.Float.compare: NaN
        // equals NaN, and 0f differs from -0f. This agrees with fraction.hashCode(), which a plain
        // != comparison would not.
        if (fraction.compareTo(other.fraction) != 0) return false
        if (textColorPrimary != other.textColorPrimary) return false
        if (textColorSecondary != other.textColorSecondary) return false
        if (textColorHint != other.textColorHint) return false
        if (colorBackground != other.colorBackground) return false
        if (colorAccent != other.colorAccent) return false
        if (colorControlNormal != other.colorControlNormal) return false
        if (selectionColor != other.selectionColor) return false
        // The ColorStateList fields are compared with their equals method, not by reference.
        if (settingsControlSelector != other.settingsControlSelector) return false
        if (progressPrimarySelector != other.progressPrimarySelector) return false
        if (progressSecondarySelector != other.progressSecondarySelector) return false
        if (switchThumbSelector != other.switchThumbSelector) return false
        if (switchTrackSelector != other.switchTrackSelector) return false
        if (primaryAccentTextSelector != other.primaryAccentTextSelector) return false
        if (secondaryPrimaryTextSelector != other.secondaryPrimaryTextSelector) return false
        if (markerColorBlue != other.markerColorBlue) return false
        if (markerColorYellow != other.markerColorYellow) return false
        if (markerColorRed != other.markerColorRed) return false
        if (markerColorGreen != other.markerColorGreen) return false
        if (markerColorGrey != other.markerColorGrey) return false
        if (baseDefaultBackground != other.baseDefaultBackground) return false
        if (readerBackground != other.readerBackground) return false
        if (brightnessSettingsBackground != other.brightnessSettingsBackground) return false
        if (progressLayoutBackground != other.progressLayoutBackground) return false
        if (textColorBottomProgress != other.textColorBottomProgress) return false
        if (searchActionColor != other.searchActionColor) return false
        if (searchBackgroundColor != other.searchBackgroundColor) return false
        if (searchNoResultColor != other.searchNoResultColor) return false
        if (searchProgress != other.searchProgress) return false
        if (searchTrackColor != other.searchTrackColor) return false

        return true
    }

    companion object {
        /**
         * A single shared instance built from zeros: fraction 0f, every color int 0, and each of
         * the seven selectors a single-color list of 0.
         */
        val empty = Style(
            0f, 0, 0, 0, 0, 0, 0, 0,
            ColorStateList.valueOf(0), ColorStateList.valueOf(0),
            ColorStateList.valueOf(0), ColorStateList.valueOf(0),
            ColorStateList.valueOf(0), ColorStateList.valueOf(0),
            ColorStateList.valueOf(0), 0, 0,
            0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0
        )
    }
}
