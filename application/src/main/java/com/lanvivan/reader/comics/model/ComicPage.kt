package com.lanvivan.reader.comics.model

/**
 * Describes one page of comics book.
 *
 * @property pagePosition position starting from 0
 * @property previewComicImage preview comics image
 * @property contentComicImage full size comics image
 */
data class ComicPage(
    val pagePosition: Int,
    val previewComicImage: ComicImage,
    val contentComicImage: ComicImage
) {
    /**
     * Taken from the full-size content image, not the preview, so both may differ.
     */
    inline val contentAspectRatio
        get() = contentComicImage.aspectRatio
}
