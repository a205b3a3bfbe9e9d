/*
 * Holds one audiobook's catalog data as a data class. Its constructor properties supply the
 * members of IBook, Shareable and ImpressionResource, plus audio-only fields such as narrators,
 * duration and listener count. The last four parameters have defaults. The body adds a fixed
 * resource type, a subtitle derived from the authors and a condensed string form.
 */
package com.lanvivan.domain.model

data class Audiobook(
    override val uuid: String,
    override val title: String,
    override val annotation: String?,
    override val ownerCatalogTitle: String,
    override val publishers: List<Author>,
    override val authors: List<Author>,
    override val labels: List<Label>,
    override val topics: List<Topic>,
    override val cover: Image,
    override val language: String,
    val narrators: List<Author>,
    override val translators: List<Author>,
    val shareLink: String?,
    val duration: Int,
    val listenersCount: Int,
    override val isAvailable: Boolean,
    override val card: AudioCard?,
    override val impressionsCount: Int,
    override val bookshelvesCount: Int,
    val variantsCount: Int,
    override val accessRestrictions: List<AccessRestriction>,
    override val series: List<Series> = listOf(),
    override var showcaseNavigations: List<ShowcaseNavigation> = listOf(),
    override val isPrivateByDefault: Boolean = false,
    override val publicationYear: String? = null
):
    IBook,
    Shareable,
    ImpressionResource {

    /**
     * Because type and subtitle are declared in the body, they take no part in the generated
     * equals, hashCode, copy or component functions. Every instance reports AUDIOBOOK.
     */
    override val type = ResourceType.AUDIOBOOK
    override val isFree: Boolean
        get() = listenersCount != 0

    // Name of the first author, if any
    override val subtitle: String? = authors.firstOrNull()?.name

    /**
     * Replaces the generated toString with a multi-line form that leaves out fields such as
     * publishers and series. It shows only whether an annotation is present, not its text.
     */
    override fun toString() =
            "Audiobook(uuid='$uuid',\ntitle='$title',\n" +
            "annotation.exists=${annotation != null},\nauthors=$authors,\nlabels=$labels,\n" +
            "topics=$showcaseNavigations,\ncover=$cover,\nlanguage='$language',\nnarrators=$narrators,\n" +
            "translators=$translators,\nshareLink=$shareLink,\nduration=$duration,\n" +
            "listenersCount=$listenersCount,\nimpressionsCount=$impressionsCount,\n" +
            "bookshelvesCount=$bookshelvesCount,\nvariantsCount=$variantsCount,\n" +
            "isAvailable=$isAvailable,\naccessRestrictions=$accessRestrictions,\ncard=$card)"
}
