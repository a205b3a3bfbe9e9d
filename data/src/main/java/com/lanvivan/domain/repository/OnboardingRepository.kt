/*
 * Supplies topics and pages of books filtered by topic uuids, and sends a list of books back, all
 * as RxJava 1 types.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Topic
import rx.Completable
import rx.Single

interface OnboardingRepository {

    fun getTopics(): Single<List<Topic>>

    fun getBooks(topicUuids: List<String>, page: Int, perPage: Int): Single<List<Book>>

    fun sendBooks(books: List<Book>): Completable
}
