package com.lanvivan.common.android

import android.content.Context
import android.graphics.Typeface

/**
 * Typefaces from the app's assets/fonts/<name>.ttf, loaded once and kept. getFontsCount is the
 * number of the reader's font families (charter, new baskerville, kazimir, pt sans, roboto), whose
 * indices LanguageToFontResolver picks from.
 */
object FontsManager {

    enum class Style { NORMAL }

    private const val READER_FONTS_COUNT = 5

    private val typefaces = HashMap<String, Typeface>()

    @JvmStatic
    fun getFontsCount(): Int = READER_FONTS_COUNT

    @JvmStatic
    fun getTypeface(context: Context, name: String): Typeface =
        loadTypefaceByFileName(context, name, Style.NORMAL)

    @JvmStatic
    @Synchronized
    fun loadTypefaceByFileName(context: Context, fileName: String, style: Style): Typeface =
        typefaces.getOrPut(fileName) {
            Typeface.createFromAsset(context.assets, "fonts/$fileName.ttf")
        }
}
