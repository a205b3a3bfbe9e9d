/*
 * Builds a ParsedBookMetadata from three small XML documents and two size maps, then checks the
 * chapter points and navigation titles it derives. The container names content.opf as the package.
 * Its manifest maps id c1 to ch1.xhtml, and its spine lists c1. Both size maps are keyed by that
 * href.
 */
package com.lanvivan.app.reader.data

import com.lanvivan.domain.model.DetailedBookMetadata
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Test

/** The contents and spine of an EPUB read from its container, package and NCX files. */
class ParsedBookMetadataTest {

    /**
     * Parses the string with a default DocumentBuilderFactory, which is not namespace aware, so
     * the XML here declares no namespaces.
     */
    private fun xml(text: String) = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(text.byteInputStream())

    @Test
    fun aPackageFileAtTheContainerRootGivesItsChaptersAndTheirSizes() {
        val meta = ParsedBookMetadata(
            DetailedBookMetadata(
                documentUuid = "doc",
                previewSizes = null,
                totalSymbols = mapOf("ch1.xhtml" to 120),
                sizes = mapOf("ch1.xhtml" to 900),
                container = xml("""<container><rootfiles><rootfile full-path="content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>"""),
                opf = xml("""<package><manifest><item id="c1" href="ch1.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c1"/></spine></package>"""),
                ncx = xml("""<ncx><navMap><navPoint id="n1"><navLabel><text>Chapter one</text></navLabel><content src="ch1.xhtml"/></navPoint></navMap></ncx>"""),
                previewEnd = null,
            )
        )

        // For ch1.xhtml, 900 comes from sizes and 120 from totalSymbols; both are compared as
        // Long.
        assertEquals(listOf(900L to 120L), meta.htmlTocPoints.map { it.size to it.totalSymbols })
        assertEquals(listOf("Chapter one"), meta.navigationPoints.map { it.title })
    }
}
