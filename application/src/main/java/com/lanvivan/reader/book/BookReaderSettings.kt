/*
 * Keeps the reader's settings in one process-wide object whose properties read and write straight
 * through to a ReaderSettingsPersistence store. Enum settings are stored as ints, either by
 * ordinal or by an explicit value. Each delegate holds a lambda that fetches its persistence
 * property on every access, and the mapper delegates write and notify only when the stored form
 * differs. Changes become (Property, snapshot) pairs on a relay exposed as changes. init must run
 * first, because persistence is lateinit and isTablet steers column and padding values.
 */
package com.lanvivan.reader.book

import android.graphics.Color
import com.lanvivan.common.ChangesProxyDelegate
import com.lanvivan.common.logger.Logger
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.io.Serializable
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

object BookReaderSettings {

    /**
     * Set only by init. Reading a persisted setting, createSnapshot or getColumnsCount before then
     * throws UninitializedPropertyAccessException. The delegates below reach this field through
     * lambdas, so they can be built while the object initializes and still use whatever store init
     * installs later.
     */
    internal lateinit var persistence: ReaderSettingsPersistence
    /**
     * Set by init and read on each use by calculateColumnsCount and by Padding through ModeValue,
     * so a later init changes both. It is false until then.
     */
    private var isTablet = false

    /** Callers reach the settings as BookReaderSettings.instance. */
    val instance: BookReaderSettings get() = this

    /**
     * Members for which isUiProperty returns true; the set is built on first use.
     */
    private val uiProperties: Set<Property> by lazy {
        setOf(
            Property.THEME,
            Property.NAVIGATION_MODE,
            Property.IS_TURN_PAGE_BY_VOLUME_KEYS,
            Property.SWAP_TAP_ZONE,
            Property.TAP_ZONE,
            Property.IS_FULLSCREEN_FOR_READER,
            Property.IS_BRIGHNESS_GESTURE_ENABLED,
            Property.IS_PAGE_FLIP_ANIM_ENABLED,
        )
    }

    /**
     * A PublishRelay keeps no last value, so a subscriber only sees pairs emitted after it
     * subscribes. It never sends an error or completion.
     */
    private val changesRelay: PublishRelay<Pair<Property, BookReaderSettingsSnapshot>> =
        PublishRelay.create()

    /**
     * Stored as Theme.value, and reading an int that no Theme has throws NoSuchElementException
     * from first. For example, a stored 1 reads back as SEPIA, and setting SEPIA while 1 is stored
     * writes nothing and emits nothing.
     */
    var theme: Theme by createDelegateWithMapper<Theme, Int>(
        { persistence::theme },
        Property.THEME,
        { it.value },
        { value -> Theme.values().first { it.value == value } }
    )

    /**
     * A stored null reads back as null without calling a mapper; a non-null value maps through
     * Theme.value as in theme.
     */
    var themeBeforeNightMode: Theme? by createNullableDelegateWithMapper<Theme, Int>(
        { persistence::themeBeforeNightMode },
        Property.THEME_BEFORE_NIGHT_MODE,
        { it.value },
        { value -> Theme.values().first { it.value == value } },
    )

    var brightnessValueBeforeNightMode: Float by createDelegate(
        { persistence::brightnessValueBeforeNightMode },
        Property.BRIGHTNESS_VALUE_BEFORE_NIGHT_MODE,
    )

    /**
     * Stored as the ordinal, so reordering or inserting NavigationMode constants changes what
     * stored ints mean. An int outside 0..1 throws ArrayIndexOutOfBoundsException on read.
     */
    var navigationMode: NavigationMode by createDelegateWithMapper<NavigationMode, Int>(
        { persistence::navigationMode },
        Property.NAVIGATION_MODE,
        { it.ordinal },
        { NavigationMode.values()[it] }
    )

    /**
     * Stored by FontFamily.value rather than ordinal, so constants may be reordered as long as
     * each keeps its value.
     */
    var fontFamily: FontFamily by createDelegateWithMapper<FontFamily, Int>(
        { persistence::fontFamily },
        Property.FONT_FAMILY,
        { it.value },
        { value -> FontFamily.values().first { it.value == value } }
    )

    var lineHeight: LineHeight by createDelegateWithMapper<LineHeight, Int>(
        { persistence::lineHeight },
        Property.LINE_HEIGHT,
        { it.value },
        { value -> LineHeight.values().first { it.value == value } }
    )

    /**
     * Ordinal-stored like navigationMode, here with valid stored ints 0 to 2.
     */
    var padding: Padding by createDelegateWithMapper<Padding, Int>(
        { persistence::padding },
        Property.PADDING,
        { it.ordinal },
        { Padding.values()[it] }
    )

    /**
     * Ordinal-stored, and writable only from within this module because of the internal setter.
     */
    var tapZones: TapZones by createDelegateWithMapper<TapZones, Int>(
        { persistence::tapZones },
        Property.TAP_ZONE,
        { it.ordinal },
        { TapZones.values()[it] }
    )
        internal set

    /**
     * Ordinal-stored, so the order SYSTEM, PORTRAIT, LANDSCAPE must stay fixed for stored values
     * to keep their meaning.
     */
    var autoRotation: AutoRotation by createDelegateWithMapper<AutoRotation, Int>(
        { persistence::isAutoRotation },
        Property.AUTO_ROTATION,
        { it.ordinal },
        { AutoRotation.values()[it] },
    )
        internal set

    var fontSize: Int by createDelegate({ persistence::fontSize }, Property.FONT_SIZE)

    var pageNumberingType: PageNumberingType by
        createDelegateWithMapper<PageNumberingType, Int>(
            { persistence::pageNumberingType },
            Property.PAGE_NUMBERING_TYPE,
            { it.ordinal },
            { PageNumberingType.values()[it] }
        )

    var hyphenation: Boolean by createDelegate({ persistence::isHyphenate }, Property.HYPHENATION)
        internal set

    var justify: Boolean by createDelegate({ persistence::isJustify }, Property.JUSTIFY)
        internal set

    /**
     * Ordinal-stored; the three AutoNightMode constants map to stored 0, 1 and 2.
     */
    var autoNightMode: AutoNightMode by createDelegateWithMapper<AutoNightMode, Int>(
        { persistence::autoNightMode },
        Property.AUTO_NIGHT_MODE,
        { it.ordinal },
        { AutoNightMode.values()[it] },
    )

    var nightModeIsEnabled: Boolean by createDelegate(
        { persistence::nightModeIsEnabled }, Property.NIGHT_MODE_IS_ENABLED,
    )

    var nightModeIsDisabled: Boolean by createDelegate(
        { persistence::nightModeIsDisabled }, Property.NIGHT_MODE_IS_DISABLED,
    )

    var nightModeIsDisabledForSession: Boolean by createDelegate(
        { persistence::nightModeIsDisabledForSession }, Property.NIGHT_MODE_IS_DISABLED_FOR_SESSION,
    )

    var nightModeStartSecondOfDay: Int by createDelegate(
        { persistence::nightModeStartSecondOfDay }, Property.NIGHT_MODE_START_SECOND_OF_DAY,
    )

    var nightModeEndSecondOfDay: Int by createDelegate(
        { persistence::nightModeEndSecondOfDay }, Property.NIGHT_MODE_END_SECOND_OF_DAY,
    )

    var nightModeLightingThreshold: Float by createDelegate(
        { persistence::nightModeLightingThreshold }, Property.NIGHT_MODE_LIGHTING_THRESHOLD,
    )

    var nightModeLocationLat: Double by createDelegate(
        { persistence::nightModeLocationLat }, Property.NIGHT_MODE_LOCATION_LAT,
    )

    var nightModeLocationLng: Double by createDelegate(
        { persistence::nightModeLocationLng }, Property.NIGHT_MODE_LOCATION_LNG,
    )

    var nightModeLocationName: String by createDelegate(
        { persistence::nightModeLocationName }, Property.NIGHT_MODE_LOCATION_NAME,
    )

    var isSwapTapZones: Boolean by createDelegate({ persistence::isSwappedTapZones }, Property.SWAP_TAP_ZONE)
        internal set

    var isFullscreen: Boolean by createDelegate({ persistence::isFullscreenForReader }, Property.IS_FULLSCREEN_FOR_READER)
        private set

    var isBrightnessGestureEnabled: Boolean by createDelegate(
        { persistence::isBrightnessGestureEnabled },
        Property.IS_BRIGHNESS_GESTURE_ENABLED
    )

    var isPageFlipAnimEnabled: Boolean by createDelegate(
        { persistence::isPageFlipAnimEnabled },
        Property.IS_PAGE_FLIP_ANIM_ENABLED
    )
        private set

    var brightness: Float by createDelegate({ persistence::brightness }, Property.BRIGHTNESS)

    var autoBrightness: Boolean by createDelegate({ persistence::isAutoBrightness }, Property.AUTO_BRIGHTNESS)

    /**
     * Ordinal-stored, so MarkerColor constants must keep their order for stored colors to read
     * back the same.
     */
    var defaultMarkerColor: MarkerColor by createDelegateWithMapper<MarkerColor, Int>(
        { persistence::defaultMarkerColor },
        Property.DEFAULT_MARKER_COLOR,
        { it.ordinal },
        { MarkerColor.values()[it] }
    )

    var imageTutorialIsShown: Boolean by createDelegate(
        { persistence::imageTutorialIsShown },
        Property.IMAGE_TUTORIAL_IS_SHOWN
    )

    // Not persisted; only notifies subscribers when the value actually changes
    var renderedColumnsCount: Int by Delegates.observable(1) { _, old, new ->
        if (old != new) emitChange(Property.RENDERED_COLUMNS_COUNT, createSnapshot())
    }

    var isTurnPageByVolumeKeys: Boolean by createDelegate(
        { persistence::isTurnPageByVolumeKeys }, Property.IS_TURN_PAGE_BY_VOLUME_KEYS
    )

    var isTurnPageByVolumeKeysDialogShown: Boolean by createDelegate(
        { persistence::isTurnPageByVolumeKeysDialogShown }, Property.IS_TURN_PAGE_BY_VOLUME_KEYS_DIALOG_SHOWN
    )

    /**
     * Each read wraps the same relay in a new Flowable. With LATEST, a subscriber that falls
     * behind keeps only the newest pending pair, so intermediate changes can be dropped. Pairs for
     * RENDERED_COLUMNS_COUNT carry a snapshot without that count, so subscribers must read
     * renderedColumnsCount itself.
     */
    val changes: Flowable<Pair<Property, BookReaderSettingsSnapshot>>
        get() = changesRelay.toFlowable(BackpressureStrategy.LATEST)

    /**
     * This and the style getters below switch on the current theme, so each call reads the store.
     * The when is exhaustive, so a new Theme constant fails compilation until every getter has a
     * branch for it.
     */
    val themeStyle: Int
        get() = when (theme) {
            Theme.LIGHT -> R.style.Reader_Light
            Theme.SEPIA -> R.style.Reader_Sepia
            Theme.DARK -> R.style.Reader_Dark
        }

    val alertDialogThemeStyle: Int
        get() = when (theme) {
            Theme.LIGHT -> R.style.ReaderAlertDialogLight
            Theme.SEPIA -> R.style.ReaderAlertDialogSepia
            Theme.DARK -> R.style.ReaderAlertDialogDark
        }

    val bottomSheetThemeStyle: Int
        get() = when (theme) {
            Theme.LIGHT -> R.style.Reader_BottomSheet_Light
            Theme.SEPIA -> R.style.Reader_BottomSheet_Sepia
            Theme.DARK -> R.style.Reader_BottomSheet_Dark
        }

    /**
     * Returns the same resource as bottomSheetThemeStyle under a second name.
     */
    val bottomSheetStyle: Int
        get() = bottomSheetThemeStyle

    val dialogThemeStyle: Int
        get() = when (theme) {
            Theme.LIGHT -> R.style.Reader_Light_Dialog
            Theme.SEPIA -> R.style.Reader_Sepia_Dialog
            Theme.DARK -> R.style.Reader_Dark_Dialog
        }

    /**
     * Builds a delegate for a setting stored in its own type. The callback emits the given
     * Property with a snapshot taken when the callback runs, so the snapshot shows the store at
     * that moment.
     */
    private fun <T> createDelegate(fieldProvider: () -> KMutableProperty0<T>, property: Property) =
        ChangesProxyDelegate<T>(
            fieldProvider,
            { emitChange(property, createSnapshot()) }
        )

    /**
     * PR is the exposed type and PER the stored type. This function takes toPersistMapper before
     * toPropertyMapper, but the delegate constructor takes them in the opposite order, which is
     * why they are passed swapped below.
     */
    private fun <PR, PER> createDelegateWithMapper(
        fieldProvider: () -> KMutableProperty0<PER>,
        property: Property,
        toPersistMapper: (PR) -> PER,
        toPropertyMapper: (PER) -> PR,
    ) =
        ChangesProxyDelegateWithMapper<PR, PER>(
            fieldProvider,
            { emitChange(property, createSnapshot()) },
            toPropertyMapper,
            toPersistMapper
        )

    /**
     * Same as createDelegateWithMapper but for a stored value that may be null; the mappers
     * themselves are never handed null.
     */
    private fun <PR, PER> createNullableDelegateWithMapper(
        fieldProvider: () -> KMutableProperty0<PER?>,
        property: Property,
        toPersistMapper: (PR) -> PER,
        toPropertyMapper: (PER) -> PR,
    ) =
        ChangesProxyDelegateWithMapperNullable<PR, PER>(
            fieldProvider,
            { emitChange(property, createSnapshot()) },
            toPropertyMapper,
            toPersistMapper
        )

    /**
     * Being internal, this can be called elsewhere in the module with any snapshot, not only one
     * built from the store. The log call is skipped unless DEBUG passes Logger.minPriority, but
     * the relay accept happens either way.
     */
    internal fun emitChange(property: Property, snapshot: BookReaderSettingsSnapshot) {
        val priority = Logger.Priority.DEBUG
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "BookReaderSettings", "notifyChanged(): $property", null)
        }
        changesRelay.accept(property to snapshot)
    }

    private fun calculateColumnsCount(
        persistence: ReaderSettingsPersistence,
        isTablet: Boolean
    ): Int {
        // Two columns only when the stored multiple-columns flag and isTablet are both true. So
        // true and true gives 2, true and false gives 1, and false with either gives 1.
        return if (persistence.isMultipleColumns && isTablet) 2 else 1
    }

    /**
     * Only stores the two values: it reads nothing and emits nothing. Calling it again swaps the
     * store for every delegate at once, because each delegate looks persistence up on each access.
     */
    fun init(persistence: ReaderSettingsPersistence, isTablet: Boolean) {
        this.persistence = persistence
        this.isTablet = isTablet
    }

    /**
     * Recomputed from the store on each call rather than cached, so it follows the current
     * persisted flag.
     */
    fun getColumnsCount(): Int {
        return calculateColumnsCount(persistence, isTablet)
    }

    /**
     * Reads each included setting through its delegate, so every mapper runs and a bad stored int
     * throws here. The first sixteen arguments are positional and must follow the constructor's
     * order. Neighbours such as justify and hyphenation share a type, so swapping them would still
     * compile. The maxColumnsCount slot gets getColumnsCount(), not renderedColumnsCount.
     */
    fun createSnapshot(): BookReaderSettingsSnapshot {
        return BookReaderSettingsSnapshot(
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
            getColumnsCount(),
            justify,
            hyphenation,
            brightness,
            autoBrightness,
            autoRotation,
            isTurnPageByVolumeKeys = isTurnPageByVolumeKeys,
            isSwapTapZones = isSwapTapZones,
            autoNightMode = autoNightMode,
            nightModeIsEnabled = nightModeIsEnabled,
            nightModeIsDisabled = nightModeIsDisabled,
            nightModeIsDisabledForSession = nightModeIsDisabledForSession,
            nightModeStartSecondOfDay = nightModeStartSecondOfDay,
            nightModeEndSecondOfDay = nightModeEndSecondOfDay,
            nightModeLightingThreshold = nightModeLightingThreshold,
            nightModeLocationLat = nightModeLocationLat,
            nightModeLocationLng = nightModeLocationLng,
            nightModeLocationName = nightModeLocationName,
            isTurnPageByVolumeKeysDialogShown = isTurnPageByVolumeKeysDialogShown,
            isFullscreen = isFullscreen,
            isBrightnessGestureEnabled = isBrightnessGestureEnabled,
            isPageFlipAnimationEnabled = isPageFlipAnimEnabled,
        )
    }

    /**
     * Emits one pair per listed property, in list order, and all pairs share the same snapshot. An
     * empty list emits nothing. It accepts the list that getChangedProperties returns.
     */
    fun emitChanges(changedProperties: List<Property>, snapshot: BookReaderSettingsSnapshot) {
        changedProperties.forEach { property ->
            emitChange(property, snapshot)
        }
    }

    /**
     * Names what changed in each emitted pair. MAX_COLUMNS_COUNT is produced only by snapshot
     * diffs, and RENDERED_COLUMNS_COUNT only by the renderedColumnsCount observer. The order of
     * checks in getChangedProperties, not this enum's order, sets the order of diff results.
     */
    enum class Property {
        NAVIGATION_MODE,
        FONT_FAMILY,
        FONT_SIZE,
        PAGE_NUMBERING_TYPE,
        THEME,
        THEME_BEFORE_NIGHT_MODE,
        BRIGHTNESS_VALUE_BEFORE_NIGHT_MODE,
        LINE_HEIGHT,
        PADDING,
        MAX_COLUMNS_COUNT,
        HYPHENATION,
        JUSTIFY,
        TAP_ZONE,
        SWAP_TAP_ZONE,
        BRIGHTNESS,
        AUTO_BRIGHTNESS,
        AUTO_ROTATION,
        AUTO_NIGHT_MODE,
        NIGHT_MODE_IS_ENABLED,
        NIGHT_MODE_IS_DISABLED,
        NIGHT_MODE_IS_DISABLED_FOR_SESSION,
        NIGHT_MODE_START_SECOND_OF_DAY,
        NIGHT_MODE_END_SECOND_OF_DAY,
        NIGHT_MODE_LIGHTING_THRESHOLD,
        NIGHT_MODE_LOCATION_LAT,
        NIGHT_MODE_LOCATION_LNG,
        NIGHT_MODE_LOCATION_NAME,
        IS_TURN_PAGE_BY_VOLUME_KEYS_DIALOG_SHOWN,
        RENDERED_COLUMNS_COUNT,
        IS_TURN_PAGE_BY_VOLUME_KEYS,
        DEFAULT_MARKER_COLOR,
        IMAGE_TUTORIAL_IS_SHOWN,
        IS_FULLSCREEN_FOR_READER,
        IS_BRIGHNESS_GESTURE_ENABLED,
        IS_PAGE_FLIP_ANIM_ENABLED;

        /**
         * True for the eight members of uiProperties, false for every other constant.
         */
        fun isUiProperty(): Boolean {
            return uiProperties.contains(this)
        }
    }

    /**
     * An immutable copy of settings at one moment. As a data class, equals compares all fields,
     * and Serializable holds because each field is an enum, primitive, Double, Float or String.
     * Adding a field means adding a parameter, a getter, an argument in createSnapshot and, to
     * have it diffed, a check in getChangedProperties.
     */
    data class BookReaderSettingsSnapshot(
        private val navigationMode: NavigationMode,
        private val fontFamily: FontFamily,
        private val fontSize: Int,
        private val pageNumberingType: PageNumberingType,
        private val theme: Theme,
        private val themeBeforeNightMode: Theme?,
        private val brightnessValueBeforeNightMode: Float,
        private val lineHeight: LineHeight,
        private val padding: Padding,
        private val tapZones: TapZones,
        private val maxColumnsCount: Int,
        private val justify: Boolean,
        private val hyphenation: Boolean,
        private val brightness: Float,
        private val autoBrightness: Boolean,
        private val autoRotation: AutoRotation,
        private val isTurnPageByVolumeKeys: Boolean,
        private val isSwapTapZones: Boolean,
        private val autoNightMode: AutoNightMode,
        private val nightModeIsEnabled: Boolean,
        private val nightModeIsDisabled: Boolean,
        private val nightModeIsDisabledForSession: Boolean,
        private val nightModeStartSecondOfDay: Int,
        private val nightModeEndSecondOfDay: Int,
        private val nightModeLightingThreshold: Float,
        private val nightModeLocationLat: Double,
        private val nightModeLocationLng: Double,
        private val nightModeLocationName: String,
        private val isTurnPageByVolumeKeysDialogShown: Boolean,
        private val isFullscreen: Boolean,
        private val isBrightnessGestureEnabled: Boolean,
        private val isPageFlipAnimationEnabled: Boolean,
    ) : Serializable {

        fun getNavigationMode(): NavigationMode = navigationMode
        fun getFontFamily(): FontFamily = fontFamily
        fun getFontSize(): Int = fontSize
        fun getPageNumberingType(): PageNumberingType = pageNumberingType
        fun getTheme(): Theme = theme
        fun getThemeBeforeNightMode(): Theme? = themeBeforeNightMode
        fun getBrightnessValueBeforeNightMode(): Float = brightnessValueBeforeNightMode
        fun getLineHeight(): LineHeight = lineHeight
        fun getPadding(): Padding = padding
        fun getTapZones(): TapZones = tapZones
        fun getMaxColumnsCount(): Int = maxColumnsCount
        fun getJustify(): Boolean = justify
        fun getHyphenation(): Boolean = hyphenation
        fun getBrightness(): Float = brightness
        fun getAutoBrightness(): Boolean = autoBrightness
        fun getAutoRotation(): AutoRotation = autoRotation
        fun isTurnPageByVolumeKeys(): Boolean = isTurnPageByVolumeKeys
        fun isSwapTapZones(): Boolean = isSwapTapZones
        fun getAutoNightMode(): AutoNightMode = autoNightMode
        fun getNightModeIsEnabled(): Boolean = nightModeIsEnabled
        fun getNightModeIsDisabled(): Boolean = nightModeIsDisabled
        fun getNightModeIsDisabledForSession(): Boolean = nightModeIsDisabledForSession
        fun getNightModeStartSecondOfDay(): Int = nightModeStartSecondOfDay
        fun getNightModeEndSecondOfDay(): Int = nightModeEndSecondOfDay
        fun getNightModeLightingThreshold(): Float = nightModeLightingThreshold
        fun getNightModeLocationLat(): Double = nightModeLocationLat
        fun getNightModeLocationLng(): Double = nightModeLocationLng
        fun getNightModeLocationName(): String = nightModeLocationName
        fun isTurnPageByVolumeKeysDialogShown(): Boolean = isTurnPageByVolumeKeysDialogShown
        fun isFullscreen(): Boolean = isFullscreen
        fun isBrightnessGestureEnabled(): Boolean = isBrightnessGestureEnabled
        fun isPageFlipAnimationEnabled(): Boolean = isPageFlipAnimationEnabled


        companion object {

            /**
             * Compares the two snapshots field by field with != and returns the Property for each
             * field that differs, in the order checked; listOfNotNull drops equal ones. For
             * example, snapshots differing only in fontSize, 16 against 18, give [FONT_SIZE], and
             * equal snapshots give an empty list. Since it is declared in the companion, callers
             * reach it through the companion or an import of it.
             */
            fun BookReaderSettingsSnapshot.getChangedProperties(
                another: BookReaderSettingsSnapshot
            ): List<Property> {
                return listOfNotNull(
                    if (this.getNavigationMode() != another.getNavigationMode()) {
                        Property.NAVIGATION_MODE
                    } else {
                        null
                    },
                    if (this.getFontFamily() != another.getFontFamily()) {
                        Property.FONT_FAMILY
                    } else {
                        null
                    },
                    if (this.getFontSize() != another.getFontSize()) {
                        Property.FONT_SIZE
                    } else {
                        null
                    },
                    if (this.getPageNumberingType() != another.getPageNumberingType()) {
                        Property.PAGE_NUMBERING_TYPE
                    } else {
                        null
                    },
                    if (this.getTheme() != another.getTheme()) {
                        Property.THEME
                    } else {
                        null
                    },
                    if (this.getThemeBeforeNightMode() != another.getThemeBeforeNightMode()) {
                        Property.THEME_BEFORE_NIGHT_MODE
                    } else {
                        null
                    },
                    if (this.getLineHeight() != another.getLineHeight()) {
                        Property.LINE_HEIGHT
                    } else {
                        null
                    },
                    if (this.getPadding() != another.getPadding()) {
                        Property.PADDING
                    } else {
                        null
                    },
                    if (this.getTapZones() != another.getTapZones()) {
                        Property.TAP_ZONE
                    } else {
                        null
                    },
                    if (this.getMaxColumnsCount() != another.getMaxColumnsCount()) {
                        // Compares the column count that createSnapshot captured from
                        // getColumnsCount. The change is reported as MAX_COLUMNS_COUNT, which has
                        // no delegate of its own.
                        Property.MAX_COLUMNS_COUNT
                    } else {
                        null
                    },
                    if (this.getJustify() != another.getJustify()) {
                        Property.JUSTIFY
                    } else {
                        null
                    },
                    if (this.getHyphenation() != another.getHyphenation()) {
                        Property.HYPHENATION
                    } else {
                        null
                    },
                    if (this.getBrightness() != another.getBrightness()) {
                        Property.BRIGHTNESS
                    } else {
                        null
                    },
                    if (this.getAutoBrightness() != another.getAutoBrightness()) {
                        Property.AUTO_BRIGHTNESS
                    } else {
                        null
                    },
                    if (this.getAutoRotation() != another.getAutoRotation()) {
                        Property.AUTO_ROTATION
                    } else {
                        null
                    },
                    if (this.isTurnPageByVolumeKeys() != another.isTurnPageByVolumeKeys()) {
                        Property.IS_TURN_PAGE_BY_VOLUME_KEYS
                    } else {
                        null
                    },
                    if (this.isSwapTapZones() != another.isSwapTapZones()) {
                        Property.SWAP_TAP_ZONE
                    } else {
                        null
                    },
                    if (this.getAutoNightMode() != another.getAutoNightMode()) {
                        Property.AUTO_NIGHT_MODE
                    } else {
                        null
                    },
                    if (this.getNightModeIsEnabled() != another.getNightModeIsEnabled()) {
                        Property.NIGHT_MODE_IS_ENABLED
                    } else {
                        null
                    },
                    if (this.getNightModeIsDisabled() != another.getNightModeIsDisabled()) {
                        Property.NIGHT_MODE_IS_DISABLED
                    } else {
                        null
                    },
                    if (this.getNightModeIsDisabledForSession() != another.getNightModeIsDisabledForSession()) {
                        Property.NIGHT_MODE_IS_DISABLED_FOR_SESSION
                    } else {
                        null
                    },
                    if (this.getNightModeStartSecondOfDay() != another.getNightModeStartSecondOfDay()) {
                        Property.NIGHT_MODE_START_SECOND_OF_DAY
                    } else {
                        null
                    },
                    if (this.getNightModeEndSecondOfDay() != another.getNightModeEndSecondOfDay()) {
                        Property.NIGHT_MODE_END_SECOND_OF_DAY
                    } else {
                        null
                    },
                    if (this.getNightModeLightingThreshold() != another.getNightModeLightingThreshold()) {
                        Property.NIGHT_MODE_LIGHTING_THRESHOLD
                    } else {
                        null
                    },
                    if (this.getNightModeLocationLat() != another.getNightModeLocationLat()) {
                        Property.NIGHT_MODE_LOCATION_LAT
                    } else {
                        null
                    },
                    if (this.getNightModeLocationLng() != another.getNightModeLocationLng()) {
                        Property.NIGHT_MODE_LOCATION_LNG
                    } else {
                        null
                    },
                    if (this.getNightModeLocationName() != another.getNightModeLocationName()) {
                        Property.NIGHT_MODE_LOCATION_NAME
                    } else {
                        null
                    },
                    if (this.isTurnPageByVolumeKeysDialogShown() != another.isTurnPageByVolumeKeysDialogShown()) {
                        Property.IS_TURN_PAGE_BY_VOLUME_KEYS_DIALOG_SHOWN
                    } else {
                        null
                    },
                    if (this.isFullscreen() != another.isFullscreen()) {
                        Property.IS_FULLSCREEN_FOR_READER
                    } else {
                        null
                    },
                    if (this.isBrightnessGestureEnabled() != another.isBrightnessGestureEnabled()) {
                        Property.IS_BRIGHNESS_GESTURE_ENABLED
                    } else {
                        null
                    },
                    if (this.isPageFlipAnimationEnabled() != another.isPageFlipAnimationEnabled()) {
                        Property.IS_PAGE_FLIP_ANIM_ENABLED
                    } else {
                        null
                    },
                )
            }
        }
    }

    /**
     * Bridges an exposed type PR and a stored type PER. The provider lambda runs on every access,
     * so the persistence object current at that moment is used.
     */
    private class ChangesProxyDelegateWithMapper<PR, PER>(
        private val property: () -> KMutableProperty0<PER>,
        private val onChanged: () -> Unit,
        private val toProperty: (PER) -> PR,
        private val toPersist: (PR) -> PER
    ) : ReadWriteProperty<Any?, PR> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): PR {
            return toProperty.invoke(this.property().get())
        }

        /**
         * Compares in stored form and writes and notifies only on a difference. With theme stored
         * as 0, setting LIGHT maps to 0 and does nothing. Setting DARK writes 2 and then calls
         * onChanged, so the snapshot built there already holds DARK. toPersist runs twice per
         * changing set, so it must return the same result for the same input.
         */
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: PR) {
            if (this.property().get() != toPersist.invoke(value)) {
                this.property().set(toPersist.invoke(value))
                onChanged()
            }
        }
    }

    private class ChangesProxyDelegateWithMapperNullable<PR, PER>(
        private val property: () -> KMutableProperty0<PER?>,
        private val onChanged: () -> Unit,
        private val toProperty: (PER) -> PR,
        private val toPersist: (PR) -> PER,
    ) : ReadWriteProperty<Any?, PR?> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): PR? {
            return this.property().get()?.let { toProperty.invoke(it) }
        }

        /**
         * Null maps to null without calling toPersist. Storing null over null, or the same mapped
         * int over itself, skips both the write and the notification. Setting null over a stored 2
         * writes null and notifies.
         */
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: PR?) {
            if (this.property().get() != value?.let { toPersist.invoke(it) }) {
                this.property().set(value?.let { toPersist.invoke(it) })
                onChanged()
            }
        }
    }

    /**
     * Persisted through value, and the fontFamily read returns the first constant whose value
     * matches, so each value must stay unique.
     */
    enum class FontFamily(val value: Int) {
        CHARTER(0),
        NEW_BASKERVILLE(1),
        KAZIMIR(2),
        PT_SANS(3),
        ROBOTO(4);
    }

    /**
     * Persisted through value like FontFamily; a stored int other than 0, 1 or 2 fails the lookup
     * in lineHeight.
     */
    enum class LineHeight(val value: Int) {
        SMALL(0),
        MEDIUM(1),
        LARGE(2);
    }

    /**
     * Each constant pairs a phone value and a tablet value for scroll mode and for paging mode. In
     * all three constants the two modes hold equal pairs, so the mode does not change the result
     * today.
     */
    enum class Padding(
        private val scrollValue: ModeValue,
        private val pagingValue: ModeValue
    ) {
        SMALL(
            scrollValue = ModeValue(16, 40),
            pagingValue = ModeValue(16, 40)
        ),
        MEDIUM(
            scrollValue = ModeValue(32, 80),
            pagingValue = ModeValue(32, 80)
        ),
        LARGE(
            scrollValue = ModeValue(48, 120),
            pagingValue = ModeValue(48, 120)
        );

        // Page numbering always uses the smallest padding, whatever the selected one is
        fun getPageNumerationValue(mode: NavigationMode): Int {
            // Ignores the receiver and reads SMALL, giving 16 on a phone and 40 on a tablet in
            // either mode.
            return when (mode) {
                NavigationMode.SCROLL -> SMALL.scrollValue.valueForDevice
                NavigationMode.PAGING -> SMALL.pagingValue.valueForDevice
            }
        }

        /**
         * Picks the pair by mode, then the value by device; MEDIUM in PAGING gives 32 on a phone
         * and 80 on a tablet.
         */
        fun getValue(mode: NavigationMode): Int {
            return when (mode) {
                NavigationMode.SCROLL -> scrollValue.valueForDevice
                NavigationMode.PAGING -> pagingValue.valueForDevice
            }
        }

        private data class ModeValue(
            private val phoneValue: Int,
            private val tabletValue: Int
        ) {

            /**
             * Reads the outer isTablet on each access, so it follows the value set by init even
             * though the enum constants were built earlier.
             */
            val valueForDevice: Int
                get() = if (isTablet) tabletValue else phoneValue
        }
    }

    enum class AutoRotation {
        SYSTEM,
        PORTRAIT,
        LANDSCAPE,
    }

    enum class AutoNightMode {
        TIME,
        LIGHTING,
        SUNRISE_SUNSET
    }

    /**
     * Ordinal-stored through pageNumberingType, so the four constants must keep their order.
     */
    enum class PageNumberingType {
        PAGE_WITH_SIZE,
        PERCENT,
        PAGE,
        DISABLED;

        /**
         * Cycles PAGE_WITH_SIZE to PERCENT to PAGE and back. DISABLED re-enters the cycle at
         * PAGE_WITH_SIZE, so DISABLED is never returned.
         */
        fun getNextEnabled(): PageNumberingType {
            return when (this) {
                PAGE_WITH_SIZE -> PERCENT
                PERCENT -> PAGE
                PAGE -> PAGE_WITH_SIZE
                DISABLED -> PAGE_WITH_SIZE
            }
        }

        /**
         * Never yields PAGE or DISABLED: PAGE_WITH_SIZE and PAGE step to PERCENT, while PERCENT
         * and DISABLED step to PAGE_WITH_SIZE.
         */
        val nextEnabledWhenLoading: PageNumberingType
            get() = when (this) {
                PAGE_WITH_SIZE, PAGE -> PERCENT
                PERCENT, DISABLED -> PAGE_WITH_SIZE
            }

        fun isEnabled(): Boolean {
            return this != DISABLED
        }
    }

    /**
     * value is the int the theme delegate persists and looks up. color and popUpBackgroundColor
     * are ints from Color.parseColor, computed once when the enum is first used. The eight-digit
     * popup strings carry an alpha part in parseColor's #AARRGGBB form.
     */
    enum class Theme(
        internal val value: Int,
        val color: Int,
        val popUpBackgroundColor: Int
    ) {
        LIGHT(
            value = 0,
            color = Color.parseColor("#ffffff"),
            popUpBackgroundColor = Color.parseColor("#8f000000")
        ),
        SEPIA(
            value = 1,
            color = Color.parseColor("#f5efdd"),
            popUpBackgroundColor = Color.parseColor("#8f000000")
        ),
        DARK(
            value = 2,
            color = Color.parseColor("#000000"),
            popUpBackgroundColor = Color.parseColor("#b33f3f3f")
        );


        /**
         * LIGHT and SEPIA count as light and DARK does not. The when is exhaustive, so a new
         * constant needs a branch here.
         */
        fun isLight(): Boolean {
            return when (this) {
                LIGHT -> true
                SEPIA -> true
                DARK -> false
            }
        }
    }

    /**
     * Ordinal-stored through defaultMarkerColor, so new colors belong at the end.
     */
    enum class MarkerColor {
        YELLOW,
        RED,
        BLUE,
        GREEN,
        GREY;
    }

    /**
     * Ordinal-stored through tapZones: HORIZONTAL is 0 and VERTICAL is 1.
     */
    enum class TapZones {
        HORIZONTAL,
        VERTICAL;
    }

    /**
     * Ordinal-stored through navigationMode, and also passed to Padding to choose between scroll
     * values and paging values.
     */
    enum class NavigationMode {
        SCROLL,
        PAGING;
    }

}
