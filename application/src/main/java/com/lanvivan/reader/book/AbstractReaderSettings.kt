/*
 * Maps each setting of ReaderSettingsPersistence onto a typed preference field of a
 * shared-preferences store. Subclasses pick the concrete fields, and so their keys and default
 * values, by overriding the abstract field members. This class only connects each property's
 * getter and setter to that field's getValue and setValue. Nothing is cached here, so every read
 * goes back to the field and every write goes straight to it. Property names and field names do
 * not always match, so check the pairing before renaming either side.
 */
package com.lanvivan.reader.book

import com.lanvivan.common.android.preferences.AbstractSharedPreferences
import com.lanvivan.common.preferences.field.BooleanField
import com.lanvivan.common.preferences.field.DoubleField
import com.lanvivan.common.preferences.field.FloatField
import com.lanvivan.common.preferences.field.IntField
import com.lanvivan.common.preferences.field.NullableIntField
import com.lanvivan.common.preferences.field.StringField

/**
 * A concrete subclass must supply every field member below; no code in this class reads them while
 * it is being constructed.
 */
abstract class AbstractReaderSettings : AbstractSharedPreferences(), ReaderSettingsPersistence {
    /**
     * Each field's type fixes what its property can hold, so changing a field type also changes
     * the property type declared below.
     */
    protected abstract val fieldBrightness: FloatField
    /**
     * Backs isBrightnessGestureEnabled, so this field has no property of the same name.
     */
    protected abstract val fieldBrightnessGesture: BooleanField
    /**
     * Stored separately from fieldBrightness; writing either one never changes the other.
     */
    protected abstract val fieldBrightnessValueBeforeNightMode: FloatField
    protected abstract val fieldDefaultMarkerColor: IntField
    protected abstract val fieldFontFamily: IntField
    protected abstract val fieldFontSize: IntField
    protected abstract val fieldImageTutorialIsShown: BooleanField
    protected abstract val fieldIsAutoBrightness: BooleanField
    /**
     * An IntField although the name reads like a flag, so isAutoRotation exposes an Int.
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
    /**
     * Backs autoNightMode, not a property called nightMode.
     */
    protected abstract val fieldNightMode: IntField
    /**
     * Start and end are two independent ints; nothing here checks their order or range, so an end
     * earlier than the start is stored as given.
     */
    protected abstract val fieldNightModeEndSecondOfDay: IntField
    protected abstract val fieldNightModeIsDisabled: BooleanField
    protected abstract val fieldNightModeIsDisabledForSession: BooleanField
    protected abstract val fieldNightModeIsEnabled: BooleanField
    protected abstract val fieldNightModeLightingThreshold: FloatField
    /**
     * Latitude, longitude and name are separate fields, so a full location update takes three
     * writes and a reader between them can see a mix.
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
     * The only nullable field, which is what lets themeBeforeNightMode read back null; how null is
     * persisted is up to NullableIntField.
     */
    protected abstract val fieldThemeBeforeNightMode: NullableIntField

    /**
     * Every property below delegates in both directions with no conversion or validation. For
     * example, setting fontSize to 18 calls fieldFontSize.setValue(18), and the next read returns
     * whatever fieldFontSize.getValue() yields.
     */
    override var autoNightMode: Int get() = fieldNightMode.getValue(); set(value) { fieldNightMode.setValue(value) }
    override var brightness: Float get() = fieldBrightness.getValue(); set(value) { fieldBrightness.setValue(value) }
    override var brightnessValueBeforeNightMode: Float get() = fieldBrightnessValueBeforeNightMode.getValue(); set(value) { fieldBrightnessValueBeforeNightMode.setValue(value) }
    override var defaultMarkerColor: Int get() = fieldDefaultMarkerColor.getValue(); set(value) { fieldDefaultMarkerColor.setValue(value) }
    override var fontFamily: Int get() = fieldFontFamily.getValue(); set(value) { fieldFontFamily.setValue(value) }
    override var fontSize: Int get() = fieldFontSize.getValue(); set(value) { fieldFontSize.setValue(value) }
    override var imageTutorialIsShown: Boolean get() = fieldImageTutorialIsShown.getValue(); set(value) { fieldImageTutorialIsShown.setValue(value) }
    override var lineHeight: Int get() = fieldLineHeight.getValue(); set(value) { fieldLineHeight.setValue(value) }
    override var navigationMode: Int get() = fieldNavigationMode.getValue(); set(value) { fieldNavigationMode.setValue(value) }
    override var nightModeEndSecondOfDay: Int get() = fieldNightModeEndSecondOfDay.getValue(); set(value) { fieldNightModeEndSecondOfDay.setValue(value) }
    override var nightModeIsDisabled: Boolean get() = fieldNightModeIsDisabled.getValue(); set(value) { fieldNightModeIsDisabled.setValue(value) }
    override var nightModeIsDisabledForSession: Boolean get() = fieldNightModeIsDisabledForSession.getValue(); set(value) { fieldNightModeIsDisabledForSession.setValue(value) }
    override var nightModeIsEnabled: Boolean get() = fieldNightModeIsEnabled.getValue(); set(value) { fieldNightModeIsEnabled.setValue(value) }
    override var nightModeLightingThreshold: Float get() = fieldNightModeLightingThreshold.getValue(); set(value) { fieldNightModeLightingThreshold.setValue(value) }
    override var nightModeLocationLat: Double get() = fieldNightModeLocationLat.getValue(); set(value) { fieldNightModeLocationLat.setValue(value) }
    override var nightModeLocationLng: Double get() = fieldNightModeLocationLng.getValue(); set(value) { fieldNightModeLocationLng.setValue(value) }
    /**
     * Declared non-null, so this getter relies on the field never returning null.
     */
    override var nightModeLocationName: String get() = fieldNightModeLocationName.getValue(); set(value) { fieldNightModeLocationName.setValue(value) }
    override var nightModeStartSecondOfDay: Int get() = fieldNightModeStartSecondOfDay.getValue(); set(value) { fieldNightModeStartSecondOfDay.setValue(value) }
    override var padding: Int get() = fieldPadding.getValue(); set(value) { fieldPadding.setValue(value) }
    override var pageNumberingType: Int get() = fieldPageNumberingType.getValue(); set(value) { fieldPageNumberingType.setValue(value) }
    override var tapZones: Int get() = fieldTapZones.getValue(); set(value) { fieldTapZones.setValue(value) }
    override var theme: Int get() = fieldTheme.getValue(); set(value) { fieldTheme.setValue(value) }
    /**
     * Null passes straight through to the field in both directions.
     */
    override var themeBeforeNightMode: Int? get() = fieldThemeBeforeNightMode.getValue(); set(value) { fieldThemeBeforeNightMode.setValue(value) }

    /**
     * The is-prefixed properties follow the same delegation, but two of them differ in shape; see
     * below.
     */
    override var isAutoBrightness: Boolean get() = fieldIsAutoBrightness.getValue(); set(value) { fieldIsAutoBrightness.setValue(value) }
    /**
     * Int-typed despite the is prefix, matching fieldIsAutoRotation.
     */
    override var isAutoRotation: Int get() = fieldIsAutoRotation.getValue(); set(value) { fieldIsAutoRotation.setValue(value) }
    /**
     * Reads fieldBrightnessGesture, whose name drops the Is and Enabled parts.
     */
    override var isBrightnessGestureEnabled: Boolean get() = fieldBrightnessGesture.getValue(); set(value) { fieldBrightnessGesture.setValue(value) }
    override var isFullscreenForReader: Boolean get() = fieldIsFullscreenForReader.getValue(); set(value) { fieldIsFullscreenForReader.setValue(value) }
    override var isHyphenate: Boolean get() = fieldIsHyphenate.getValue(); set(value) { fieldIsHyphenate.setValue(value) }
    override var isJustify: Boolean get() = fieldIsJustify.getValue(); set(value) { fieldIsJustify.setValue(value) }
    override var isMultipleColumns: Boolean get() = fieldIsMultipleColumns.getValue(); set(value) { fieldIsMultipleColumns.setValue(value) }
    override var isPageFlipAnimEnabled: Boolean get() = fieldIsPageFlipAnimEnabled.getValue(); set(value) { fieldIsPageFlipAnimEnabled.setValue(value) }
    override var isSwappedTapZones: Boolean get() = fieldIsSwappedTapZones.getValue(); set(value) { fieldIsSwappedTapZones.setValue(value) }
    override var isTurnPageByVolumeKeys: Boolean get() = fieldIsTurnPageByVolumeKeys.getValue(); set(value) { fieldIsTurnPageByVolumeKeys.setValue(value) }
    /**
     * Kept apart from isTurnPageByVolumeKeys; setting one leaves the other unchanged.
     */
    override var isTurnPageByVolumeKeysDialogShown: Boolean get() = fieldIsTurnPageByVolumeKeysDialogShown.getValue(); set(value) { fieldIsTurnPageByVolumeKeysDialogShown.setValue(value) }
}
