/*
 * Describes a person credited on a work, such as an audiobook's authors, narrators, translators or
 * publishers. Every field except uuid and name has a default, and Gson fills isFollowing from the
 * JSON key "following".
 */
package com.lanvivan.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Author(
    override val uuid: String,
    val name: String,
    val imageSrc: String? = null,
    val image: Image = Image(),
    val worksCount: Int = 0,
    val bornAt: String? = null,
    @SerializedName("following")
    val isFollowing: Boolean = false,
    val diedAt: String? = null,
    val about: String? = null,
    val externalLinks: List<ExternalLink> = emptyList(),
    val featuredWork: FeaturedWork? = null
):
    Serializable,
    Shareable {

    /**
     * Leaves out imageSrc, externalLinks and featuredWork, and reports only whether about is set.
     */
    override fun toString() =
            "Author(uuid='$uuid', name='$name', image=$image, isFollowing=$isFollowing, " +
            "worksCount=$worksCount, bornAt='$bornAt', diedAt='$diedAt', " +
            "about.exists=${about != null})"
}
