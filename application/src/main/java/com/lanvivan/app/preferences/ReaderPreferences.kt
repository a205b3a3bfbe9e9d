/*
 * Keeps the book reader's settings in one process-wide object, backed by a preferences store named
 * book_reader_preferences. Each setting is a typed field delegate made from a key string and a
 * default value. The companion creates the single instance, and initialize must run before
 * getInstance. init then passes a Context and a Gson-backed adapter to the base class. Several
 * defaults depend on the night mode flag given at construction, and snapshot copies the current
 * values into one ReaderSettingsSnapshot.
 */
package com.lanvivan.app.preferences

import android.content.Context
import com.lanvivan.common.preferences.GsonAdapter
import com.lanvivan.common.preferences.field.BooleanField
import com.lanvivan.common.preferences.field.DoubleField
import com.lanvivan.common.preferences.field.FloatField
import com.lanvivan.common.preferences.field.IntField
import com.lanvivan.common.preferences.field.NullableIntField
import com.lanvivan.common.preferences.field.StringField
import com.lanvivan.reader.book.AbstractReaderSettings
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ReaderSettingsSnapshot
import com.lanvivan.reader.book.ui.widget.BookReaderSettingsView
import com.google.gson.Gson

/**
 * isDeviceInNightMode is read only while the properties are initialised, to pick defaults. Because
 * instances come from initialize, the flag passed by the first call fixes these defaults for the
 * life of the process.
 */
class ReaderPreferences (
    isDeviceInNightMode: Boolean
) : AbstractReaderSettings() {

    companion object {
        /**
         * Volatile makes an instance written inside the lock visible to the unlocked null checks
         * in getInstance and initialize on other threads.
         */
        @Volatile
        private var instance: ReaderPreferences? = null

        /**
         * Never creates the instance. Until initialize has run, every call throws
         * IllegalStateException.
         */
        fun getInstance(): ReaderPreferences {
            return instance
                ?: throw IllegalStateException("ReaderPreferences is not initialized. Call initialize() first.")
        }

        /**
         * Uses double-checked locking: the fast path returns an existing instance, and the second
         * check inside the lock stops two racing callers from building two objects. Later
         * arguments are ignored, so initialize(true) followed by initialize(false) returns the
         * object built with true, whose default theme is dark.
         */
        fun initialize(isDeviceInNightMode: Boolean): ReaderPreferences {
            return instance ?: synchronized(this) {
                instance ?: ReaderPreferences(isDeviceInNightMode).also { instance = it }
            }
        }
    }

    /**
     * Calls the base class's init overload with a fixed store name and a GsonAdapter wrapping the
     * given Gson.
     */
    fun init(context: Context, gson: Gson) {
        init(context, "book_reader_preferences", GsonAdapter(gson))
    }

    /**
     * These defaults are declared above the field delegates because Kotlin runs property
     * initialisers in declaration order. Moved below, the delegates would see 0 or false instead
     * of the intended values.
     */
    private var DEFAULT_NIGHT_MODE: Int = 0
    private var DEFAULT_NIGHT_MODE_IS_DISABLED_FOR_SESSION: Boolean = false
    private var DEFAULT_IS_TURN_PAGE_BY_VOLUME_KEYS: Boolean = false
    private var DEFAULT_IS_TURN_PAGE_BY_VOLUME_KEYS_DIALOG_SHOWN: Boolean = false
    private var DEFAULT_SWAP_TAP_ZONES: Boolean = false
    private var DEFAULT_IS_BRIGHTNESS_GESTURE_ENABLED: Boolean = false

    private val DEFAULT_FONT_SIZE = 5
    private val DEFAULT_BRIGHTNESS = 0.5f
    /**
     * Enum defaults are stored as ordinals, so reordering the constants of these enums changes
     * which option a stored Int or default means.
     */
    private val DEFAULT_FONT_FAMILY = BookReaderSettings.FontFamily.KAZIMIR.ordinal
    /**
     * A true night mode flag gives the DARK ordinal, and false gives the SEPIA ordinal.
     */
    private val DEFAULT_THEME = if (isDeviceInNightMode)
        BookReaderSettings.Theme.DARK.ordinal
    else
        BookReaderSettingsView.Theme.SEPIA.ordinal
    private val DEFAULT_BRIGHTNESS_VALUE_BEFORE_NIGHT_MODE = -1.0f
    private val DEFAULT_NAV_MODE = BookReaderSettings.NavigationMode.PAGING.ordinal
    private val DEFAULT_PAGE_NUMBERING_TYPE = BookReaderSettings.PageNumberingType.PAGE_WITH_SIZE.ordinal
    private val DEFAULT_LINE_HEIGHT = BookReaderSettings.LineHeight.MEDIUM.ordinal
    private val DEFAULT_PADDING = BookReaderSettings.Padding.MEDIUM.ordinal
    private val DEFAULT_TAPZONES = BookReaderSettings.TapZones.HORIZONTAL.ordinal
    private val DEFAULT_PAGE_FLIP_ANIMATION = true
    private val DEFAULT_IS_MULTIPLE_COLUMNS = true
    private val DEFAULT_IS_JUSTIFY = true
    private val DEFAULT_AUTO_ROTATION = BookReaderSettings.AutoRotation.SYSTEM.ordinal
    private val DEFAULT_IS_HYPHENATE = true
    private val DEFAULT_AUTO_BRIGHTNESS = true
    /**
     * Both flags come from the same argument, so their defaults are always opposites: true gives
     * enabled = true and disabled = false.
     */
    private val DEFAULT_NIGHT_MODE_IS_ENABLED = isDeviceInNightMode
    private val DEFAULT_NIGHT_MODE_IS_DISABLED = !isDeviceInNightMode
    /**
     * 22 × 3600 = 79200 and 8 × 3600 = 28800. The start is larger than the end, so the default
     * range crosses midnight.
     */
    private val DEFAULT_NIGHT_MODE_START_SECOND_OF_DAY = 79200 // 22:00 in seconds
    private val DEFAULT_NIGHT_MODE_END_SECOND_OF_DAY = 28800 // 8:00 in seconds
    private val DEFAULT_NIGHT_MODE_LIGHTING_THRESHOLD = 0.2f
    /**
     * Double.MAX_VALUE lies far outside any real latitude or longitude range, so it cannot match a
     * chosen location.
     */
    private val DEFAULT_NIGHT_MODE_LOCATION_LAT = Double.MAX_VALUE
    private val DEFAULT_NIGHT_MODE_LOCATION_LNG = Double.MAX_VALUE
    private val DEFAULT_NIGHT_MODE_LOCATION_NAME = ""
    private val DEFAULT_MARKER_COLOR = BookReaderSettings.MarkerColor.BLUE.ordinal
    private val DEFAULT_IS_FULLSCREEN_FOR_READER = true

    /**
     * Each delegate pairs a storage key with its default. Several keys differ from their property
     * names, for example fieldIsAutoRotation uses autoRotation and holds an Int,
     * fieldIsSwappedTapZones uses swapTapZones, and fieldIsPageFlipAnimEnabled uses
     * pageFlipAnimation.
     */
    override val fieldFontFamily: IntField by intField("fonFamily", DEFAULT_FONT_FAMILY)
    override val fieldFontSize: IntField by intField("fontSize", DEFAULT_FONT_SIZE)
    override val fieldTheme: IntField by intField("theme", DEFAULT_THEME)
    /**
     * Only this field is built with a key and no default value.
     */
    override val fieldThemeBeforeNightMode: NullableIntField by nullableIntField("themeBeforeNightMode")
    override val fieldBrightnessValueBeforeNightMode: FloatField by floatField("brightnessValueBeforeNightMode", DEFAULT_BRIGHTNESS_VALUE_BEFORE_NIGHT_MODE)
    override val fieldNavigationMode: IntField by intField("navigationMode", DEFAULT_NAV_MODE)
    override val fieldPageNumberingType: IntField by intField("pageNumberingType", DEFAULT_PAGE_NUMBERING_TYPE)
    override val fieldLineHeight: IntField by intField("lineHeight", DEFAULT_LINE_HEIGHT)
    override val fieldPadding: IntField by intField("padding", DEFAULT_PADDING)
    override val fieldTapZones: IntField by intField("tapZones", DEFAULT_TAPZONES)
    override val fieldIsMultipleColumns: BooleanField by booleanField("isMultipleColumns", DEFAULT_IS_MULTIPLE_COLUMNS)
    override val fieldIsJustify: BooleanField by booleanField("isJustify", DEFAULT_IS_JUSTIFY)
    override val fieldIsAutoRotation: IntField by intField("autoRotation", DEFAULT_AUTO_ROTATION)
    override val fieldIsTurnPageByVolumeKeys: BooleanField by booleanField("isTurnPageByVolumeKeys", DEFAULT_IS_TURN_PAGE_BY_VOLUME_KEYS)
    override val fieldIsSwappedTapZones: BooleanField by booleanField("swapTapZones", DEFAULT_SWAP_TAP_ZONES)
    override val fieldIsHyphenate: BooleanField by booleanField("isHyphenate", DEFAULT_IS_HYPHENATE)
    override val fieldBrightness: FloatField by floatField("brightness", DEFAULT_BRIGHTNESS)
    override val fieldIsAutoBrightness: BooleanField by booleanField("autoBrightness", DEFAULT_AUTO_BRIGHTNESS)
    override val fieldNightMode: IntField by intField("nightMode", DEFAULT_NIGHT_MODE)
    override val fieldNightModeIsEnabled: BooleanField by booleanField("nightModeIsEnabled", DEFAULT_NIGHT_MODE_IS_ENABLED)
    override val fieldNightModeIsDisabled: BooleanField by booleanField("nightModeIsDisabled", DEFAULT_NIGHT_MODE_IS_DISABLED)
    override val fieldNightModeIsDisabledForSession: BooleanField by booleanField("nightModeIsDisabledForSession", DEFAULT_NIGHT_MODE_IS_DISABLED_FOR_SESSION)
    override val fieldNightModeStartSecondOfDay: IntField by intField("nightModeStartSecondOfDay", DEFAULT_NIGHT_MODE_START_SECOND_OF_DAY)
    override val fieldNightModeEndSecondOfDay: IntField by intField("nightModeEndSecondOfDay", DEFAULT_NIGHT_MODE_END_SECOND_OF_DAY)
    override val fieldNightModeLightingThreshold: FloatField by floatField("nightModeLightingThreshold", DEFAULT_NIGHT_MODE_LIGHTING_THRESHOLD)
    override val fieldNightModeLocationLat: DoubleField by doubleField("nightModeLocationLat", DEFAULT_NIGHT_MODE_LOCATION_LAT)
    override val fieldNightModeLocationLng: DoubleField by doubleField("nightModeLocationLng", DEFAULT_NIGHT_MODE_LOCATION_LNG)
    override val fieldNightModeLocationName: StringField by stringField("nightModeLocationName", DEFAULT_NIGHT_MODE_LOCATION_NAME)
    override val fieldDefaultMarkerColor: IntField by intField("defaultMarkerColor", DEFAULT_MARKER_COLOR)
    override val fieldIsTurnPageByVolumeKeysDialogShown: BooleanField by booleanField("isTurnPageByVolumeKeysDialogShown", DEFAULT_IS_TURN_PAGE_BY_VOLUME_KEYS_DIALOG_SHOWN)
    /**
     * This default is written as a literal rather than taken from a DEFAULT_ constant.
     */
    override val fieldImageTutorialIsShown: BooleanField by booleanField("imageTutorialIsShown", false)
    override val fieldIsFullscreenForReader: BooleanField by booleanField("isFullscreenForReader", DEFAULT_IS_FULLSCREEN_FOR_READER)
    override val fieldBrightnessGesture: BooleanField by booleanField("isBrightnessGestureEnabled", DEFAULT_IS_BRIGHTNESS_GESTURE_ENABLED)
    override val fieldIsPageFlipAnimEnabled: BooleanField by booleanField("pageFlipAnimation", DEFAULT_PAGE_FLIP_ANIMATION)

    /**
     * Builds a new ReaderSettingsSnapshot on every read, from the current values exposed by the
     * base class. The arguments are positional, so their order must match the snapshot
     * constructor's parameter order. The default marker color and the image tutorial flag are not
     * included.
     */
    val snapshot: ReaderSettingsSnapshot
        get() = ReaderSettingsSnapshot(
            navigationMode,
            fontFamily,
            fontSize,
            pageNumberingType,
            theme,
            themeBeforeNightMode,
            brightnessValueBeforeNightMode,
            lineHeight,
            padding,
            tapZones,
            isMultipleColumns,
            isJustify,
            isHyphenate,
            brightness,
            isAutoBrightness,
            isAutoRotation,
            isTurnPageByVolumeKeys,
            isSwappedTapZones,
            autoNightMode,
            nightModeIsEnabled,
            nightModeIsDisabled,
            nightModeIsDisabledForSession,
            nightModeStartSecondOfDay,
            nightModeEndSecondOfDay,
            nightModeLightingThreshold,
            nightModeLocationLat,
            nightModeLocationLng,
            nightModeLocationName,
            isTurnPageByVolumeKeysDialogShown,
            isFullscreenForReader,
            isBrightnessGestureEnabled,
            isPageFlipAnimEnabled
        )
}
