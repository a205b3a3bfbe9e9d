package com.lanvivan.utils

import android.app.Activity
import com.lanvivan.app.book2.AudiobookActivity
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.book2.ComicbookActivity
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook

/** Opens the card of a book, an audiobook or a comic book, whichever it is. */
fun Activity.openBookScreen(book: IBook) {
    when (book) {
        is Book -> BookActivity.IntentBuilder(this).setBook(book).start()
        is Audiobook -> AudiobookActivity.IntentBuilder(this).setAudiobook(book).start()
        is Comicbook -> ComicbookActivity.IntentBuilder(this).setComicbook(book).start()
    }
}
