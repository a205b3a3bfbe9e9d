/*
 * Converts stored comic metadata into the reader's ComicsMeta, building a content image and a
 * preview image for each page. For each image it also chooses the string the image pipeline will
 * load: either the plain uri, or the uri followed by a bar and the Base64 JSON of the encryption
 * key, which is the form ImageDownloader splits.
 */
package com.lanvivan.app.comics.data

import android.graphics.Color
import android.util.Base64
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.domain.model.reader.comics.ComicImage
import com.lanvivan.domain.model.reader.comics.ComicbookMetadata
import com.lanvivan.reader.comics.model.ComicPage
import com.lanvivan.reader.comics.model.ComicsMeta
import com.lanvivan.reader.comics.model.ImageSize
import com.lanvivan.reader.comics.model.ComicImage as ReaderComicImage

fun ComicbookMetadata.toReaderComicsMeta(): ComicsMeta {
    // Any parse failure falls back to black, and it is logged only when ERROR meets
    // Logger.minPriority.
    val bgColor = try {
        Color.parseColor(backgroundColor)
    } catch (e: Throwable) { // if fails to parse, log and use default color
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "ComicbookMeta.toReaderComicsMeta()", "Unable to parse color '$backgroundColor'", e)
        }
        Color.BLACK
    }
    val list = mutableListOf<ComicPage>()
    // pagePosition is the zero-based index, so the first page is 0, and both images of a page
    // share its placeholder and the parsed background colour.
    pages.forEachIndexed { i, meta ->
        val placeholder = meta.placeholder

        val page = meta.content.let { pageImage ->
            ReaderComicImage(
                imageSize = ImageSize(width = pageImage.width, height = pageImage.height),
                size = pageImage.sizeBytes,
                contentType = pageImage.contentType,
                uri = pageImage.resolveImageKey(this),
                placeholder = placeholder,
                backgroundColor = bgColor
            )
        }

        val preview = meta.preview.let { previewImage ->
            ReaderComicImage(
                imageSize = ImageSize(width = previewImage.width, height = previewImage.height),
                size = previewImage.sizeBytes,
                contentType = previewImage.contentType,
                uri = previewImage.resolveImageKey(this),
                placeholder = placeholder,
                backgroundColor = bgColor
            )
        }

        list.add(ComicPage(pagePosition = i, previewComicImage = preview, contentComicImage = page))
    }
    // Metadata with no pages is rejected, and inside the data sources' map this surfaces as an
    // error of the returned Single.
    if (list.isEmpty()) {
        throw RuntimeException("ComicbookMeta.toReaderComicsMeta(): empty list of pages!")
    }
    return ComicsMeta(uuid, pagesShown, pagesTotal, list, bgColor, invertedPagination)
}

/**
 * Example: with no encryption key, uri is returned unchanged. With a key, a uri ending in .e is
 * also returned unchanged, while any other uri such as page1.jpg becomes page1.jpg, a bar and the
 * encoded key.
 */
private fun ComicImage.resolveImageKey(comicbookMetadata: ComicbookMetadata): String {
    return uri                                                  // favor explicitly defined uri and finish if present
            .takeIf { comicbookMetadata.encryptionKey == null } // if no global encryption key defined then also use it as fallback
            ?: pickEncryptedUri()                               // it's NOT present? try to pick encrypted uri ...
            ?: buildImageKey(comicbookMetadata)
}

private fun ComicImage.buildImageKey(comicbookMetadata: ComicbookMetadata): String {
    return uri + "|" + Base64.encodeToString(Mapper.instance.toJson(comicbookMetadata.encryptionKey)?.toByteArray(), Base64.DEFAULT)
}

private fun ComicImage.pickEncryptedUri(): String? { // check uri that may end with reasonable `.e` extension
    return uri.takeIf { it.endsWith(".e") }
}
