/*
 * Groups comic books into a section, handing its identifiers to IBooksSection and supplying the
 * list itself.
 */
package com.lanvivan.domain.model

class ComicbooksSection(
        uuid: String,
        title: String?,
        allUrl: String?,
        tag: String?,
        override val books: List<Comicbook>
) : IBooksSection<Comicbook>(uuid, title, allUrl, tag) {

}
