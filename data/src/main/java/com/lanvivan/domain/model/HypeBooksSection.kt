/*
 * A hype section typed to Book; the remaining fields go to IHypeSection.
 */
package com.lanvivan.domain.model

class HypeBooksSection(
    uuid: String,
    title: String?,
    allUrl: String?,
    tag: String?,
    override val books: List<Book>
) : IHypeSection<Book>(uuid, title, allUrl, tag)
