/*
 * Unwraps the imageUrl string from an ImageUrlResult, as a singleton function value.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.remote.results.ImageUrlResult

internal object GenerateChallengeImageGetter : (ImageUrlResult) -> String {

    override fun invoke(result: ImageUrlResult) = result.imageUrl

}
