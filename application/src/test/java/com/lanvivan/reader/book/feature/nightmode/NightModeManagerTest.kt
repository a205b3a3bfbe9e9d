/*
 * Tests NightModeManager against BookReaderSettings backed by in-memory persistence, with a
 * sunrise and sunset time source passed in. The manager is started, switched by enable, disable or
 * disableForSession, and then stopped. After that the test reads the theme and brightness the
 * manager wrote back into the settings. The persistence starts at brightness 0.8 with auto
 * brightness off, and the expected values below depend on that.
 */
package com.lanvivan.reader.book.feature.nightmode

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.BookReaderSettings.Theme
import com.lanvivan.reader.book.ReaderSettingsPersistence
import com.lanvivan.reader.book.feature.nightmode.time.LuckyCatLabsSunriseSunsetTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Night mode as the reader's menu switches it: the dark theme and dimmed screen it applies, and
 * what it gives back when switched off.
 */
@RunWith(RobolectricTestRunner::class)
class NightModeManagerTest {

    /**
     * Brightness 0.8 with auto brightness off is the state the first test expects back after night
     * mode is disabled.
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
        override var brightnessValueBeforeNightMode = -1f
        override var lineHeight = 1
        override var padding = 1
        override var pageNumberingType = 0
        override var tapZones = 0
        override var isMultipleColumns = true
        override var isJustify = true
        override var isHyphenate = true
        override var brightness = 0.8f
        override var isAutoBrightness = false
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
     * Built once per test instance; init in setUp runs before any of the manager's calls.
     */
    private val manager = NightModeManager(RuntimeEnvironment.getApplication(), LuckyCatLabsSunriseSunsetTime())

    @Before
    fun setUp() {
        BookReaderSettings.init(MemoryPersistence(), isTablet = false)
    }

    @Test
    fun nightModeDarkensAndDimsThenGivesBackTheChosenThemeAndBrightness() {
        manager.start()
        // The theme is set after start, and disable later gives this theme back.
        manager.setTheme(Theme.LIGHT)

        manager.enable()
        // Enabling forces DARK and lowers the brightness from 0.8 to 0.3.
        assertEquals(Theme.DARK, BookReaderSettings.theme)
        assertEquals(0.3f, BookReaderSettings.brightness, 0f)
        assertTrue(manager.getState() == NightModeManager.State.Enabled)

        manager.disable()
        // Disabling gives back the theme and brightness held before enable.
        assertEquals(Theme.LIGHT, BookReaderSettings.theme)
        assertEquals(0.8f, BookReaderSettings.brightness, 0f)
        assertTrue(manager.getState() == NightModeManager.State.Disabled)
        manager.stop()
    }

    @Test
    fun aDimScreenIsLeftAsItIs() {
        // At 0.2 the brightness is already below the 0.3 that enable set in the first test, and
        // night mode leaves it as it is.
        BookReaderSettings.brightness = 0.2f
        manager.start()

        manager.enable()
        // disableForSession ends with SEPIA as the theme and the brightness still at 0.2.
        manager.disableForSession()

        assertEquals(0.2f, BookReaderSettings.brightness, 0f)
        assertEquals(Theme.SEPIA, BookReaderSettings.theme)
        manager.stop()
    }
}
