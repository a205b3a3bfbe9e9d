/*
 * Turns domain models into short analytics labels and folds the levels of unexpired subscriptions
 * into one string. Only the IBook mapper has a fallback branch, and that branch throws.
 */
package com.lanvivan.domain.utils.analytics

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.AudiobooksWorks
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.BooksWorks
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ComicbooksWorks
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.SeriesWorks
import com.lanvivan.domain.model.payment.Level
import com.lanvivan.domain.utils.subscription.SubscriptionManager

/**
 * The AUTHOR role reports the kind of works, e.g. BooksWorks gives "books"; every other role
 * reports only the role, whatever the works kind.
 */
fun AuthorWorks<*>.objectId(): String = when (role) {
    AuthorWorks.Role.AUTHOR -> objectType()
    AuthorWorks.Role.TRANSLATOR -> "translator"
    AuthorWorks.Role.NARRATOR -> "narrator"
    AuthorWorks.Role.ILLUSTRATOR -> "illustrator"
    AuthorWorks.Role.PUBLISHER -> "publisher"
}

fun AuthorWorks<*>.objectType(): String = when (this) {
    is BooksWorks -> "books"
    is AudiobooksWorks -> "audiobooks"
    is SeriesWorks -> "shelves"
    is ComicbooksWorks -> "comics"
}

/**
 * Sorting keeps the output order stable, e.g. unexpired levels 3 and 1 give "1,3".
 */
fun getSubscriptionLevels(subscriptionManager: SubscriptionManager): String = subscriptionManager
    .notExpiredSubscriptions
    .map(Level::level)
    .sorted()
    .joinToString(",")

fun Bookshelf.objectType(): String = when (type) {
    Bookshelf.Type.BOOKSHELF -> "shelf"
    Bookshelf.Type.SERIES -> "series"
}

/**
 * Labels a post by the type of its parent bookshelf.
 */
fun Post.objectType(): String = when (bookshelf.type) {
    Bookshelf.Type.BOOKSHELF -> "shelf_post"
    Bookshelf.Type.SERIES -> "series_post"
}

/**
 * Any other IBook implementation throws IllegalArgumentException naming its class.
 */
fun IBook.objectType(): String = when (this) {
    is Book -> "book"
    is Audiobook -> "audiobook"
    is Comicbook -> "comic"
    else -> throw IllegalArgumentException("Unknown book type: $javaClass")
}
