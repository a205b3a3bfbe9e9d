/*
 * Adapts the room listening repository to the domain interface, forwarding saving and sending of
 * listenings and converting each RxJava 2 Completable to RxJava 1.
 */
package com.lanvivan.data.repository.proxy

import com.lanvivan.common.rx.interop.completableV2ToCompletableV1
import com.lanvivan.domain.model.Listening
import com.lanvivan.domain.repository.ListeningRepository
import com.lanvivan.domain.room.repository.ListeningRepository as ListeningRepositoryV2

// Exposes the RxJava 2 room repository through the RxJava 1 domain interface.
class ListeningRepositoryImplProxy(
    private val listeningRepository: ListeningRepositoryV2
) : ListeningRepository {
    override fun saveListening(listening: Listening) =
        listeningRepository.saveListening(listening).completableV2ToCompletableV1()

    /**
     * Completes or fails exactly as the delegate's Completable does.
     */
    override fun sendUnsyncedListenings() =
        listeningRepository.sendUnsyncedListenings().completableV2ToCompletableV1()
}
