/*
 * Builds detailed book metadata from a remote result through the shared DetailedBookMetaFactory.
 * The value from AuthInfoManager's getSecret is passed in on every call.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.DetailedBookMetaFactory
import com.lanvivan.data.remote.results.BookMetadataResult
import com.lanvivan.domain.model.DetailedBookMetadata
import com.lanvivan.domain.utils.AuthInfoManager

internal object RemoteBookMetadataMapper : (BookMetadataResult) -> DetailedBookMetadata {
    override fun invoke(result: BookMetadataResult) = DetailedBookMetaFactory.instance.parseRemote(result, AuthInfoManager.instance.getSecret())
}
