package com.lanvivan.data.remote.model

/** A model that the data sync keeps in step with the server: cards, quotes, bookmarks, impressions. */
interface SyncableModel {
    val uuid: String
    val changesCount: Long
    val isRemoved: Boolean
}
