/*
 * Wraps a single resource uuid.
 */
package com.lanvivan.data.remote.model

data class ResourceUuidModel(val uuid: String)
