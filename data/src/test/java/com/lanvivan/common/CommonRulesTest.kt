/*
 * Robolectric tests for shared Android helpers: delegated preference fields, pairsToBundle, the
 * two SpannableString span helpers and the link rewriting in
 * AbsBrowserHelper.prepareBrowserIntent.
 */
package com.lanvivan.common

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.lanvivan.R
import com.lanvivan.common.android.AbsBrowserHelper
import com.lanvivan.common.android.pairsToBundle
import com.lanvivan.common.android.preferences.AbstractSharedPreferences
import com.lanvivan.common.android.setSpanAroundToken
import com.lanvivan.common.android.setSpanOnLastWord
import com.lanvivan.common.preferences.GsonAdapter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonRulesTest {

    private val context = RuntimeEnvironment.getApplication() as Context

    /**
     * Two delegated fields: "name" with the default "none", and a nullable Int "count" with no
     * default.
     */
    private class Settings : AbstractSharedPreferences() {
        val name by stringField("name", "none")
        val count by nullableIntField("count")
    }

    @Test
    fun preferenceFieldsKeepValuesAndNullRemovesTheKey() {
        val settings = Settings().apply { init(context, "test-settings", GsonAdapter(Gson())) }
        assertEquals("none", settings.name.getValue())
        settings.name.setValue("reader")
        settings.count.setValue(3)
        // A second instance over the same "test-settings" file reads the stored values, so the
        // writes reached the shared preferences and not only the first object.
        val reread = Settings().apply { init(context, "test-settings", GsonAdapter(Gson())) }
        assertEquals("reader", reread.name.getValue())
        assertEquals(3, reread.count.getValue())

        // Clearing count through one instance reads back as null through the other, and the "name"
        // key stays stored.
        reread.count.setValue(null)
        assertNull(settings.count.getValue())
        assertTrue(context.getSharedPreferences("test-settings", Context.MODE_PRIVATE).contains("name"))
    }

    @Test
    fun bundleTakesTypedArraysAndRefusesOthers() {
        // The null value leaves its key out, and the String array is stored as a typed array.
        val bundle: Bundle = pairsToBundle("words" to arrayOf("a", "b"), "none" to null, "n" to 2)
        assertArrayEquals(arrayOf("a", "b"), bundle.getStringArray("words"))
        assertTrue("none" !in bundle.keySet())
        assertEquals(2, bundle.getInt("n"))
        // A value of a type the helper has no case for throws IllegalArgumentException.
        val refused = runCatching { pairsToBundle("thing" to Any()) }.exceptionOrNull()
        assertTrue(refused is IllegalArgumentException)
    }

    @Test
    fun spansCoverTheTokenedTextOrTheLastWord() {
        fun SpannableString.spanned() = getSpans(0, length, ForegroundColorSpan::class.java)
            .map { substring(getSpanStart(it), getSpanEnd(it)) }

        // In "a*bc*d" the span covers "bc" between the two tokens, without the tokens themselves.
        // With only one token, as in "a*bcd", no span is set.
        assertEquals(listOf("bc"), SpannableString("a*bc*d").apply { setSpanAroundToken(ForegroundColorSpan(1), "*") }.spanned())
        assertEquals(emptyList<String>(), SpannableString("a*bcd").apply { setSpanAroundToken(ForegroundColorSpan(1), "*") }.spanned())
        assertEquals(listOf("more"), SpannableString("read more").apply { setSpanOnLastWord(ForegroundColorSpan(1)) }.spanned())
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge of "more" is not spanned.
        assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, SpannableString("read more").run {
            setSpanOnLastWord(ForegroundColorSpan(1)); getSpanFlags(getSpans(0, length, Any::class.java).single())
        })
    }

    @Test
    fun browserLinksGetSchemeAndMarkerAndAreDecoded() {
        val helper = object : AbsBrowserHelper() {
            override fun getToolbarColor() = R.color.text_color
        }
        // A link without a scheme gets https, and the xba=a parameter is added as its query.
        assertEquals("https://a.b/x?xba=a", helper.prepareBrowserIntent(context, "a.b/x").dataString)
        // An existing http scheme is kept, %20 is decoded to a space, and the parameter joins the
        // query with "&".
        assertEquals("http://a.b/x?p=1 q&xba=a", helper.prepareBrowserIntent(context, "http://a.b/x?p=1%20q").dataString)
        // A "%" not followed by two hex digits is left as it is instead of breaking the decode.
        assertEquals("https://a.b/x?off=50%&xba=a", helper.prepareBrowserIntent(context, "a.b/x?off=50%").dataString)
    }
}
