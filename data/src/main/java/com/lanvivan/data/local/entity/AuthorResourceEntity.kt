/*
 * Contract for any entity exposing an author name that may be null.
 */
package com.lanvivan.data.local.entity

interface AuthorResourceEntity {
    val authorName: String?
}
