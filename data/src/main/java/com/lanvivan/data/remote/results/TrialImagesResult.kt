/*
 * Holds book cover image models, and unlike its neighbours does not extend Result.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.ImageModel

data class TrialImagesResult(
        val booksCovers: List<ImageModel>
        )
