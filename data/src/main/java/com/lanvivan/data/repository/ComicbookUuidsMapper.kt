/*
 * Extracts the comicbook entity UUIDs from joined comicbook-and-card rows, keeping the input
 * order.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.local.dao.ComicbookDao

internal object ComicbookUuidsMapper : (List<ComicbookDao.ComicbookWithCard>) -> List<String> {

    override fun invoke(
            it: List<ComicbookDao.ComicbookWithCard>
    ): List<String> {
        return it.map { comicbookWithCard -> comicbookWithCard.comicbookEntity.uuid }
    }
}
