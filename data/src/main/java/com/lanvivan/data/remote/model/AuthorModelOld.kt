/*
 * Holds an author record with book counts; extending Result lets it be passed wherever a Result is
 * expected.
 */
package com.lanvivan.data.remote.model

import com.lanvivan.data.remote.results.Result

data class AuthorModelOld(
    val uuid: String,
    val name: String,
    val about: String?,
    val gender: String?,
    val bornAt: String?,
    val diedAt: String?,
    val image: String?,
    val booksCount: Int,
    val translatedBooksCount: Int
) : Result()
