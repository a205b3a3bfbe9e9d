/*
 * Wraps users from a search result into a PagedList without any conversion. The users are already
 * domain objects, so nothing is filtered, and only their count decides the paging flag.
 */
package com.lanvivan.data.repository

import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList

/**
 * [Function1] that transforms [SearchResult.ItemImpl.Users] to [PagedList] of
 * [UserProfile].
 */
internal object UsersItemsMapper : (SearchResult.ItemImpl.Users) -> PagedList<UserProfile> {

    /**
     * Exactly 20 users gives true, and any other count gives false.
     */
    override fun invoke(users: SearchResult.ItemImpl.Users) =
        users.toPagedList(users.size == 20)

}
