/*
 * Lists, follows and updates authors. The count and local-author streams are RxJava 2 Observables,
 * while every other call returns RxJava 1 types.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.Author
import com.lanvivan.domain.utils.PagedList
import io.reactivex.Observable
import rx.Completable
import rx.Single

interface UserAuthorRepository {

    /**
     * This call takes a login but no page or perPage, unlike the other paged lists.
     */
    fun getUserAuthors(login: String): Single<PagedList<Author>>

    fun observeUserAuthorsCount(): Observable<Int>

    fun getLocalStoredAuthors(): Observable<List<Author>>

    fun addUserAuthorFollowings(authorId: String): Completable

    fun deleteUserAuthorFollowing(authorId: String): Completable

    fun updateSubscriptionToLocalStoredAuthor(author: Author): Completable

    fun updateSubscriptionToLocalStoredAuthorIfExists(author: Author): Completable
}
