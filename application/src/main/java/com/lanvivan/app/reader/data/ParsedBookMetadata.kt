/*
 * Builds a reader's table of contents from EPUB package data. OPF manifest items are indexed by
 * id, the spine order picks which of them become HtmlTocPoints (with sizes looked up by their path
 * in the container), and NCX navMap entries become NavigationPoints linked to those points. Every
 * value is a lazy property, parsed on first access and then cached. Reading navigationPoints pulls
 * in htmlTocPoints, which in turn pulls rootPath and the id map, and these share one XPath
 * instance. Required attributes and casts are not checked, so missing data surfaces as an
 * exception on first access.
 */
package com.lanvivan.app.reader.data

import com.lanvivan.domain.model.DetailedBookMetadata
import com.lanvivan.reader.book.model.epub.HtmlTocPoint
import com.lanvivan.reader.book.model.epub.NavigationPoint
import com.lanvivan.reader.book.model.epub.TocPoint
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.NodeList
import javax.xml.xpath.XPath
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory

/**
 * Lazily parsed table-of-contents data derived from an EPUB's container, OPF and NCX metadata.
 */
data class ParsedBookMetadata(private val meta: DetailedBookMetadata) {
    val documentUuid: String by lazy { meta.documentUuid }

    /** Raw OPF document. */
    val opf: Document by lazy { meta.opf }

    /**
     * Maps each manifest item's id to its TocPoint. Because associate is used, a duplicated id
     * keeps the last item.
     */
    private val tocIdToTocPoint: Map<String, TocPoint> by lazy {
        parseTocIdMap(xPath, opf)
    }

    private val xPath: XPath by lazy { XPathFactory.newInstance().newXPath() }

    /**
     * Directory of the OPF inside the container, e.g. "OEBPS/content.opf" gives "OEBPS". A path
     * with no "/" gives an empty string.
     */
    val rootPath: String by lazy {
        // Takes the full-path of the rootfile whose media type marks the OPF package.
        val fullPath = getFullPath(xPath, meta.container)
        val separatorIndex = fullPath.lastIndexOf("/")
        if (separatorIndex != -1) fullPath.substring(0, separatorIndex) else ""
    }

    val navigationPoints: List<NavigationPoint> by lazy {
        // Each NCX entry resolves its target against htmlTocPoints, so only files referenced from
        // the spine can be matched.
        meta.ncx.parseNavigationPoints(htmlTocPoints)
    }

    /**
     * Follows spine order, not manifest order.
     */
    val htmlTocPoints: List<HtmlTocPoint> by lazy {
        meta.opf.parseHtmlTocPoints(
            xPath,
            rootPath,
            tocIdToTocPoint,
            meta.sizes,
            meta.previewSizes,
            meta.totalSymbols
        )
    }

    /**
     * Null when the metadata has no preview end.
     */
    val previewEndCfi: String? by lazy { meta.previewEnd?.cfi }

    val previewEndProgress: Int? by lazy { meta.previewEnd?.progress }

    companion object {
        /**
         * Only children with these node names count as table-of-contents entries.
         */
        private val validChapterListNames: Set<String> by lazy {
            setOf(
                "navPoint",
                "navList",
                "pageList"
            )
        }

        private fun Document.parseNavigationPoints(htmlTocPoint: List<TocPoint>): List<NavigationPoint> {
            val nodeList = getElementsByTagName("navMap")
            val navigationPoint = mutableListOf<NavigationPoint>()
            // The null-safe cast skips any index that yields no Element.
            for (i in 0..nodeList.length) {
                val topElement = nodeList.item(i) as? Element ?: continue
                collectNavigationPoints(topElement, 0, htmlTocPoint, navigationPoint)
            }
            return navigationPoint
        }

        /**
         * Walks depth-first in pre-order, so each entry is added before its children. A navPoint A
         * that contains a navPoint B gives A at depth 0 and then B at depth 1.
         */
        private fun collectNavigationPoints(
            element: Element,
            depth: Int,
            htmlTocPoint: List<TocPoint>,
            result: MutableList<NavigationPoint>
        ) {
            for (i in 0..element.childNodes.length) {
                val childNode = element.childNodes.item(i) ?: continue
                // Only direct children are tested. Other children such as navLabel are skipped,
                // and their subtrees are not searched.
                if (childNode.nodeName in validChapterListNames) {
                    val chapterItem = childNode as Element
                    result.add(chapterItem.parseNavigationPoint(depth, htmlTocPoint))
                    collectNavigationPoints(chapterItem, depth + 1, htmlTocPoint, result)
                }
            }
        }

        private fun Element.parseNavigationPoint(depth: Int, htmlTocPoint: List<TocPoint>): NavigationPoint {
            val id = this@parseNavigationPoint.getAttribute("id")
            // getElementsByTagName searches all descendants, so this takes the first navLabel in
            // document order. The cast throws if there is none.
            val navLabelItem = getElementsByTagName("navLabel").item(0) as Element
            val titleItem =
                navLabelItem.getElementsByTagName("text").item(0) as Element
            val title = titleItem.textContent
            val navigationItem = getElementsByTagName("content").item(0) as Element
            // A src of "ch1.xhtml#sec2" splits into the file "ch1.xhtml" and the selector "sec2".
            // Without a "#", the selector is null.
            val navigationHtmlFile = navigationItem
                .getAttribute("src")
                .split("#")
            val htmlFileName = navigationHtmlFile.getOrNull(0)
            val selector = navigationHtmlFile.getOrNull(1)
            // Compares the file part with the manifest href as written. If nothing matches, first
            // throws NoSuchElementException.
            val tocPoint = htmlTocPoint.first { it.source == htmlFileName }
            return NavigationPoint(
                id = id!!,
                title = title!!,
                tocPoint = tocPoint,
                tag = selector,
                nestingDepth = depth
            )
        }

        private fun getFullPath(xPath: XPath, container: Document): String {
            val xPathExpressionString = "//rootfile[@media-type='application/oebps-package+xml']/@full-path"
            // Evaluating without a return type yields a String, which is empty when no rootfile
            // matches.
            return xPath.evaluate(xPathExpressionString, container) as String
        }

        private fun Document.parseHtmlTocPoints(
            xPath: XPath,
            rootPath: String,
            tocIdMap: Map<String, TocPoint>,
            sizes: Map<String, Any>,
            previewSizes: Map<String, Any>?,
            totalSymbolsCount: Map<String, Any>
        ): List<HtmlTocPoint> {
            val xPathExpressionString = "//spine/itemref"
            val nodeList = xPath.evaluate(
                xPathExpressionString,
                this,
                XPathConstants.NODESET
            ) as NodeList
            // Spine idrefs that are missing from the manifest are dropped.
            return (0 until nodeList.length)
                .map { nodeList.item(it) }
                .map { node -> node.attributes.getNamedItem("idref").textContent }
                .filter { ref -> tocIdMap.containsKey(ref) }
                .map { idRef ->
                    val tocPoint = tocIdMap[idRef]!!
                    // Rebuilds the container path used as the size key. With rootPath "OEBPS" and
                    // source "ch1.xhtml", the key is "OEBPS/ch1.xhtml".
                    val sourcePath = if (rootPath.isEmpty()) tocPoint.source else "$rootPath/${tocPoint.source}"
                    // size and totalSymbols must exist for the key, or the cast throws.
                    // previewSize is null when previewSizes is null, and 0 when the map lacks the
                    // key.
                    HtmlTocPoint(
                        id = tocPoint.id,
                        source = tocPoint.source,
                        type = tocPoint.type,
                        size = (sizes[sourcePath] as Number).toLong(),
                        previewSize = previewSizes?.let { (it[sourcePath] as Number?)?.toLong() ?: 0L },
                        totalSymbols = (totalSymbolsCount[sourcePath] as Number).toLong()
                    )
                }
        }

        private fun parseTocIdMap(xPath: XPath, opf: Document): Map<String, TocPoint> {
            val xPathExpressionString = "//item"
            val nodeList = xPath.evaluate(
                xPathExpressionString,
                opf,
                XPathConstants.NODESET
            ) as NodeList
            // Every manifest item must carry id, href and media-type, or getNamedItem returns null
            // and the property access throws.
            return (0 until nodeList.length)
                .map { nodeList.item(it) }
                .associate { element ->
                    val id = element.attributes.getNamedItem("id").textContent
                    val source = element.attributes.getNamedItem("href").textContent
                    val type = element.attributes.getNamedItem("media-type").textContent
                    id to TocPoint(id, source, type)
                }
        }
    }

}
