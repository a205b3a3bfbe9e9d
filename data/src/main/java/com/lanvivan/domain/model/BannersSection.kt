/*
 * A Section whose content is a list of banners, not books.
 */
package com.lanvivan.domain.model

class BannersSection(
    uuid: String,
    title: String?,
    allUrl: String?,
    tag: String?,
    val banners: List<Banner>
):
    Section(uuid, title, allUrl, tag)
