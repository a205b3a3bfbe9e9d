package com.lanvivan.domain.model

/**
 * The only member implementers must supply is a uuid. Sealed: a blocknote holds quotes and
 * bookmarks.
 */
sealed interface BlocknoteItem {
    val uuid: String
}
