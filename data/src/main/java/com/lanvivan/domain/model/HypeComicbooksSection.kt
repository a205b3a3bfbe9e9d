/*
 * A hype section typed to Comicbook; uuid, title, allUrl and tag pass up.
 */
package com.lanvivan.domain.model

class HypeComicbooksSection(
    uuid: String,
    title: String?,
    allUrl: String?,
    tag: String?,
    override val books: List<Comicbook>
) : IHypeSection<Comicbook>(uuid, title, allUrl, tag)
