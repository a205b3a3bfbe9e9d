/*
 * A hype section whose books are Audiobook items; other fields go to IHypeSection.
 */
package com.lanvivan.domain.model

class HypeAudiobooksSection(
    uuid: String,
    title: String?,
    allUrl: String?,
    tag: String?,
    override val books: List<Audiobook>
) : IHypeSection<Audiobook>(uuid, title, allUrl, tag)
