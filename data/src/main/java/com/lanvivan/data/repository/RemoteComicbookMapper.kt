/*
 * Converts a remote comicbook model to a domain comicbook, passing the result through orThrow so
 * the caller gets a non-null value.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toDomainComicbook
import com.lanvivan.data.remote.model.ComicbookModel
import com.lanvivan.data.utils.orThrow
import com.lanvivan.domain.model.Comicbook

private object RemoteComicbookMapper : (ComicbookModel) -> Comicbook {

    override fun invoke(item: ComicbookModel): Comicbook {
        return item.toDomainComicbook().orThrow()
    }
}
