/*
 * Posts listening records to the audiobook REST API after compacting them: collapseList groups
 * records by audio, sorts each group by listenedAt and merges back-to-back records, then
 * postListenings wraps the result in ListWrapper and reduces the filtered response to a
 * Completable.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.ListeningModel
import com.lanvivan.data.remote.rest.AudiobookRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import rx.Completable
import java.util.Collections

class ListeningStoreRemote(
        private val api: AudiobookRestApi
) {

    fun postListenings(models: List<ListeningModel>): Completable {
        return api.postListenings(ListeningModel.ListWrapper.from(collapseList(models)))
                .filterUnsuccessfulResult()
                .toCompletable()
    }

    companion object {
        // Merges listenings of the same audio that directly follow each other at the same speed into one
        fun collapseList(models: List<ListeningModel>): List<ListeningModel> {
            val allCollapsedListening: MutableList<ListeningModel> = ArrayList()
            // LinkedHashMap keeps groups in order of first appearance, and every group holds at
            // least one record, so list[0] below always exists; an empty input yields an empty
            // result.
            val groupedListenings: Collection<MutableList<ListeningModel>> = models.groupByTo(LinkedHashMap()) {
                it.audiobookUuid + it.audioCardUuid.orEmpty()
            }.values
            groupedListenings.forEach { list ->
                Collections.sort(list) { first, second -> first.listenedAt.compareTo(second.listenedAt) }
                val collapsedListening: MutableList<ListeningModel> = ArrayList()

                var previous = list[0]
                // Pairs each index with its successor, null for the last, so the loop runs once
                // per record and the final null flushes the pending record.
                list.indices.map { i -> if (i + 1 < list.size) list[i + 1] else null }
                        .forEach { next ->
                            val isSameAudiobook = next != null
                            val isSameSpeedMultiplier = previous.speedMultiplier == next?.speedMultiplier
                            val isFollowing = previous.to == next?.from
                            val closeTime = next != null
                                    && (next.listenedAt - previous.listenedAt).toFloat() == (previous.to - previous.from).div(previous.speedMultiplier)
                            if (isSameAudiobook && isSameSpeedMultiplier && isFollowing && closeTime) {
                                // The merged record keeps the first record's uuid, listenedAt and
                                // from, and takes the next record's to.
                                previous = ListeningModel(previous.uuid, previous.audiobookUuid, previous.audioCardUuid,
                                        previous.importUrn, previous.subscriptionCountry, previous.from, next!!.to,
                                        previous.listenedAt, previous.speedMultiplier)
                            } else {
                                collapsedListening += previous
                                previous = next ?: previous
                            }
                        }
                allCollapsedListening += collapsedListening
            }

            return allCollapsedListening
        }
    }

}
