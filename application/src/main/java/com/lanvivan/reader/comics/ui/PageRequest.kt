/*
 * Page load request compared by value as a data class; loadWithSugar defaults to true.
 */
package com.lanvivan.reader.comics.ui

import com.lanvivan.reader.comics.model.ImageSize

internal data class PageRequest(val pagePosition: Int, val size: ImageSize, val isContentImage: Boolean, val loadWithSugar: Boolean = true)
