package com.lanvivan.reader.book.model.document.content.transformer

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.epub.EpubSource
import java.io.File
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * Transformer that transform each item.content using specified options.
 * For example you can backup image source to some other attribute.
 */
internal class ItemContentTransformerImpl(
    private val options: EpubSource.ContentModificationOptions
) : ItemContentTransformer {

    companion object {
        private const val TAG = "ItemContentTransformerImpl"
    }

    override fun transform(item: Item): Item {
        val content = item.content
        // Null or empty content is rejected with an exception, never passed through unchanged.
        if (content.isNullOrEmpty()) {
            throw IllegalArgumentException("item.content must be not empty!")
        }

        val doc = Jsoup.parse(content)
        // Images
        // Resolved before the backup step, which moves src away, so real-src gets the absolute path.
        if (options.supportAbsoluteImagesPaths) {
            // replace relative source to absolute
            doc.resolveImageSources(item)
        }
        if (options.supportLazyImagesLoading) {
            // replace real source to backup attribute
            doc.backupImageSources()
        }

        if (options.addPageBreaks) {
            doc.appendPageBreak()
        }

        // The input item is left unchanged; the copy holds the whole serialized document.
        return item.copy(
            content = doc.toString()
        )
    }

    private fun Document.backupImageSources(): Document = apply {
        select("img[src]").forEach { element ->
            val src = element.attr("src")
            element.removeAttr("src").attr("real-src", src)
        }
    }

    private fun Document.resolveImageSources(item: Item): Document = apply {
        select("img[src]").forEach { element ->
            val src = element.attr("src")

            val parent = File(item.path).parent
            // Resolved against the item's directory, e.g. item "/book/text/ch1.xhtml" and src
            // "../img/a.png" give "/book/img/a.png".
            val absoluteSrc = File(parent, src).canonicalPath

            val priority = Logger.Priority.DEBUG
            // Checked first so the message string is only built when it will be logged.
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "relativeImageSourceToAbsolute: replaced $src to $absoluteSrc", null)
            }
            element.attr("src", absoluteSrc)
        }
    }

    private fun Document.appendPageBreak() {
        body().appendElement("div")
            .addClass("page-break")
    }
}
