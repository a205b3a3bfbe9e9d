/*
 * Implements the domain AuthorRepository by forwarding each call, with its arguments unchanged, to
 * the Room-side repository of the same name. Each returned v2 Single is converted to a v1 Single.
 * The audiobook, book and comicbook lookups share one paging and ordering signature.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.singleV2ToSingleV1
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.repository.AuthorRepository

/**
 * This class delegates work to com.lanvivan.domain.room.repository.AuthorRepository.
 */
class AuthorRepositoryImplProxy constructor(
    private val roomRepository: com.lanvivan.domain.room.repository.AuthorRepository
) : AuthorRepository {
    /**
     * Name and uuid are both nullable and are passed on as given; how a call with both or neither
     * is resolved is left to the Room repository.
     */
    override fun getAuthor(name: String?, uuid: String?) = roomRepository.getAuthor(name, uuid).singleV2ToSingleV1()

    override fun getAuthorAudiobooks(
        uuid: String,
        role: AuthorWorks.Role,
        page: Int,
        orderBy: String,
        orderDirection: String
    ) =
        roomRepository.getAuthorAudiobooks(uuid, role, page, orderBy, orderDirection).singleV2ToSingleV1()

    override fun getAuthorBooks(
        uuid: String,
        role: AuthorWorks.Role,
        page: Int,
        orderBy: String,
        orderDirection: String
    ) =
        roomRepository.getAuthorBooks(uuid, role, page, orderBy, orderDirection).singleV2ToSingleV1()

    override fun getAuthorComicbooks(
        uuid: String,
        role: AuthorWorks.Role,
        page: Int,
        orderBy: String,
        orderDirection: String
    ) =
        roomRepository.getAuthorComicbooks(uuid, role, page, orderBy, orderDirection).singleV2ToSingleV1()

    /**
     * Series paging takes no orderBy or orderDirection, unlike the other work lists.
     */
    override fun getAuthorSeries(uuid: String, role: AuthorWorks.Role, page: Int) =
        roomRepository.getAuthorSeries(uuid, role, page).singleV2ToSingleV1()

    override fun getAuthorWorks(uuid: String) = roomRepository.getAuthorWorks(uuid).singleV2ToSingleV1()
}
