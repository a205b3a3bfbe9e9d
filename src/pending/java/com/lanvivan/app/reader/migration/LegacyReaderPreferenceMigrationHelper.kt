/*
 * Moves every reader setting found in the legacy preferences into ReaderSettingsPersistence, one
 * key at a time. For each property that reads non-null, the value is written to the new store
 * first and only then cleared from the legacy file. A failure between the two steps therefore
 * leaves the legacy key for a later run instead of losing it. Settings that are already absent are
 * skipped, so calling migrate again after a full run changes nothing in the new store.
 */
package com.lanvivan.app.reader.migration

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.ReaderSettingsPersistence

class LegacyReaderPreferenceMigrationHelper {

    companion object {
        private const val TAG = "LegacyReaderPreferenceMigrationHelper"
    }

    /**
     * Migrate [LegacyReaderPreferences] if exist
     */
    fun migrate(
        legacyReaderPreferences: LegacyReaderPreferences,
        readerSettingsPersistence: ReaderSettingsPersistence,
    ) {
        // Captured once. Every log call below compares this same priority against
        // Logger.minPriority, so each message string is built only when it will be logged.
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            // Interpolating the preferences calls their toString, which reads and translates every
            // legacy property before any of them is migrated.
            Logger.log(priority, TAG, "tryToMigrate(): start migration, legacyReaderPreferences = $legacyReaderPreferences", null)
        }

        // Inside with, the bare property names refer to legacyReaderPreferences. Each getter reads
        // the file again, so a key removed by one block does not affect the others.
        with(legacyReaderPreferences) {
            // Here `it` holds the already translated color code, so the new store receives the
            // current index, not the legacy one.
            defaultMarkerColor?.let {
                readerSettingsPersistence.setDefaultMarkerColor(it)
                defaultMarkerColor = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): defaultMarkerColor = $it migrated", null)
                }
            }
            theme?.let {
                // The single legacy theme is written both as the current theme and as the theme to
                // return to after night mode, so the two start out equal.
                readerSettingsPersistence.setTheme(it)
                readerSettingsPersistence.setThemeBeforeNightMode(it)
                theme = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): theme = $it migrated", null)
                }
            }
            fontFamily?.let {
                readerSettingsPersistence.setFontFamily(it)
                fontFamily = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): fontFamily = $it migrated", null)
                }
            }
            lineHeight?.let {
                readerSettingsPersistence.setLineHeight(it)
                lineHeight = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): lineHeight = $it migrated", null)
                }
            }
            fontSize?.let {
                readerSettingsPersistence.setFontSize(it)
                fontSize = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): fontSize = $it migrated", null)
                }
            }
            brightness?.let {
                readerSettingsPersistence.setBrightness(it)
                brightness = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): brightness = $it migrated", null)
                }
            }
            // A stored false is still non-null, so it is migrated as false rather than skipped;
            // the same holds for every Boolean block.
            autoBrightness?.let {
                readerSettingsPersistence.setAutoBrightness(it)
                autoBrightness = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): isAutoBrightness = $it migrated", null)
                }
            }
            // As with tapZones, the value passed on is the integer from the enum mapping, not the
            // stored name.
            autoRotation?.let {
                readerSettingsPersistence.setAutoRotation(it)
                autoRotation = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): isAutoRotation = $it migrated", null)
                }
            }
            tapZones?.let {
                readerSettingsPersistence.setTapZones(it)
                tapZones = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): tapZones = $it migrated", null)
                }
            }
            // The legacy swapTapZones flag feeds setSwappedTapZones; the names differ, but the
            // value is passed unchanged.
            swapTapZones?.let {
                readerSettingsPersistence.setSwappedTapZones(it)
                swapTapZones = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): swapTapZones = $it migrated", null)
                }
            }
            turnPageByVolumeKeysDialogShown?.let {
                readerSettingsPersistence.setTurnPageByVolumeKeysDialogShown(it)
                turnPageByVolumeKeysDialogShown = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): isTurnPageByVolumeKeysDialogShown = $it migrated", null)
                }
            }
            turnPageByVolumeKeys?.let {
                readerSettingsPersistence.setTurnPageByVolumeKeys(it)
                turnPageByVolumeKeys = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): isTurnPageByVolumeKeys = $it migrated", null)
                }
            }
            justify?.let {
                readerSettingsPersistence.setJustify(it)
                justify = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): justify = $it migrated", null)
                }
            }
            hyphenate?.let {
                readerSettingsPersistence.setHyphenate(it)
                hyphenate = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): isHyphenate = $it migrated", null)
                }
            }
            padding?.let {
                readerSettingsPersistence.setPadding(it)
                padding = null
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "tryToMigrate(): padding = $it migrated", null)
                }
            }
        }

        // This line is reached only if no getter or setter above threw. A throw leaves every block
        // after it untouched until the next call.
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "tryToMigrate(): finish migration", null)
        }
    }
}
