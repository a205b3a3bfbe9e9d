/*
 * Sets up the shared HTML content builder for a fixed-layout page. It always passes exactly one
 * item and opens at progress 0.0. The head markup is supplied by the caller instead of being
 * generated. All other inputs go straight to HtmlContentBuilder, and this class only overrides the
 * head content and reports fixed layout as true.
 */
package com.lanvivan.reader.book.webview.html

import com.lanvivan.reader.book.feature.notch.NotchManager
import com.lanvivan.reader.book.model.Block
import com.lanvivan.reader.book.model.Footnote
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.document.Chapter

internal class HtmlFixedLayoutContentBuilder(
        language: String?,
        settings: HtmlBuilder.HtmlContentSettings,
        notchInfo: NotchManager.NotchInfo,
        blocks: List<Block>,
        footnotes: List<Footnote>,
        chapters: List<Chapter>,
        item: Item,
        private val headContent: String
) : HtmlContentBuilder(
        language = language,
        settings = settings,
        notchInfo = notchInfo,
        blocks = blocks,
        footnotes = footnotes,
        chapters = chapters,
        items = listOf(item),
        openAt = HtmlContentBuilder.OpenAt.Progress(0.0)
) {
    override fun getHeadContent(): String = headContent

    override val isFixedLayout: Boolean = true
}
