package com.lanvivan.reader.book.webview.html

import com.lanvivan.reader.book.feature.notch.NotchManager
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.document.Chapter

/**
 * The reader's page: the blocks of a chunk with the chunk's footnotes, in the reader settings'
 * classes, and the call that hands the page script the settings, the notch insets, the book's
 * items and chapters and the place to open at.
 */
internal open class HtmlContentBuilder(
    language: String?,
    private val settings: HtmlBuilder.HtmlContentSettings,
    private val notchInfo: NotchManager.NotchInfo,
    private val blocks: List<Block>,
    private val footnotes: List<Footnote>,
    private val chapters: List<Chapter>,
    private val items: List<Item>,
    private val openAt: OpenAt
) : HtmlBuilder(language) {

    /**
     * Where the page opens: a cfi (centred or at the top), a chapter of an item, a progress inside
     * an item, or a progress in the chunk.
     */
    sealed class OpenAt {
        data class CFI(val id: String, val scrollCentered: Boolean, val cfiText: String?) : OpenAt()
        data class Chapter(val itemId: String, val chapterId: String?) : OpenAt()
        data class ItemProgress(val itemId: String, val progress: Double) : OpenAt()
        data class Progress(val progress: Double) : OpenAt()
    }

    open val isFixedLayout: Boolean = false

    open fun getHeadContent(): String =
        "<meta charset='utf-8'><meta name='viewport' content='width=device-width, initial-scale=1'>"

    override fun build(): String {
        val settingsFields = arrayOf<HtmlField<*>>(*settings.build())
        val notch = notchInfo.toJsNotchInfo()
        val init = arrayOf<HtmlField<*>>(
            HtmlField.StringHtmlField("language", language),
            HtmlField.BooleanHtmlField("fixedLayout", isFixedLayout),
            HtmlField.IntHtmlField("notchLeft", notch.left),
            HtmlField.IntHtmlField("notchRight", notch.right),
            HtmlField.IntHtmlField("notchTop", notch.top),
            HtmlField.IntHtmlField("notchBottom", notch.bottom)
        )
        val itemsJs = items.joinToString(",", "[", "]") {
            mapKeyValue(arrayOf(
                HtmlField.StringHtmlField("id", it.id),
                HtmlField.DoubleHtmlField("start", it.progressRange.start),
                HtmlField.DoubleHtmlField("end", it.progressRange.endInclusive)
            ))
        }
        val chaptersJs = chapters.joinToString(",", "[", "]") {
            mapKeyValue(arrayOf(
                HtmlField.StringHtmlField("id", it.id),
                HtmlField.StringHtmlField("itemId", it.itemId),
                HtmlField.StringHtmlField("fragment", it.fragment)
            ))
        }
        return "<!DOCTYPE html><html lang='${language.orEmpty()}'><head>${getHeadContent()}" +
            "<script src='$ASSET_PATH/reader/reader.js'></script></head>" +
            "<body class='${createClassSettings(*settingsFields)}'><div id='content'>" +
            blocks.joinToString("") { it.toHtml() } + "</div>" + footnotes.toHtml() +
            "<script>readerJS.init(${mapKeyValue(settingsFields)}, ${mapKeyValue(init)}, " +
            "$itemsJs, $chaptersJs, ${openAt.toJs()});</script></body></html>"
    }

    private fun OpenAt.toJs(): String = when (this) {
        is OpenAt.CFI -> mapKeyValue(arrayOf(
            HtmlField.StringHtmlField("cfi", id),
            HtmlField.BooleanHtmlField("centered", scrollCentered),
            HtmlField.StringHtmlField("text", cfiText)
        ))
        is OpenAt.Chapter -> mapKeyValue(arrayOf(
            HtmlField.StringHtmlField("itemId", itemId),
            HtmlField.StringHtmlField("chapterId", chapterId)
        ))
        is OpenAt.ItemProgress -> mapKeyValue(arrayOf(
            HtmlField.StringHtmlField("itemId", itemId),
            HtmlField.DoubleHtmlField("progress", progress)
        ))
        is OpenAt.Progress -> mapKeyValue(arrayOf(HtmlField.DoubleHtmlField("progress", progress)))
    }

    companion object {
        /**
         * A block as the page holds it: its paragraphs in an element that carries its id, item
         * and place in the book.
         */
        fun Block.toHtml(): String =
            "<div class='block' id='$id' data-item='$itemId' data-start='$startProgress' " +
                "data-end='$endProgress' data-offset='$paragraphOffset'>${paragraphs.joinToString("")}</div>"
    }
}
