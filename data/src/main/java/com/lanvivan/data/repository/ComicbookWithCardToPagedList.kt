/*
 * Converts joined comicbook and card rows into a PagedList of Comicbook. The flag given to
 * toPagedList is always false, whatever the list size.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.dao.ComicbookDao
import com.lanvivan.data.mapper.toComicbook
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

internal object ComicbookWithCardToPagedList : (List<ComicbookDao.ComicbookWithCard>) -> PagedList<Comicbook> {

    override fun invoke(list: List<ComicbookDao.ComicbookWithCard>): PagedList<Comicbook> {
        return list.map { comicbookWithCard -> toComicbook(comicbookWithCard.comicbookEntity, comicbookWithCard.card) }
                .toPagedList(false)
    }
}
