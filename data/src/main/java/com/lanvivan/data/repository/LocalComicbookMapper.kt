/*
 * Converts a joined database row into a domain comicbook by combining its comicbook entity with
 * its card entity.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.dao.ComicbookDao
import com.lanvivan.data.mapper.toComicbook
import com.lanvivan.domain.model.Comicbook

private object LocalComicbookMapper : (ComicbookDao.ComicbookWithCard) -> Comicbook {

    override fun invoke(item: ComicbookDao.ComicbookWithCard): Comicbook =
        item.comicbookEntity.toComicbook(item.cardEntity)
}
