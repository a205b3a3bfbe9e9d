/*
 * Extends org.json's JSONObject so that failed writes are logged instead of thrown. Each write
 * returns this so calls can chain. String reads fall back to null instead of throwing.
 */
package com.lanvivan.analytics.model

import com.lanvivan.common.logger.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class Property : JSONObject() {

    /**
     * Any failure, including a missing key, is logged and turned into null.
     */
    fun getStringOrNull(name: String): String? = try {
        super.getString(name)
    } catch (t: Throwable) {
        Logger.log(Logger.Priority.ERROR, "runOrElse", null, t)
        null
    }

    /**
     * As in JSONObject, a null value removes the key. A JSONException, such as for a NaN or
     * infinite number, is logged only when ERROR meets Logger.minPriority.
     */
    override fun put(name: String, value: Any?): Property {
        try {
            super.put(name, value)
        } catch (e: JSONException) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "Property", "put(): name = $name, value = $value", e)
            }
        }
        return this
    }

    fun putArray(name: String, values: List<Any?>): Property {
        try {
            super.put(name, JSONArray(values))
        } catch (e: JSONException) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "Property", "put(): name = $name, values.size = ${values.size}", e)
            }
        }
        return this
    }

    /**
     * Stores the text "true" or "false", not a JSON boolean.
     */
    override fun put(name: String, value: Boolean): Property = put(name, value.toString())

    fun putLowerCase(name: String, value: String?): Property {
        try {
            // Locale.ROOT keeps lowercasing the same on every device locale.
            super.put(name, value?.lowercase(Locale.ROOT))
        } catch (e: JSONException) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "Property", "putLowerCase(): name = $name, value = $value", e)
            }
        }
        return this
    }

    companion object
}
