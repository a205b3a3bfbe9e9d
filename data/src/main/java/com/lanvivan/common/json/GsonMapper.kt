/*
 * Wraps a Gson instance so that parse failures return null instead of throwing. Each fromJson
 * variant catches any Throwable, logs the type and the raw input under the tag at ERROR priority
 * when Logger.minPriority allows, and returns null. The reified inline overloads build a Type from
 * an anonymous TypeToken and delegate to the Type-based overloads. Subclasses supply the tag and
 * the Gson instance.
 */
package com.lanvivan.common.json

import com.lanvivan.common.logger.Logger
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

abstract class GsonMapper(
    private val tag: String,
    private val gson: Gson
    ) : JsonMapper {

    /**
     * A null input makes Gson return null without an exception, so null means either empty input
     * or a failure.
     */
    fun <T> fromJson(jsonElement: JsonElement?, type: Type): T? = try {
        gson.fromJson<T>(jsonElement, type)
    } catch (t: Throwable) {
        // tag is a non-null String, so this block always runs.
        tag?.let {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, it, "Unable to deserialize jsonElement to $type type: $jsonElement", t)
            }
        }
        null
    }

    open fun <T : Any> fromJson(json: String?, clazz: Class<T>): T? = try {
        gson.fromJson(json, clazz)
    } catch (t: Throwable) {
        tag?.let {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, it, "Unable to deserialize json to $clazz class: $json", t)
            }
        }
        null
    }

    open fun <T> fromJson(json: String?, type: Type): T? = try {
        gson.fromJson<T>(json, type)
    } catch (t: Throwable) {
        tag?.let {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, it, "Unable to deserialize json to $type type: $json", t)
            }
        }
        null
    }

    // The anonymous TypeToken keeps the reified generic type for Gson.
    inline fun <reified T> fromJson(jsonElement: JsonElement?): T? =
        fromJson(jsonElement, object : TypeToken<T>() {}.type)

    inline fun <reified T> fromJson(json: String?): T? =
        fromJson(json, object : TypeToken<T>() {}.type)

    /**
     * Not guarded: any exception from Gson reaches the caller.
     */
    open fun toJson(t: Any?): String = gson.toJson(t)
}
