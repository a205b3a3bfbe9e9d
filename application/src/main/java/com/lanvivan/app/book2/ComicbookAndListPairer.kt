/*
 * Combiner that puts a Comicbook and a list of items into one Pair, in that order, unchanged.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Comicbook

internal object ComicbookAndListPairer : Function2<Comicbook, List<Object>, Pair<Comicbook, List<Object>>> {
    override fun invoke(comicbook: Comicbook, items: List<Object>): Pair<Comicbook, List<Object>> {
        return comicbook to items
    }
}
