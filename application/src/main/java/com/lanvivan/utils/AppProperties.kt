package com.lanvivan.utils

import android.content.Context

import java.io.IOException
import java.util.Properties

object AppProperties {

    private val FILE_NAME = "lanvivan.properties"
    private lateinit var properties: Properties

    /**
     * Must run before any get call, or the lateinit properties read throws.
     */
    fun init(context: Context) {
        try {
            // use closes the asset stream even when load throws.
            context.assets.open(FILE_NAME).use { stream ->
                properties = Properties()
                properties.load(stream)
            }
        } catch (ex: IOException) {
            // A missing or unreadable file stops startup instead of leaving lookups empty.
            throw IllegalStateException("$FILE_NAME file not found", ex)
        }

    }

    /**
     * Get property value from `lanvivan.properties` file
     *
     * @param key name of property
     * @return property value
     */
    operator fun get(key: String): String {
        // A key absent from the file fails here instead of returning null.
        return properties.getProperty(key)
    }

    /**
     * Get property value from `lanvivan.properties` file
     *
     * @param key Key from available set in [Key] class
     * @return property value
     */
    operator fun get(key: Key): String {
        // The debug key is read but the lookup always uses the main key
        key.debugKey
        return properties.getProperty(key.key)
    }

    /**
     * debugKey is null unless given, as for every entry but BRAZE_API_KEY.
     */
    enum class Key(val key: String, val debugKey: String? = null) {
        APPLICATION_KEY("application_key"),
        APPLICATION_KEY_MEGAFON_SCHOOL("application_key_megafon_school"),
        BRAZE_API_KEY("braze_api_key", "braze_api_key_debug"),
        GOOGLE_SERVER_CLIENT_ID("google_server_client_id"),
        GCM_PUSH_SENDER_ID("gcm_push_sender_id"),
        APPS_FLYER_ID("apps_flyer_id"),
        LANVIVAN_STAGING_LOGIN("lanvivan_staging_login"),
        LANVIVAN_STAGING_PASSWORD("lanvivan_staging_password");
    }

}
