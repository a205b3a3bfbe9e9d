/*
 * Returns copies of domain objects with isPrivateByDefault set on the books or bookshelf they
 * hold, built through data-class copy rather than by mutation. Container types delegate inward:
 * FeedStory to its book, impression, post and quote; Impression to its resource; Post and Quote to
 * their book; Quote.Group to its quote. Only Book, Audiobook and Comicbook receive the flag; other
 * book types pass through unchanged.
 */
package com.lanvivan.utils

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.ImpressionResource
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.Quote

fun Bookshelf.addPrivacySettingsToBookshelf(bookshelvesArePrivate: Boolean) : Bookshelf {
    // Only the bookshelf's own flag is set; nothing inside it is changed.
    return this.copy(isPrivateByDefault = bookshelvesArePrivate)
}

fun FeedStory.addPrivacySettingsToFeedStory(contentIsPrivate: Boolean) : FeedStory {
    // A Book comes back as a Book, so the safe cast keeps it, and null fields stay null.
    return this.copy(
        book = book?.addPrivacySettingsToIBook(contentIsPrivate) as? Book,
        impression = impression?.addPrivacySettingsToImpression(contentIsPrivate),
        post = post?.addPrivacySettingsToPost(contentIsPrivate),
        quote = quote?.addPrivacySettingsToQuote(contentIsPrivate)
    )
}

/**
 * Any other IBook implementation is returned as the same object.
 */
fun IBook.addPrivacySettingsToIBook(contentIsPrivate: Boolean): IBook {
    return when (this) {
        is Book -> this.copy(isPrivateByDefault = contentIsPrivate)
        is Audiobook -> this.copy(isPrivateByDefault = contentIsPrivate)
        is Comicbook -> this.copy(isPrivateByDefault = contentIsPrivate)
        else -> this
    }
}

fun Impression.addPrivacySettingsToImpression(contentIsPrivate: Boolean): Impression {
    return this.copy(resource = this.resource.addPrivacySettingsToImpressionResource(contentIsPrivate))
}

fun ImpressionResource.addPrivacySettingsToImpressionResource(contentIsPrivate: Boolean): ImpressionResource {
    return when (this) {
        is IBook -> this.addPrivacySettingsToIBook(contentIsPrivate) as ImpressionResource
        else -> this
    }
}

fun Post.addPrivacySettingsToPost(contentIsPrivate: Boolean): Post {
    return this.copy(book = this.book?.addPrivacySettingsToIBook(contentIsPrivate))
}

fun Quote.addPrivacySettingsToQuote(contentIsPrivate: Boolean): Quote {
    // book is non-null here, and a Book comes back as a copied Book, so this cast holds.
    return this.copy(book = this.book.addPrivacySettingsToIBook(contentIsPrivate) as Book)
}

fun Quote.Group.addPrivacySettingsToQuoteGroup(contentIsPrivate: Boolean): Quote.Group {
    return this.copy(quote = this.quote.addPrivacySettingsToQuote(contentIsPrivate))
}
