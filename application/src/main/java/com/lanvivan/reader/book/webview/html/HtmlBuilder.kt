/*
 * Subclasses of HtmlBuilder produce an HTML string. Reader settings travel as HtmlField key/value
 * pairs, which are written either as space-separated class tokens by createClassSettings or as a
 * JavaScript object literal by mapKeyValue. HtmlContentSettings turns the reader preferences into
 * that field array and resolves the font against the typefaces available for the book's language.
 * Companion helpers render footnotes as one container div and turn Kotlin values into JavaScript
 * literals.
 */
package com.lanvivan.reader.book.webview.html

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.ui.ReaderTypefaceManager
import com.lanvivan.reader.book.ui.widget.toBookFontFamily
import com.lanvivan.reader.book.ui.widget.toReaderTypeface
import org.json.JSONObject

abstract class HtmlBuilder(open val language: String? = null) {

    abstract fun build(): String

    /**
     * Each field becomes "key-value", with booleans written as 1 or 0, so justify true and columns
     * 2 give "justify-1 columns-2"; a null value is written as the text null.
     */
    fun createClassSettings(vararg settings: HtmlField<*>) =
        settings.joinToString(separator = " ") { setting ->
            val value = when (setting.value) {
                is Boolean -> setting.value.toJsBoolean()
                else -> setting.value
            }
            "${setting.key}-$value"
        }

    /**
     * Fields theme 2 and justify false give {"theme":2, "justify":0}, with keys quoted by toJsKey
     * and values written by toJsValue.
     */
    fun mapKeyValue(fields: Array<HtmlField<*>>) =
        fields.joinToString(separator = ", ", prefix = "{", postfix = "}") {
            "${it.key.toJsKey()}:${it.value.toJsValue()}"
        }

    data class HtmlContentSettings(
        private val bookLanguage: String?,
        private val theme: Int,
        private val fontFamily: Int,
        private val fontSize: Int,
        private val isPageNumberingEnabled: Boolean,
        private val lineHeight: Int,
        private val padding: Int,
        private val justify: Boolean,
        private val hyphenation: Boolean,
        private val columns: Int
    ) {
        // The globally selected font, resolved against the typefaces available for the book language
        private val fontFamilyWithFallback: BookReaderSettings.FontFamily =
            ReaderTypefaceManager.getTypefacesForLanguage(bookLanguage).let { typefaces ->
                typefaces[ReaderTypefaceManager.findIndex(BookReaderSettings.fontFamily.toReaderTypeface(), typefaces)]
            }.toBookFontFamily()

        /**
         * page-numbering is converted to an Int before wrapping, so both writers output it as 1 or
         * 0, just like the Boolean fields; font-family takes the value of the resolved fallback
         * font.
         */
        fun build() = arrayOf(
            HtmlField.IntHtmlField("theme", theme),
            HtmlField.IntHtmlField("font-family", fontFamilyWithFallback.value),
            HtmlField.IntHtmlField("font-size", fontSize),
            HtmlField.IntHtmlField("page-numbering", isPageNumberingEnabled.toJsBoolean()),
            HtmlField.IntHtmlField("line-height", lineHeight),
            HtmlField.IntHtmlField("padding", padding),
            HtmlField.BooleanHtmlField("justify", justify),
            HtmlField.BooleanHtmlField("hyphenation", hyphenation),
            HtmlField.IntHtmlField("columns", columns)
        )
    }

    /**
     * The value is nullable, so a field can carry null through to both writers.
     */
    sealed class HtmlField<out T>(
        val key: String,
        val value: T?
    ) {
        class StringHtmlField(key: String, value: String?) : HtmlField<String>(key, value)
        class DoubleHtmlField(key: String, value: Double?) : HtmlField<Double>(key, value)
        class BooleanHtmlField(key: String, value: Boolean?) : HtmlField<Boolean>(key, value)
        class IntHtmlField(key: String, value: Int?) : HtmlField<Int>(key, value)

        /**
         * Only key and value are compared, so an IntHtmlField and a BooleanHtmlField with the same
         * key and equal values count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HtmlField<*>) return false
            if (other.key.javaClass != key.javaClass) return false
            return other.key == key && other.value == value
        }

        /**
         * A null value contributes 0, which keeps hashing consistent with equals.
         */
        override fun hashCode(): Int = key.hashCode() * 31 + (value?.hashCode() ?: 0)

        override fun toString(): String = "HtmlField(key=$key, value=$value)"
    }

    companion object {
        /**
         * This is the URL prefix Android WebView uses for files bundled in the app's assets
         * folder.
         */
        const val ASSET_PATH = "file:///android_asset"

        @JvmStatic
        protected fun List<Footnote>.toHtml(): String {
            // An empty list returns an empty string, so no empty footnotes container is emitted.
            if (isEmpty()) return ""

            return joinToString(
                separator = "",
                prefix = "<div class='footnotes'>",
                postfix = "</div>",
                transform = {
                    "<div class='footnote-content' id='${it.href}'>${it.content}</div>"
                }
            )
        }

        /**
         * Keys are wrapped in double quotes because keys such as font-size are not valid bare
         * JavaScript identifiers.
         */
        fun String.toJsKey(): String = "\"$this\""
        /**
         * Numbers and null are written bare, booleans become 1 or 0, and anything else becomes a
         * quoted, escaped string literal; true gives 1, null gives null.
         */
        fun Any?.toJsValue(): String = if (this is Number || this == null) toString() else
            if (this is Boolean) toJsBoolean().toString() else JSONObject.quote(toString())

        /**
         * Both writers use this conversion, so booleans always reach the page as 1 or 0.
         */
        fun Boolean.toJsBoolean(): Int = if (this) 1 else 0
    }
}
