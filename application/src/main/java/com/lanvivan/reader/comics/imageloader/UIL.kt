/*
 * Shared image loader singleton used for content images.
 */
package com.lanvivan.reader.comics.imageloader

import com.nostra13.universalimageloader.core.ImageLoader

object UIL : ImageLoader()
