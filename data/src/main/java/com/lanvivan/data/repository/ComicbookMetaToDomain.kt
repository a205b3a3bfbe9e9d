package com.lanvivan.data.repository

import com.lanvivan.data.mapper.toDomain
import com.lanvivan.data.remote.model.ComicbookMetaModel
import com.lanvivan.domain.model.reader.comics.ComicbookMetadata

/**
 * Converts [ComicbookMetaModel] to [ComicbookMetadata].
 */
internal object ComicbookMetaToDomain : (ComicbookMetaModel) -> ComicbookMetadata {

    override fun invoke(model: ComicbookMetaModel): ComicbookMetadata {
        return model.toDomain()
    }
}
