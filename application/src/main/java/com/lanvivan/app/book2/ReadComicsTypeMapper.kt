/*
 * Maps a Comicbook to a ReadListenButton type: ReadComics wrapping that comicbook when isPublished
 * is true, and otherwise the Empty type.
 */
package com.lanvivan.app.book2

import com.lanvivan.app.book2.views.ReadListenButton
import com.lanvivan.domain.model.Comicbook

internal object ReadComicsTypeMapper : Function1<Comicbook, ReadListenButton.Type> {
    override fun invoke(comicbook: Comicbook): ReadListenButton.Type {
        return if (comicbook.isPublished) {
            ReadListenButton.Type.ReadComics(comicbook)
        } else {
            ReadListenButton.Type.Empty
        }
    }
}
