/*
 * Keeps values in a DiskLruCache directory, one Java-serialized object per entry, under keys
 * hashed by md5Hex. The cache opens on construction and is reopened through the cache property
 * after being closed. If opening fails, every operation gives up quietly. get, put and remove all
 * hash the caller's key the same way, so the same key reaches the same entry.
 */
package com.lanvivan.data.cache

import com.lanvivan.common.logger.Logger
import com.jakewharton.disklrucache.DiskLruCache
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.security.MessageDigest

class DiskCache<K, V> constructor(
    private val appVersion: Int,
    private val fileDirectory: File,
    private val maxFileSize: Long,
) : Cache<K, V> {

    private var lruCache : DiskLruCache? = openCache()

    // Reopens the cache only if it was opened before and has been closed since
    private val cache: DiskLruCache?
        get() {
            if (lruCache != null && lruCache!!.isClosed) {
                lruCache = openCache()
            }
            return lruCache
        }

    companion object {

        /**
         * Runs MD5 over the decimal string of the key's hashCode and builds a hex string from the
         * digest bytes. A null key gives null.
         */
        private fun md5Hex(value: Any?): String? {
            if (value == null) {
                return null
            }
            val stringBytes = value.hashCode().toString().toByteArray(Charsets.UTF_8)
            val messageDigest: MessageDigest = MessageDigest.getInstance("MD5")
            messageDigest.update(stringBytes)
            val byteDigest: ByteArray = messageDigest.digest()
            val stringHash = StringBuilder()
            for (b in byteDigest) {
                stringHash.append(java.lang.Integer.toString(b + 256, 16))
                stringHash.substring(1)
            }
            return stringHash.toString()
        }
    }


    private fun openCache(): DiskLruCache? {
        try {
            if (!fileDirectory.exists()) fileDirectory.mkdirs()
            // directory, app version, value count and max size
            return DiskLruCache.open(fileDirectory, appVersion, 1, maxFileSize)
        } catch (e: IOException) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "DiskCache", "open()", e)
            }
            return null
        }
    }

    private fun readEntry(key: String): V? {
        val cache = cache ?: return null //we can't open cache
        val snapshot: DiskLruCache.Snapshot = cache.get(key) ?: return null
        // use closes the snapshot and streams even when readObject throws. The cast to V is
        // unchecked, so a wrong type fails only where the caller uses the value.
        return snapshot.use {
            snapshot.getInputStream(0).use { input ->
                ObjectInputStream(input).use { objectInput ->
                    objectInput.readObject() as V
                }
            }
        }
    }

    private fun writeEntry(editor: DiskLruCache.Editor, value: V) {
        // Serializing into memory first means a non-serializable value throws before the entry's
        // stream is opened.
        ByteArrayOutputStream().use { bos ->
            ObjectOutputStream(bos).use { oos ->
                oos.writeObject(value)
            }
            editor.newOutputStream(0).use { out ->
                out.write(bos.toByteArray())
            }
        }
    }

    operator fun get(key: K?): V? {
        val hash = md5Hex(key)
        // Only a null key reaches this branch, since md5Hex otherwise returns a non-empty string.
        if (hash.isNullOrEmpty()) {
            throw IllegalArgumentException("key is null")
        }
        return readEntry(hash!!)
    }

    fun put(key: K?, value: V) {
        val cache = cache ?: return
        // edit returns null while another edit of the entry is open, and the value is then
        // dropped.
        val editor = cache.edit(md5Hex(key)) ?: return
        try {
            writeEntry(editor, value)
        } catch (e: Throwable) {
            // Aborting frees the entry for later edits, and the error is rethrown to the caller.
            editor.abort()
            throw e
        }
        editor.commit()
    }

    fun remove(key: K?) {
        val cache = cache ?: return
        cache.remove(md5Hex(key))
    }

    fun flush() {
        val cache = cache ?: return
        cache.flush()
    }

}
