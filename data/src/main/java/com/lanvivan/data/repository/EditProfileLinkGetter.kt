/*
 * Unwraps the link string from a LinkResult, as a singleton function value.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.remote.results.LinkResult

internal object EditProfileLinkGetter : (LinkResult) -> String {

    override fun invoke(result: LinkResult) = result.link

}
