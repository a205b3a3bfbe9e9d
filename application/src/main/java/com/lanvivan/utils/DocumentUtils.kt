/*
 * Extracts a book's cover image as a BitmapDrawable, either from an FB2 file or from a ZIP archive
 * whose first entry is an FB2 file. getCoverFromFile chooses the path by file extension. The File
 * and InputStream overloads each parse XML with external entity and DTD loading turned off, then
 * hand the DOM to the Document overload. That overload follows the coverpage image link to the
 * matching base64 binary element and decodes it. Any exception on the way is logged as a warning,
 * and the caller gets null.
 */
package com.lanvivan.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import com.lanvivan.common.logger.Logger
import java.io.File
import java.io.InputStream
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathFactory
import org.w3c.dom.Document

object DocumentUtils {
    private const val TAG = "DocumentUtils"

    private const val ZIP = "zip"

    private const val FB2 = "fb2"

    fun getCoverFromFile(context: Context, file: File): BitmapDrawable? {
        return try {
            // The extension match is case-sensitive, so a file ending in "FB2" or "ZIP" falls
            // through to null.
            return when (file.extension) {
                FB2 -> getCoverFromFb2(file, context.resources)
                // Only the archive's first entry is checked; an empty archive makes nextElement
                // throw, and the catch below turns that into null.
                ZIP -> ZipFile(file.path).use { zipFile ->
                    return@use zipFile.entries().nextElement().let {
                        if (it.name.substringAfterLast('.', "") == FB2) {
                            zipFile.getInputStream(it).use { stream -> getCoverFromFb2(stream, context.resources) }
                        } else {
                            null
                        }
                    }
                }
                else -> null
            }
        } catch (throwable: Throwable) {
            val priority = Logger.Priority.WARNING
            // The message is built and logged only when WARNING meets the logger's current minimum
            // priority.
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "getCoverBitmapFromFile(): $throwable", null)
            }
            null
        }
    }

    private fun getCoverFromFb2(inputStream: InputStream, resources: Resources): BitmapDrawable {
        val dbf = DocumentBuilderFactory.newInstance()
        dbf.disableExternalEntities()

        val doc = dbf.newDocumentBuilder().parse(inputStream)
        return getCoverFromFb2(doc, resources)
    }

    private fun getCoverFromFb2(sourceFile: File, resources: Resources): BitmapDrawable {
        val dbf = DocumentBuilderFactory.newInstance()
        dbf.disableExternalEntities()

        val doc = dbf.newDocumentBuilder().parse(sourceFile)
        return getCoverFromFb2(doc, resources)
    }

    private fun getCoverFromFb2(fb2File: Document, resources: Resources): BitmapDrawable {
        val xPath = XPathFactory.newInstance().newXPath()

        val expr = xPath.evaluate("//coverpage/image/@href", fb2File, XPathConstants.STRING) as String
        // Every '#' is stripped from the href, so a local link "#cover.jpg" becomes the id
        // "cover.jpg".
        val fileName = expr.replace("#", "")
        // This produces an expression such as //binary[@id = "cover.jpg"], with the id wrapped in
        // double quotes inside the predicate.
        val coverId = "//binary[@id = " + "\"" + fileName + "\"" + ']'

        // A STRING result is the text of the first matching binary element, or an empty string
        // when no element matches.
        val image = xPath.evaluate(coverId, fb2File, XPathConstants.STRING) as String
        val imageBytes = Base64.decode(image, Base64.DEFAULT)

        // decodeByteArray returns null for bytes it cannot decode, and that null is still wrapped
        // in the returned drawable.
        val cover = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        return BitmapDrawable(resources, cover)
    }

    // Book files come from outside the app, so they must not pull in external entities or DTDs
    private fun DocumentBuilderFactory.disableExternalEntities() {
        listOf(
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        ).forEach { feature ->
            try {
                // Each feature is set on its own, so a parser that rejects one still gets the
                // others disabled.
                setFeature(feature, false)
            } catch (e: ParserConfigurationException) {
                // The platform parser doesn't support this feature
            }
        }
    }
}
