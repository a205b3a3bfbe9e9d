/*
 * Specializes AuthorWorks to Series, forwarding the list, role and total count unchanged.
 */
package com.lanvivan.domain.model

class SeriesWorks(objects: List<Series>, role: Role, totalCount: Int)
    : AuthorWorks<Series>(objects, role, totalCount)
