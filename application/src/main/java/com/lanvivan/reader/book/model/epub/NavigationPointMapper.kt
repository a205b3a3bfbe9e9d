package com.lanvivan.reader.book.model.epub

import com.lanvivan.reader.book.model.document.Chapter

/** The table-of-contents entry for this navigation point, at [index] in the table. */
fun NavigationPoint.toChapter(index: Int = -1) =
    Chapter(id, tocPoint.id, title, tocPoint.source, tag, nestingDepth, index)
