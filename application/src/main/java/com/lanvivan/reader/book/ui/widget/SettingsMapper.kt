/*
 * Translates between the typeface enum, the settings-view enums and the stored-settings enums, and
 * looks up a style resource for a theme. Every conversion is an exhaustive when over an enum used
 * as an expression. Adding a constant to any of these enums therefore stops compilation until a
 * branch is added here. The functions come in inverse pairs. Some names differ across a pair, so a
 * mapping cannot be replaced with a lookup by name such as valueOf.
 */
package com.lanvivan.reader.book.ui.widget

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ResourceIds
import com.lanvivan.reader.book.ui.ReaderTypefaceManager

/**
 * Turns the typeface chosen in the reader UI into the stored font family. toReaderTypeface below
 * reverses it.
 */
fun ReaderTypefaceManager.ReaderTypeface.toBookFontFamily() = when (this) {
    ReaderTypefaceManager.ReaderTypeface.CHARTER -> BookReaderSettings.FontFamily.CHARTER
    ReaderTypefaceManager.ReaderTypeface.KAZIMIR -> BookReaderSettings.FontFamily.KAZIMIR
    // This is the only font whose names differ: BASKERVILLE on the typeface side maps to
    // NEW_BASKERVILLE in settings.
    ReaderTypefaceManager.ReaderTypeface.BASKERVILLE -> BookReaderSettings.FontFamily.NEW_BASKERVILLE
    ReaderTypefaceManager.ReaderTypeface.PT_SANS -> BookReaderSettings.FontFamily.PT_SANS
    ReaderTypefaceManager.ReaderTypeface.ROBOTO -> BookReaderSettings.FontFamily.ROBOTO
}

fun BookReaderSettings.FontFamily.toReaderTypeface() = when (this) {
    BookReaderSettings.FontFamily.CHARTER -> ReaderTypefaceManager.ReaderTypeface.CHARTER
    BookReaderSettings.FontFamily.KAZIMIR -> ReaderTypefaceManager.ReaderTypeface.KAZIMIR
    BookReaderSettings.FontFamily.NEW_BASKERVILLE -> ReaderTypefaceManager.ReaderTypeface.BASKERVILLE
    BookReaderSettings.FontFamily.PT_SANS -> ReaderTypefaceManager.ReaderTypeface.PT_SANS
    BookReaderSettings.FontFamily.ROBOTO -> ReaderTypefaceManager.ReaderTypeface.ROBOTO
}

fun BookReaderSettingsView.LineHeight.toBookLineHeight() = when (this) {
    BookReaderSettingsView.LineHeight.SMALL -> BookReaderSettings.LineHeight.SMALL
    BookReaderSettingsView.LineHeight.MEDIUM -> BookReaderSettings.LineHeight.MEDIUM
    // The view calls the largest step BIG and settings call it LARGE. toViewLineHeight reverses
    // this.
    BookReaderSettingsView.LineHeight.BIG -> BookReaderSettings.LineHeight.LARGE
}

fun BookReaderSettings.LineHeight.toViewLineHeight() = when (this) {
    BookReaderSettings.LineHeight.SMALL -> BookReaderSettingsView.LineHeight.SMALL
    BookReaderSettings.LineHeight.MEDIUM -> BookReaderSettingsView.LineHeight.MEDIUM
    BookReaderSettings.LineHeight.LARGE -> BookReaderSettingsView.LineHeight.BIG
}

/**
 * View margins are stored as settings padding in the same three steps. For example, Margins.BIG
 * gives Padding.LARGE, and toViewMargins turns that back into Margins.BIG.
 */
fun BookReaderSettingsView.Margins.toBookPadding() = when (this) {
    BookReaderSettingsView.Margins.SMALL -> BookReaderSettings.Padding.SMALL
    BookReaderSettingsView.Margins.MEDIUM -> BookReaderSettings.Padding.MEDIUM
    BookReaderSettingsView.Margins.BIG -> BookReaderSettings.Padding.LARGE
}

fun BookReaderSettings.Padding.toViewMargins() = when (this) {
    BookReaderSettings.Padding.SMALL -> BookReaderSettingsView.Margins.SMALL
    BookReaderSettings.Padding.MEDIUM -> BookReaderSettingsView.Margins.MEDIUM
    BookReaderSettings.Padding.LARGE -> BookReaderSettingsView.Margins.BIG
}

/**
 * Theme names match one to one in both directions.
 */
fun BookReaderSettingsView.Theme.toBookTheme() = when (this) {
    BookReaderSettingsView.Theme.LIGHT -> BookReaderSettings.Theme.LIGHT
    BookReaderSettingsView.Theme.SEPIA -> BookReaderSettings.Theme.SEPIA
    BookReaderSettingsView.Theme.DARK -> BookReaderSettings.Theme.DARK
}

fun BookReaderSettings.Theme.toViewTheme() = when (this) {
    BookReaderSettings.Theme.LIGHT -> BookReaderSettingsView.Theme.LIGHT
    BookReaderSettings.Theme.SEPIA -> BookReaderSettingsView.Theme.SEPIA
    BookReaderSettings.Theme.DARK -> BookReaderSettingsView.Theme.DARK
}

/**
 * Gives the style resource id for a stored theme. For example, DARK yields Reader_Dark.
 */
fun BookReaderSettings.Theme.toThemeStyleRes() = when (this) {
    BookReaderSettings.Theme.LIGHT -> ResourceIds.style.Reader_Light
    BookReaderSettings.Theme.SEPIA -> ResourceIds.style.Reader_Sepia
    BookReaderSettings.Theme.DARK -> ResourceIds.style.Reader_Dark
}
