/*
 * A section of audiobooks: header fields go to IBooksSection, books overridden.
 */
package com.lanvivan.domain.model

class AudiobooksSection(
    uuid: String,
    title: String?,
    allUrl: String?,
    tag: String?,
    override val books: List<Audiobook>
):
    IBooksSection<Audiobook>(uuid, title, allUrl, tag)
