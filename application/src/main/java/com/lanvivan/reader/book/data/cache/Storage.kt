/*
 * A cache keyed by string that writes to a memory map, to JSON files on disk, or to both, as the
 * policy list says. Reads check memory first and then fall back to disk. A disk hit is turned back
 * into valueType with Gson and copied into memory when MEMORY is also on. Both layers are created
 * lazily, so a null directory fails only when a DISK operation first reaches the disk layer.
 */
package com.lanvivan.reader.book.data.cache

import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.data.cache.CachePolicy.DISK
import com.lanvivan.reader.book.data.cache.CachePolicy.MEMORY
import com.google.gson.Gson
import java.io.Closeable
import java.io.File
import java.lang.reflect.Type

internal class Storage<V>(
    private val valueType: Type,
    private val cachePolicies: List<CachePolicy>,
    private val diskCacheDirectory: File?
) : IStorage<String, V>, Closeable {

    private val gson = Gson()
    private val memoryLazy = lazy { MemoryStorage<String, V>() }

    private val memoryStorage: MemoryStorage<String, V>
        get() = memoryLazy.value


    private val diskLazy = lazy { DiskStorage(diskCacheDirectory!!) }

    private val diskStorage: DiskStorage
        get() = diskLazy.value

    init {
        logV("init with policies: $cachePolicies")
    }

    fun clear() {
        if (cachePolicies.contains(MEMORY)) memoryStorage.clear()
        if (cachePolicies.contains(DISK)) diskStorage.clear()
    }

    fun get(key: String): V? = when {
        // A stored null counts as a miss, so the lookup falls through to disk.
        cachePolicies.contains(MEMORY) && memoryStorage.get(key) != null -> {
            logV("return from memory, key = $key")
            memoryStorage.get(key)
        }
        // Reached on a memory miss; when MEMORY is off, this is the only lookup.
        cachePolicies.contains(DISK) -> {
            val value = diskStorage.readValue(key)

            if (value != null) {
                logV("return from disk, key = $key")
                val valueCache = gson.fromJson<V>(value, valueType)
                if (cachePolicies.contains(MEMORY)) memoryStorage.putPair(key to valueCache)

                valueCache
            } else null
        }
        else -> null
    }

    /**
     * Only the in-memory entries are dropped, so a later Storage on the same directory can still
     * read the files.
     */
    override fun close() {
        if (cachePolicies.contains(MEMORY)) memoryStorage.clear()

        // DISK is not cleaned
    }

    override fun put(key: String, value: V) {
        if (cachePolicies.contains(MEMORY)) memoryStorage.putPair(key to value)
        // Values are kept on disk as Gson JSON, which get reads back using valueType.
        if (cachePolicies.contains(DISK)) diskStorage.putPair(key to gson.toJson(value))
    }

    private fun logV(message: String) {
        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "Storage", message, null)
        }
    }


    companion object
}
