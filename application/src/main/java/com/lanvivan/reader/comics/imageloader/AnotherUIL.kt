/*
 * A second, separate image loader singleton, configured independently of UIL.
 */
package com.lanvivan.reader.comics.imageloader

import com.nostra13.universalimageloader.core.ImageLoader

object AnotherUIL : ImageLoader()
