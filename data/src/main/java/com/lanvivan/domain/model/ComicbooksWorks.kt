/*
 * Holds an author's comic books for one role, plus their total count.
 */
package com.lanvivan.domain.model

class ComicbooksWorks(
        objects: List<Comicbook>,
        role: AuthorWorks.Role,
        totalCount: Int
) : AuthorWorks<Comicbook>(objects, role, totalCount)
