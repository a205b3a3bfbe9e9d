package com.lanvivan.domain.model

/**
 * The only member implementers must supply is a uuid.
 */
interface BlocknoteItem {
    val uuid: String
}
