package com.lanvivan.reader.book.webview.html

import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.webview.model.result.Element

/**
 * The page of one footnote, in the reader's theme colours and font size.
 */
internal class HtmlFootnoteBuilder(private val footnote: Element.Footnote) : HtmlBuilder() {

    override fun build(): String {
        val theme = BookReaderSettings.theme
        val background = String.format("#%06X", theme.color and 0xFFFFFF)
        val text = if (theme.isLight()) "#1E1E1E" else "#C8C8C8"
        return "<!DOCTYPE html><html><head><meta charset='utf-8'>" +
            "<meta name='viewport' content='width=device-width, initial-scale=1'></head>" +
            "<body style='margin:16px;background:$background;color:$text;font-size:${BookReaderSettings.fontSize}px'>" +
            "<div class='footnote-content' id='${footnote.href}'>${footnote.content}</div></body></html>"
    }
}
