/*
 * Holds the catalog data for one book, serial or serial episode as a single value that several
 * interfaces expose to other code. Each constructor field has a neutral default, so partial data
 * still builds an object. Only showcaseNavigations is a var and can be reassigned after creation.
 * authorTitle and subtitle are computed once from authors at construction, while isFree, isSerial
 * and isSerialEpisode are getters evaluated on each read.
 */
package com.lanvivan.domain.model

/**
 * As a data class, equals, hashCode and copy use only these constructor parameters, so the
 * properties declared in the body never affect equality.
 */
data class Book(
    override val uuid: String = "",
    override val title: String = "",
    override val annotation: String? = null,
    override val language: String = "",
    override val cover: Image = Image(),
    override val ownerCatalogTitle: String? = "",
    override val publishers: List<Author> = emptyList(),
    override val authors: List<Author> = emptyList(),
    override val translators: List<Author> = emptyList(),
    val illustrators: List<Author> = emptyList(),
    val originalYear: Int? = null,
    override val labels: List<Label> = emptyList(),
    override val topics: List<Topic> = emptyList(),
    val externalLinks: List<ExternalLink> = emptyList(),
    val isInWishlist: Boolean = false,
    override val isAvailable: Boolean = false,
    val paperPages: Int = 0,
    val quotesCount: Int = 0,
    val readersCount: Int = 0,
    override val impressionsCount: Int = 0,
    override val bookshelvesCount: Int = 0,
    val variantsCount: Int = 0,
    override val card: LibraryCard? = null,
    override val accessRestrictions: List<AccessRestriction> = emptyList(),
    override val series: List<Series> = emptyList(),
    override var showcaseNavigations: List<ShowcaseNavigation> = emptyList(),
    val sourceType: String = "html",
    val serialState: String? = null,
    val episodeInfo: EpisodeInfo? = null,
    val episodesCount: Int? = 0,
    override val isPrivateByDefault: Boolean = false,
    override val publicationYear: String? = null,
    val specialOffer: String? = null,
    val bookState: BookState? = null
) : IBook,
    ISerial,
    IEpisode,
    Shareable,
    Reportable,
    ImpressionResource,
    DownloaderBook {
    // Always BOOK, even when sourceType marks the item as a serial or an episode.
    override val type = ResourceType.BOOK
    // Uses joinToString's default comma-space separator, so authors named A and B give "A, B".
    val authorTitle = authors.joinToString { it.name }

    // Reports annotation only as whether it exists, not as its text.
    override fun toString(): String {
        return "Book( uuid='$uuid, title=$title, " +
            "annotation.exists=${annotation != null}, language=$language, " +
            "cover=$cover, " +
            "ownerCatalogTitle=$ownerCatalogTitle, " +
            "publishers=$publishers, " +
            "authors=$authors, " +
            "translators=$translators, " +
            "originalYear=$originalYear, " +
            "labels=$labels, " +
            "topics=$showcaseNavigations, " +
            "externalLinks=$externalLinks, " +
            "isInWishlist=$isInWishlist, " +
            "isAvailable=$isAvailable, " +
            "accessRestrictions=$accessRestrictions, " +
            "paperPages=$paperPages, " +
            "impressionsCount=$impressionsCount, " +
            "quotesCount=$quotesCount, " +
            "readersCount=$readersCount, " +
            "episodesCount=$episodesCount, " +
            "bookshelvesCount=$bookshelvesCount, " +
            "variantsCount=$variantsCount, " +
            "sourceType=$sourceType, " +
            "series=$series, " +
            "card=$card) "
    }

    // Null when authors is empty; otherwise the first author's name.
    override val subtitle: String? = authors.firstOrNull()?.name

    companion object {}
    // True as soon as any of the four counters is non-zero: readersCount 3 with the others 0 gives
    // true, and all zeros gives false.
    override val isFree: Boolean
        get() = bookshelvesCount != 0 || readersCount != 0 || impressionsCount != 0 || quotesCount != 0

    // Both checks compare sourceType exactly, so the default "html" makes both false.
    val isSerialEpisode: Boolean
        get() = sourceType == "serial_episode"
    val isSerial: Boolean
        get() = sourceType == "serial"
}
