/*
 * Captures reader settings as a Serializable value and reports which of them differ between two
 * captures. A snapshot is built from plain fields, most of them read-only. findChangedProperties
 * walks the fields in a fixed order and emits one BookReaderSettings.Property constant for each
 * field whose two values differ, so callers can react only to what changed. When a field is added,
 * its comparison and its enum constant must be added to that list as well. Otherwise the new field
 * never shows up as changed.
 */
package com.lanvivan.reader.book

import java.io.Serializable

/**
 * Data class equality, hashCode and copy cover every constructor field, including the two var
 * fields. Those can be reassigned after construction, which changes how an existing instance
 * compares. Every field type is a primitive, a nullable Int or a String, so all of them are
 * serializable. No serialVersionUID is declared, so the JVM derives one from the class shape, and
 * adding or renaming a field makes earlier serialized snapshots unreadable.
 */
data class ReaderSettingsSnapshot(
    // navigation
    val navigationMode: Int,
    val fontFamily: Int,
    val fontSize: Int,
    val pageNumberingType: Int,

    // theme
    val theme: Int,
    val themeBeforeNightMode: Int?,
    val brightnessValueBeforeNightMode: Float,

    // typesetting
    val lineHeight: Int,
    val padding: Int,
    val tapZones: Int,
    val isMultipleColumns: Boolean,
    val isJustify: Boolean,
    val isHyphenate: Boolean,

    // brightness
    val brightness: Float,
    val isAutoBrightness: Boolean,
    val autoRotation: Int,
    val isTurnPageByVolumeKeys: Boolean,
    val isSwappedTapZones: Boolean,

    // night mode
    val nightMode: Int,
    val nightModeIsEnabled: Boolean,
    var nightModeIsDisabled: Boolean,
    val nightModeIsDisabledForSession: Boolean,
    val nightModeStartSecondOfDay: Int,
    val nightModeEndSecondOfDay: Int,
    val nightModeLightingThreshold: Float,
    val nightModeLocationLat: Double,
    val nightModeLocationLng: Double,
    val nightModeLocationName: String,
    val isTurnPageByVolumeKeysDialogShown: Boolean,
    val isFullscreenForReader: Boolean,
    val isBrightnessGestureEnabled: Boolean,
    var isPageFlipAnimEnabled: Boolean

) : Serializable {

    /**
     * The extension is declared inside the companion, so callers must bring it into scope, for
     * example by importing ReaderSettingsSnapshot.Companion.findChangedProperties or by calling it
     * inside with(ReaderSettingsSnapshot).
     */
    companion object {
        /**
         * Returns the changed properties in the order they are checked here, each constant at most
         * once. The result is the same whichever snapshot is the receiver, and identical snapshots
         * give an empty list. For example, fontSize 16 and theme 0 against fontSize 18 and theme
         * 1, all else equal, yields [FONT_SIZE, THEME]. Some constants differ from the field
         * names: isMultipleColumns maps to MAX_COLUMNS_COUNT, tapZones to TAP_ZONE and nightMode
         * to AUTO_NIGHT_MODE. Float and Double fields use IEEE equality, so 0.0 and -0.0 match
         * while NaN never matches itself.
         */
        fun ReaderSettingsSnapshot.findChangedProperties(another: ReaderSettingsSnapshot): List<BookReaderSettings.Property> =
            listOfNotNull(

                if (navigationMode == another.navigationMode) null else BookReaderSettings.Property.NAVIGATION_MODE,
                if (fontFamily == another.fontFamily) null else BookReaderSettings.Property.FONT_FAMILY,
                if (fontSize == another.fontSize) null else BookReaderSettings.Property.FONT_SIZE,
                if (pageNumberingType == another.pageNumberingType) null else BookReaderSettings.Property.PAGE_NUMBERING_TYPE,

                if (theme == another.theme) null else BookReaderSettings.Property.THEME,
                if (themeBeforeNightMode == another.themeBeforeNightMode) null else BookReaderSettings.Property.THEME_BEFORE_NIGHT_MODE,
                if (brightnessValueBeforeNightMode == another.brightnessValueBeforeNightMode) null else BookReaderSettings.Property.BRIGHTNESS_VALUE_BEFORE_NIGHT_MODE,

                if (lineHeight == another.lineHeight) null else BookReaderSettings.Property.LINE_HEIGHT,
                if (padding == another.padding) null else BookReaderSettings.Property.PADDING,
                if (tapZones == another.tapZones) null else BookReaderSettings.Property.TAP_ZONE,
                if (isMultipleColumns == another.isMultipleColumns) null else BookReaderSettings.Property.MAX_COLUMNS_COUNT,
                if (isJustify == another.isJustify) null else BookReaderSettings.Property.JUSTIFY,
                if (isHyphenate == another.isHyphenate) null else BookReaderSettings.Property.HYPHENATION,

                if (brightness == another.brightness) null else BookReaderSettings.Property.BRIGHTNESS,
                if (isAutoBrightness == another.isAutoBrightness) null else BookReaderSettings.Property.AUTO_BRIGHTNESS,
                if (autoRotation == another.autoRotation) null else BookReaderSettings.Property.AUTO_ROTATION,
                if (isTurnPageByVolumeKeys == another.isTurnPageByVolumeKeys) null else BookReaderSettings.Property.IS_TURN_PAGE_BY_VOLUME_KEYS,
                if (isSwappedTapZones == another.isSwappedTapZones) null else BookReaderSettings.Property.SWAP_TAP_ZONE,

                if (nightMode == another.nightMode) null else BookReaderSettings.Property.AUTO_NIGHT_MODE,
                if (nightModeIsEnabled == another.nightModeIsEnabled) null else BookReaderSettings.Property.NIGHT_MODE_IS_ENABLED,
                if (nightModeIsDisabledForSession == another.nightModeIsDisabledForSession) null else BookReaderSettings.Property.NIGHT_MODE_IS_DISABLED_FOR_SESSION,
                if (nightModeStartSecondOfDay == another.nightModeStartSecondOfDay) null else BookReaderSettings.Property.NIGHT_MODE_START_SECOND_OF_DAY,
                if (nightModeEndSecondOfDay == another.nightModeEndSecondOfDay) null else BookReaderSettings.Property.NIGHT_MODE_END_SECOND_OF_DAY,
                if (nightModeLightingThreshold == another.nightModeLightingThreshold) null else BookReaderSettings.Property.NIGHT_MODE_LIGHTING_THRESHOLD,
                if (nightModeLocationLat == another.nightModeLocationLat) null else BookReaderSettings.Property.NIGHT_MODE_LOCATION_LAT,
                if (nightModeLocationLng == another.nightModeLocationLng) null else BookReaderSettings.Property.NIGHT_MODE_LOCATION_LNG,
                if (nightModeLocationName == another.nightModeLocationName) null else BookReaderSettings.Property.NIGHT_MODE_LOCATION_NAME,

                if (isTurnPageByVolumeKeysDialogShown == another.isTurnPageByVolumeKeysDialogShown) null
                else BookReaderSettings.Property.IS_TURN_PAGE_BY_VOLUME_KEYS_DIALOG_SHOWN,
                if (isFullscreenForReader == another.isFullscreenForReader) null
                else BookReaderSettings.Property.IS_FULLSCREEN_FOR_READER,

                if (isBrightnessGestureEnabled == another.isBrightnessGestureEnabled) null
                else BookReaderSettings.Property.IS_BRIGHNESS_GESTURE_ENABLED,

                if(isPageFlipAnimEnabled == another.isPageFlipAnimEnabled) null
                else BookReaderSettings.Property.IS_PAGE_FLIP_ANIM_ENABLED

            )
    }
}
