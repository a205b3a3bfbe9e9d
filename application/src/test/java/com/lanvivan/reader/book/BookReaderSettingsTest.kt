/*
 * Tests BookReaderSettings, a singleton that reads and writes through the
 * ReaderSettingsPersistence passed to init. It turns stored ints into enums and publishes each
 * real change on its changes stream, together with a snapshot. MemoryPersistence keeps every value
 * in plain fields, so a test can write the stored form directly and read it back through the
 * settings, or the reverse. init runs before each test with a fresh persistence, which discards
 * whatever an earlier test wrote.
 */
package com.lanvivan.reader.book

import com.lanvivan.reader.book.BookReaderSettings.BookReaderSettingsSnapshot.Companion.getChangedProperties
import com.lanvivan.reader.book.BookReaderSettings.PageNumberingType
import com.lanvivan.reader.book.BookReaderSettings.Property
import com.lanvivan.reader.book.BookReaderSettings.Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The reader settings as the reader reads and writes them: stored forms, change events,
 * snapshots and the theme styles.
 */
@RunWith(RobolectricTestRunner::class)
class BookReaderSettingsTest {

    /**
     * Plain fields with no logic, so what the settings write can be asserted directly, and what a
     * test writes is what the settings read next.
     */
    private class MemoryPersistence : ReaderSettingsPersistence {
        override var navigationMode = 0
        override var isSwappedTapZones = false
        override var isFullscreenForReader = false
        override var isBrightnessGestureEnabled = false
        override var isTurnPageByVolumeKeys = false
        override var isTurnPageByVolumeKeysDialogShown = false
        override var fontFamily = 0
        override var fontSize = 18
        override var theme = 0
        override var themeBeforeNightMode: Int? = null
        override var brightnessValueBeforeNightMode = 0.5f
        override var lineHeight = 1
        override var padding = 1
        override var pageNumberingType = 0
        override var tapZones = 0
        override var isMultipleColumns = true
        override var isJustify = true
        override var isHyphenate = true
        override var brightness = 0.5f
        override var isAutoBrightness = true
        override var isAutoRotation = 0
        override var autoNightMode = 0
        override var nightModeIsEnabled = false
        override var nightModeIsDisabled = false
        override var nightModeIsDisabledForSession = false
        override var nightModeStartSecondOfDay = 0
        override var nightModeEndSecondOfDay = 0
        override var nightModeLightingThreshold = 0f
        override var nightModeLocationLat = 0.0
        override var nightModeLocationLng = 0.0
        override var nightModeLocationName = ""
        override var defaultMarkerColor = 0
        override var imageTutorialIsShown = false
        override var isPageFlipAnimEnabled = true
    }

    /**
     * A new instance for each test, since JUnit creates the class once per test method.
     */
    private val persistence = MemoryPersistence()

    @Before
    fun setUp() {
        BookReaderSettings.init(persistence, isTablet = false)
    }

    @Test
    fun themeIsStoredByValueAndAnnouncedWithSnapshot() {
        // Subscribed before the write so that the event is captured; test() records every emitted
        // pair.
        val changes = BookReaderSettings.changes.test()

        BookReaderSettings.theme = Theme.DARK

        // The enum is written as its stored int, 2 for DARK.
        assertEquals(2, persistence.theme)
        assertEquals(Theme.DARK, BookReaderSettings.theme)
        // Each event pairs the property with a snapshot taken after the write, so the snapshot
        // already holds DARK.
        val (property, snapshot) = changes.values().single()
        assertEquals(Property.THEME, property)
        assertEquals(Theme.DARK, snapshot.getTheme())
        // Both style ids follow from the current theme, so they change with the theme write.
        assertEquals(R.style.Reader_Dark, BookReaderSettings.themeStyle)
        assertEquals(R.style.Reader_BottomSheet_Dark, BookReaderSettings.bottomSheetThemeStyle)
        changes.dispose()
    }

    @Test
    fun settingTheThemeItAlreadyHasAnnouncesNothing() {
        // Brings the theme to DARK before subscribing, so only the repeated write is observed.
        BookReaderSettings.theme = Theme.DARK
        val changes = BookReaderSettings.changes.test()

        BookReaderSettings.theme = Theme.DARK

        // Writing a value equal to the current one emits no event.
        changes.assertNoValues()
        changes.dispose()
    }

    @Test
    fun settingsReadPersistedNamesAndOrdinals() {
        // Writes go straight to the persistence, past the setters; the getters read the store on
        // each call, so they return these values at once.
        persistence.navigationMode = BookReaderSettings.NavigationMode.PAGING.ordinal
        persistence.isHyphenate = false
        persistence.isSwappedTapZones = true
        persistence.isFullscreenForReader = true

        assertEquals(BookReaderSettings.NavigationMode.PAGING, BookReaderSettings.navigationMode)
        // The settings' names differ from the stored ones: hyphenation reads isHyphenate,
        // isSwapTapZones reads isSwappedTapZones and isFullscreen reads isFullscreenForReader.
        assertEquals(false, BookReaderSettings.hyphenation)
        assertEquals(true, BookReaderSettings.isSwapTapZones)
        assertEquals(true, BookReaderSettings.isFullscreen)
    }

    @Test
    fun themeBeforeNightModeKeepsNull() {
        // SEPIA is stored as 1; a null write is stored as null, not as a default int.
        BookReaderSettings.themeBeforeNightMode = Theme.SEPIA
        assertEquals(1, persistence.themeBeforeNightMode)

        BookReaderSettings.themeBeforeNightMode = null
        assertNull(persistence.themeBeforeNightMode)
        assertNull(BookReaderSettings.themeBeforeNightMode)
    }

    @Test(expected = NoSuchElementException::class)
    fun unknownStoredThemeFailsOnRead() {
        // A stored int with no matching Theme makes the read throw NoSuchElementException; there
        // is no fallback theme.
        persistence.theme = 7
        BookReaderSettings.theme
    }

    @Test
    fun twoColumnsOnlyOnTabletWithMultipleColumns() {
        assertEquals(1, BookReaderSettings.getColumnsCount())
        // Re-initializing switches the device kind. Two columns need both a tablet and
        // isMultipleColumns, and both are read when getColumnsCount is called.
        BookReaderSettings.init(persistence, isTablet = true)
        assertEquals(2, BookReaderSettings.getColumnsCount())
        persistence.isMultipleColumns = false
        assertEquals(1, BookReaderSettings.getColumnsCount())
    }

    @Test
    fun changedPropertiesListEachDifferenceInOrder() {
        // Each snapshot holds the values at the moment it is taken, so the writes between the two
        // snapshots show up as differences.
        val before = BookReaderSettings.createSnapshot()
        persistence.fontSize = 24
        persistence.theme = 1
        val after = BookReaderSettings.createSnapshot()

        // Differences come in a fixed order, here font size before theme; a snapshot compared with
        // itself gives an empty list.
        assertEquals(listOf(Property.FONT_SIZE, Property.THEME), before.getChangedProperties(after))
        assertEquals(emptyList<Property>(), after.getChangedProperties(after))
    }

    @Test
    fun pageNumberingCycleSkipsDisabled() {
        // Each call gives the next enabled type: PAGE_WITH_SIZE goes to PERCENT, PAGE goes to
        // PAGE_WITH_SIZE, and DISABLED also goes to PAGE_WITH_SIZE.
        assertEquals(PageNumberingType.PERCENT, PageNumberingType.PAGE_WITH_SIZE.getNextEnabled())
        assertEquals(PageNumberingType.PAGE_WITH_SIZE, PageNumberingType.PAGE.getNextEnabled())
        assertEquals(PageNumberingType.PAGE_WITH_SIZE, PageNumberingType.DISABLED.getNextEnabled())
    }
}
