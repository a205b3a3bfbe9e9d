/*
 * Narrows the generic author works to Book, passing each argument unchanged to AuthorWorks.
 */
package com.lanvivan.domain.model

class BooksWorks(
    objects: List<Book>,
    role: AuthorWorks.Role,
    totalCount: Int
) : AuthorWorks<Book>(
    objects,
    role,
    totalCount
)
