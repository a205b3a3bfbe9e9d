/*
 * Stores values as JSON in one shared DiskCache with a lifetime, and returns them only until that
 * lifetime has passed. initialize must run before get, put or clear, because diskCacheInstance is
 * lateinit and all three use it. put writes the data under the key, and a CacheDataInfo holding
 * lifetime and save time under the key plus a suffix. get reads both entries, removes both once
 * expired, and otherwise turns the JSON back into the requested class. Errors are logged and
 * swallowed, so get returns null and put does nothing.
 */
package com.lanvivan.data.cache

import com.lanvivan.common.annotations.nowMillis
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.utils.Mapper
import com.google.gson.reflect.TypeToken
import java.io.File

object CacheManager {

    lateinit var diskCacheInstance: DiskCache<Any, Any>

    fun initialize(appVersion: Int, fileDirectory: File, maxFileSize: Long) {
        this.diskCacheInstance = DiskCache(appVersion, fileDirectory, maxFileSize)
    }

    fun clear() {
        try {
            diskCacheInstance.flush()
        } catch (e: Throwable) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "CacheManager", "clear()", e)
            }
        }
    }

    /**
     * Returns null when the data or its info is missing or expired, or when any step throws.
     */
    fun <T> get(key: String, clazz: Class<T>): T? {
        try {
            val jsonData = Mapper.fromJson<T>(diskCacheInstance[key] as String?, clazz)

            if (jsonData == null) {
                return null
            }

            // Lifetime and save time are stored under a separate key next to the data
            val dataInfoJson = diskCacheInstance[key + "***data_info"] as String?
            val dataInfo = Mapper.fromJson<Any>(
                dataInfoJson,
                CacheInfoTypeToken().type) as CacheDataInfo?

            if (dataInfo == null) {
                return null
            }

            val now = nowMillis()
            // Example: data saved at 1000 with lifetime 500 expires at 1500, so a read at 1500
            // still returns it, while a read at 1501 removes both entries.
            val expireMillis = dataInfo.saveTimeMillis + dataInfo.lifetimeMillis

            if (now > expireMillis) {
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(
                        priority,
                        "CacheManager",
                        "get('" + key + "'): remove expired data",
                        null)
                }
                diskCacheInstance.remove(key)
                diskCacheInstance.remove(key + "***data_info")
                return null
            }

            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(
                    priority,
                    "CacheManager",
                    "get('" + key + "'): return data from cache",
                    null)
            }
            return jsonData
        } catch (e: Throwable) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "CacheManager", "get('" + key + "')", e)
            }
            return null
        }
    }

    fun put(key: String, data: Any?, lifetimeMillis: Long) {
        try {
            // The data is written before its info, so if the second write fails, get finds no info
            // and returns null for this key.
            diskCacheInstance.put(key, Mapper.toJson(data)!!)
            diskCacheInstance.put(
                key + "***data_info",
                Mapper.toJson(CacheDataInfo(lifetimeMillis, nowMillis()))!!)
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "CacheManager", "put('" + key + "'): put data", null)
            }
        } catch (e: Throwable) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "CacheManager", "put('" + key + "')", e)
            }
        }
    }

    /**
     * Stored as JSON next to the data, and both fields are in milliseconds.
     */
    private class CacheDataInfo(val lifetimeMillis: Long, val saveTimeMillis: Long)

    private class CacheInfoTypeToken : TypeToken<CacheDataInfo>()

}
