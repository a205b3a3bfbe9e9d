/*
 * Describes one audiobook listening span, from a start to an end value with its listen time and
 * speed. ListWrapper puts each record in its own Wrapper under a listenings list.
 */
package com.lanvivan.data.remote.model

class ListeningModel(
        val uuid: String,

        val audiobookUuid: String,

        val audioCardUuid: String?,

        val importUrn: String?,

        val subscriptionCountry: String?,

        val from: Long,

        val to: Long,

        val listenedAt: Long,

        val speedMultiplier: Float

) {

    class ListWrapper(val listenings: List<Wrapper>) {
        companion object {

            /**
             * Keeps input order, one Wrapper per model; an empty list gives empty listenings.
             */
            fun from(models: List<ListeningModel>): ListWrapper {
                return ListWrapper(models.map { Wrapper(it) })
            }
        }

        class Wrapper(val listening: ListeningModel)
    }
}
