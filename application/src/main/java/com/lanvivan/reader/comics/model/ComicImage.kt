package com.lanvivan.reader.comics.model

/**
 * Details of comics image.
 *
 * @property imageSize image drawable size
 * @property size file size
 * @property contentType
 * @property uri
 * @property placeholder
 * @property backgroundColor
 */
data class ComicImage(
    val imageSize: ImageSize,
    val size: Int,
    val contentType: String,
    val uri: String,
    val placeholder: String,
    val backgroundColor: Int
) {
    /**
     * Width over height as a Double, so 800x1200 gives 0.667; zero height yields Infinity or NaN,
     * not an exception.
     */
    inline val aspectRatio: Double
        get() = imageSize.width.toDouble() / imageSize.height
}
