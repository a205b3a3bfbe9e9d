package com.lanvivan.reader.book.webview.request

import com.lanvivan.common.logger.Logger
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Base JavaScript request commands builder.
 * The class is able to construct JSON or regular arguments strings
 * with the help of the corresponding methods.
 *
 * @param functionName [String] name of the function to build
 * request for.
 *
 * @see build
 * @see put
 *
 * */
class JsRequestBuilder(private val functionName: String) {

    /**
     * Values are already serialized JS literals. Putting a key again replaces its earlier value.
     */
    private val params: HashMap<String, String> = hashMapOf()

    /**
     * @return [String] containing JavaScript code of the request.
     *
     * */
    fun build(): String {
        // For example, put("pageNumber", 3) yields readerJS.showPage({pageNumber:3}); with keys
        // unquoted. Raw newlines are stripped from the whole string; string values keep theirs escaped.
        return ("readerJS." + functionName + "({" + toParamsString(params) + "});").replace("\n", "")
            .also {
                // The log message is only built when VERBOSE logging is enabled.
                val priority = Logger.Priority.VERBOSE
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "js request: $it", null)
                }
            }
    }

    /**
     * Put data as a pair of key-value.
     * Different data types may require different serialization strategies.
     *
     * @param key [String] command argument name.
     * @param value T: Any command argument value.
     *
     * @return [JsRequestBuilder] to perform chain commands if needed.
     *
     * */
    fun <T> put(key: String, value: T?): JsRequestBuilder {
        // A null value leaves the key out entirely rather than sending null.
        if (value != null) {
            params += (key to value).asKeyValue()
        }
        return this
    }

    /**
     * Put array of pairs (key to value) of data into a string.
     * Pairs with null values are skipped.
     *
     * For example:
     *      {param1:value1,param2:value2}
     *
     * @param key name of the parameter
     * @param pairs values requiring serialization
     *
     * @return Builder to deploy chain commands if needed.
     *
     * */
    fun <T> put(key: String, vararg pairs: Pair<String, T?>): JsRequestBuilder {
        // Builds a nested object with null pairs dropped; if every pair is null, the value is {}.
        val request = buildString {
            append("{")
            append(pairs
                .filter { it.second != null }
                .map { it.asKeyValue() }
                .toMap()
                .let(::toParamsString)
            )
            append("}")
        }

        this.params[key] = request
        return this
    }

    /**
     * Put a [Collection] of data into string argument.
     *
     * @param key [String] name of the parameter.
     * @param values [Collection] containing values, requiring serialization.
     *
     * @return [JsRequestBuilder] to deploy chain commands if needed.
     *
     * */
    fun <T> put(key: String, values: Collection<T>?): JsRequestBuilder {
        // A null collection adds nothing. Elements go through Gson, so Booleans inside stay
        // true/false rather than 1/0.
        params += values?.let { key to gson.toJson(values) } ?: return this
        return this
    }

    private companion object {

        private const val TAG = "JsRequestBuilder"

        /**
         * Created once and shared by all builders. The naming policy decides the JSON field names
         * of serialized objects.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .disableHtmlEscaping()
                .create()
        }

        /**
         * Serializes the value of the pair, keeping its key.
         *
         * Booleans become 1 or 0, strings are wrapped in quotes,
         * anything else is serialized to JSON.
         *
         * @return [Pair] of [String] -> [String].
         *
         * */
        private fun <T> Pair<String, T>.asKeyValue(): Pair<String, String> {
            // Booleans are sent as the numbers 1 and 0. Strings become quoted, escaped JSON string
            // literals.
            val value = when (second) {
                is Boolean -> if (second as Boolean) "1" else "0"
                is String -> gson.toJson(second)
                else -> gson.toJson(second)
            }

            return first to value
        }

        /**
         * Joins the entries, sorted by key, as key:value pairs separated by commas.
         * */
        private fun toParamsString(params: Map<String, String>): String {
            // Sorting by key gives a fixed order despite the HashMap, e.g. {b:1,a:2} becomes
            // a:2,b:1.
            return params.toSortedMap().map { "${it.key}:${it.value}" }.joinToString(",")
        }
    }
}
