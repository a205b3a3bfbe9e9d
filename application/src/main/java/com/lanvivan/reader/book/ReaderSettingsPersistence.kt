/*
 * Declares the reader's settings as mutable properties grouped by navigation, font, theme,
 * typesetting, brightness, night mode and marker, and leaves storage to implementations. Only
 * isMultipleColumns is read-only. ReaderSettingsSnapshot holds plain values for most of these
 * under the same or similar names.
 */
package com.lanvivan.reader.book

interface ReaderSettingsPersistence {
    // navigation
    var navigationMode: Int
    var isSwappedTapZones: Boolean
    var isFullscreenForReader: Boolean
    var isBrightnessGestureEnabled: Boolean
    var isTurnPageByVolumeKeys: Boolean
    var isTurnPageByVolumeKeysDialogShown: Boolean

    // font
    var fontFamily: Int
    var fontSize: Int

    // theme
    var theme: Int
    /**
     * Nullable, so an implementation can report that it holds no value here, unlike the other
     * theme fields.
     */
    var themeBeforeNightMode: Int?
    var brightnessValueBeforeNightMode: Float

    // typesetting
    var lineHeight: Int
    var padding: Int
    var pageNumberingType: Int
    var tapZones: Int
    /**
     * Read-only here, so callers can read it but can never set it through this interface.
     */
    val isMultipleColumns: Boolean
    var isJustify: Boolean
    var isHyphenate: Boolean

    // brightness
    var brightness: Float
    var isAutoBrightness: Boolean
    var isAutoRotation: Int

    // night mode
    var autoNightMode: Int
    var nightModeIsEnabled: Boolean
    var nightModeIsDisabled: Boolean
    var nightModeIsDisabledForSession: Boolean
    var nightModeStartSecondOfDay: Int
    var nightModeEndSecondOfDay: Int
    var nightModeLightingThreshold: Float
    var nightModeLocationLat: Double
    var nightModeLocationLng: Double
    var nightModeLocationName: String

    // marker
    var defaultMarkerColor: Int

    var imageTutorialIsShown: Boolean

    var isPageFlipAnimEnabled: Boolean
}
