/*
 * Loads the reader's selectable fonts once per manager and offers the ones allowed for a book
 * language, each paired with its loaded Typeface. getTypefacesForLanguage removes per-language
 * exclusions from the default list, and getTypefaceInstances attaches the loaded fonts. findIndex
 * maps a chosen typeface, or its fallback when it is excluded, to a position in such a list.
 */
package com.lanvivan.reader.book.ui

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.lanvivan.reader.book.ResourceIds

class ReaderTypefaceManager(context: Context) {
    /**
     * ROBOTO has no font resource and maps to a null instance.
     */
    private val instances = mapOf(
        ReaderTypeface.CHARTER to ResourcesCompat.getFont(context, ResourceIds.font.charter_family),
        ReaderTypeface.KAZIMIR to ResourcesCompat.getFont(context, ResourceIds.font.kazimir_text_family),
        ReaderTypeface.BASKERVILLE to ResourcesCompat.getFont(context, ResourceIds.font.new_baskerville_family),
        ReaderTypeface.PT_SANS to ResourcesCompat.getFont(context, ResourceIds.font.pts_family),
        ReaderTypeface.ROBOTO to null
    )

    fun getTypefaceInstances(bookLanguage: String?) = getTypefacesForLanguage(bookLanguage).map {
        // in checks keys only, so ROBOTO passes and receives its null instance.
        require(it in instances) { "Could not find typeface instance = $it" }
        ReaderTypefaceInstance(it, instances.getValue(it))
    }

    data class ReaderTypefaceInstance(
        val typeface: ReaderTypeface,
        val instance: Typeface?
    )

    enum class ReaderTypeface(val displayName: String) {
        CHARTER("Charter"),
        KAZIMIR("Kazimir"),
        BASKERVILLE("Baskerville"),
        PT_SANS("PT Sans"),
        ROBOTO("Roboto"),
    }

    companion object {
        /**
         * Typefaces left out for each language code.
         */
        private val languageTypefaces = mapOf(
            "kk" to listOf(ReaderTypeface.BASKERVILLE),
            "kz" to listOf(ReaderTypeface.BASKERVILLE),
            "az" to listOf(ReaderTypeface.BASKERVILLE, ReaderTypeface.PT_SANS),
        )

        private val defaultTypefaces = listOf(
            ReaderTypeface.CHARTER,
            ReaderTypeface.KAZIMIR,
            ReaderTypeface.BASKERVILLE,
            ReaderTypeface.PT_SANS,
            ReaderTypeface.ROBOTO,
        )

        private val fallbackTypefaces = mapOf(
            ReaderTypeface.PT_SANS to ReaderTypeface.ROBOTO,
            ReaderTypeface.BASKERVILLE to ReaderTypeface.KAZIMIR
        )

        /**
         * For example, with language "az" the list is CHARTER, KAZIMIR, ROBOTO, so PT_SANS falls
         * back to ROBOTO at index 2. A missing typeface with no fallback entry, or whose fallback
         * is also absent, throws IllegalStateException.
         */
        fun findIndex(typeface: ReaderTypeface, supportedTypefaces: List<ReaderTypeface>): Int =
            supportedTypefaces.indexOf(typeface).takeIf { it >= 0 }
                ?: supportedTypefaces.indexOf(
                    fallbackTypefaces[typeface]
                        ?: error("Could not find fallback for typeface = $typeface")
                ).takeIf { it >= 0 }
                ?: error("Could not find index for typeface = $typeface")

        fun getTypefacesForLanguage(bookLanguage: String?): List<ReaderTypeface> {
            return bookLanguage?.let {
                val list = languageTypefaces[bookLanguage]
                list?.let {
                    // subtract keeps the default order; a null or unlisted language gets all five
                    // defaults.
                    defaultTypefaces.subtract(list).toList()
                } ?: defaultTypefaces
            } ?: defaultTypefaces
        }
    }
}
