/*
 * Points at one resource by resourceName and resourceUuid.
 */
package com.lanvivan.data.remote.model

data class WatchStatusModel(val resourceName: String, val resourceUuid: String)
