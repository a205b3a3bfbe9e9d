package com.lanvivan.reader.book

import com.lanvivan.common.android.preferences.AbstractSharedPreferences
import com.lanvivan.common.preferences.field.BooleanField
import com.lanvivan.common.preferences.field.DoubleField
import com.lanvivan.common.preferences.field.FloatField
import com.lanvivan.common.preferences.field.IntField
import com.lanvivan.common.preferences.field.NullableIntField
import com.lanvivan.common.preferences.field.StringField

/**
 * Maps each ReaderSettingsPersistence property onto a preference field that a subclass supplies
 * with its key and default. Getters read field.value on every access and setters write through at
 * once. This class caches nothing and validates no ranges.
 */
abstract class AbstractReaderSettings : AbstractSharedPreferences(), ReaderSettingsPersistence {
    protected abstract val fieldBrightness: FloatField
    protected abstract val fieldBrightnessGesture: BooleanField
    protected abstract val fieldBrightnessValueBeforeNightMode: FloatField
    protected abstract val fieldDefaultMarkerColor: IntField
    protected abstract val fieldFontFamily: IntField
    protected abstract val fieldFontSize: IntField
    protected abstract val fieldImageTutorialIsShown: BooleanField
    protected abstract val fieldIsAutoBrightness: BooleanField
    /**
     * An IntField despite the "Is" prefix, and isAutoRotation exposes it as Int. Changing the type
     * would mismatch values already saved under this field.
     */
    protected abstract val fieldIsAutoRotation: IntField
    protected abstract val fieldIsFullscreenForReader: BooleanField
    protected abstract val fieldIsHyphenate: BooleanField
    protected abstract val fieldIsJustify: BooleanField
    protected abstract val fieldIsMultipleColumns: BooleanField
    protected abstract val fieldIsPageFlipAnimEnabled: BooleanField
    protected abstract val fieldIsSwappedTapZones: BooleanField
    protected abstract val fieldIsTurnPageByVolumeKeys: BooleanField
    protected abstract val fieldIsTurnPageByVolumeKeysDialogShown: BooleanField
    protected abstract val fieldLineHeight: IntField
    protected abstract val fieldNavigationMode: IntField
    protected abstract val fieldNightMode: IntField
    /**
     * Stored as given, with no check that the value fits within one day.
     */
    protected abstract val fieldNightModeEndSecondOfDay: IntField
    protected abstract val fieldNightModeIsDisabled: BooleanField
    protected abstract val fieldNightModeIsDisabledForSession: BooleanField
    protected abstract val fieldNightModeIsEnabled: BooleanField
    protected abstract val fieldNightModeLightingThreshold: FloatField
    /**
     * Latitude and longitude are separate fields written by separate setters. A reader between the
     * two writes can see one new and one old coordinate.
     */
    protected abstract val fieldNightModeLocationLat: DoubleField
    protected abstract val fieldNightModeLocationLng: DoubleField
    protected abstract val fieldNightModeLocationName: StringField
    protected abstract val fieldNightModeStartSecondOfDay: IntField
    protected abstract val fieldPadding: IntField
    protected abstract val fieldPageNumberingType: IntField
    protected abstract val fieldTapZones: IntField
    protected abstract val fieldTheme: IntField
    /**
     * The only nullable field. themeBeforeNightMode reads null when nothing is stored, and writing
     * null passes straight through to the field.
     */
    protected abstract val fieldThemeBeforeNightMode: NullableIntField

    /**
     * The property name differs from the field: autoNightMode reads and writes fieldNightMode.
     */
    override var autoNightMode: Int get() = fieldNightMode.value; set(value) { fieldNightMode.value = value }
    override var brightness: Float get() = fieldBrightness.value; set(value) { fieldBrightness.value = value }
    /**
     * Kept apart from brightness so the value from before night mode is not lost when brightness
     * changes.
     */
    override var brightnessValueBeforeNightMode: Float get() = fieldBrightnessValueBeforeNightMode.value; set(value) { fieldBrightnessValueBeforeNightMode.value = value }
    override var defaultMarkerColor: Int get() = fieldDefaultMarkerColor.value; set(value) { fieldDefaultMarkerColor.value = value }
    override var fontFamily: Int get() = fieldFontFamily.value; set(value) { fieldFontFamily.value = value }
    override var fontSize: Int get() = fieldFontSize.value; set(value) { fieldFontSize.value = value }
    override var imageTutorialIsShown: Boolean get() = fieldImageTutorialIsShown.value; set(value) { fieldImageTutorialIsShown.value = value }
    override var lineHeight: Int get() = fieldLineHeight.value; set(value) { fieldLineHeight.value = value }
    override var navigationMode: Int get() = fieldNavigationMode.value; set(value) { fieldNavigationMode.value = value }
    override var nightModeEndSecondOfDay: Int get() = fieldNightModeEndSecondOfDay.value; set(value) { fieldNightModeEndSecondOfDay.value = value }
    override var nightModeIsDisabled: Boolean get() = fieldNightModeIsDisabled.value; set(value) { fieldNightModeIsDisabled.value = value }
    override var nightModeIsDisabledForSession: Boolean get() = fieldNightModeIsDisabledForSession.value; set(value) { fieldNightModeIsDisabledForSession.value = value }
    override var nightModeIsEnabled: Boolean get() = fieldNightModeIsEnabled.value; set(value) { fieldNightModeIsEnabled.value = value }
    override var nightModeLightingThreshold: Float get() = fieldNightModeLightingThreshold.value; set(value) { fieldNightModeLightingThreshold.value = value }
    override var nightModeLocationLat: Double get() = fieldNightModeLocationLat.value; set(value) { fieldNightModeLocationLat.value = value }
    override var nightModeLocationLng: Double get() = fieldNightModeLocationLng.value; set(value) { fieldNightModeLocationLng.value = value }
    override var nightModeLocationName: String get() = fieldNightModeLocationName.value; set(value) { fieldNightModeLocationName.value = value }
    override var nightModeStartSecondOfDay: Int get() = fieldNightModeStartSecondOfDay.value; set(value) { fieldNightModeStartSecondOfDay.value = value }
    override var padding: Int get() = fieldPadding.value; set(value) { fieldPadding.value = value }
    override var pageNumberingType: Int get() = fieldPageNumberingType.value; set(value) { fieldPageNumberingType.value = value }
    override var tapZones: Int get() = fieldTapZones.value; set(value) { fieldTapZones.value = value }
    override var theme: Int get() = fieldTheme.value; set(value) { fieldTheme.value = value }
    override var themeBeforeNightMode: Int? get() = fieldThemeBeforeNightMode.value; set(value) { fieldThemeBeforeNightMode.value = value }

    /**
     * These Is* properties are grouped apart from the rest, but each still touches only its own
     * field. Setting several is several independent writes.
     */
    override var isAutoBrightness: Boolean get() = fieldIsAutoBrightness.value; set(value) { fieldIsAutoBrightness.value = value }
    override var isAutoRotation: Int get() = fieldIsAutoRotation.value; set(value) { fieldIsAutoRotation.value = value }
    /**
     * The property name differs from the field: isBrightnessGestureEnabled reads and writes
     * fieldBrightnessGesture.
     */
    override var isBrightnessGestureEnabled: Boolean get() = fieldBrightnessGesture.value; set(value) { fieldBrightnessGesture.value = value }
    override var isFullscreenForReader: Boolean get() = fieldIsFullscreenForReader.value; set(value) { fieldIsFullscreenForReader.value = value }
    override var isHyphenate: Boolean get() = fieldIsHyphenate.value; set(value) { fieldIsHyphenate.value = value }
    override var isJustify: Boolean get() = fieldIsJustify.value; set(value) { fieldIsJustify.value = value }
    override var isMultipleColumns: Boolean get() = fieldIsMultipleColumns.value; set(value) { fieldIsMultipleColumns.value = value }
    override var isPageFlipAnimEnabled: Boolean get() = fieldIsPageFlipAnimEnabled.value; set(value) { fieldIsPageFlipAnimEnabled.value = value }
    override var isSwappedTapZones: Boolean get() = fieldIsSwappedTapZones.value; set(value) { fieldIsSwappedTapZones.value = value }
    override var isTurnPageByVolumeKeys: Boolean get() = fieldIsTurnPageByVolumeKeys.value; set(value) { fieldIsTurnPageByVolumeKeys.value = value }
    override var isTurnPageByVolumeKeysDialogShown: Boolean get() = fieldIsTurnPageByVolumeKeysDialogShown.value; set(value) { fieldIsTurnPageByVolumeKeysDialogShown.value = value }
}
