/*
 * Names the three kinds of content a resource can be.
 */
package com.lanvivan.domain.model

enum class ResourceType {
    BOOK,
    AUDIOBOOK,
    COMICBOOK
}
