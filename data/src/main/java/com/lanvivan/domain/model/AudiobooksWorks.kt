/*
 * AuthorWorks typed to Audiobook, adding nothing beyond the base fields.
 */
package com.lanvivan.domain.model

class AudiobooksWorks(
    objects: List<Audiobook>,
    role: Role,
    totalCount: Int
):
    AuthorWorks<Audiobook>(objects, role, totalCount)
