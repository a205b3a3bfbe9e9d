/*
 * Holds a resource name, result class and a mapping into a syncable model.
 */
package com.lanvivan.data.remote.store

open class Params<RESULT, SYNCABLE_MODEL>(
        val resourceName: String,
        val resultClass: Class<RESULT>,
        val mapResultToSyncableModelFunc: (RESULT) -> SYNCABLE_MODEL
)
