/*
 * Fetches supported languages and parts-of-speech labels, and translates text.
 */
package com.lanvivan.data.remote.rest

import com.lanvivan.data.remote.model.SupportedLanguagesModel
import com.lanvivan.data.remote.model.TranslationModel
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Single

interface TranslationRestApi {

    /** Parts of speech localized to the locale. */
    @GET("api/v5/translations/parts_of_speech")
    fun getTranslations(@Query("locale") locale: String): Single<Map<String, String>>

    @GET("api/v5/translations/languages")
    fun getLanguages(): Single<SupportedLanguagesModel>

    /**
     * text and to are always sent, and from is left out when sourceLanguage is null, e.g. ("hi",
     * "de", null) gives ?text=hi&to=de.
     */
    @GET("api/v5/translations")
    fun translate(
        @Query("text") text: String,
        @Query("to") destinationLanguage: String,
        @Query("from") sourceLanguage: String?
    ): Single<TranslationModel>
}
