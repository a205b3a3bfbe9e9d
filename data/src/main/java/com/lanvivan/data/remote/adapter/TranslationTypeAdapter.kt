/*
 * Decides which TranslationModel subclass a JSON payload becomes, based on its meta type. The same
 * JSON is read twice: first as TranslationHelper to get the type string, then in full as the
 * matching subclass, using the same deserialization context.
 */
package com.lanvivan.data.remote.adapter

import com.lanvivan.data.remote.model.TranslationModel
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class TranslationTypeAdapter : JsonDeserializer<TranslationModel> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): TranslationModel? {
        return json?.let {

            val jsonType = context.deserialize<TranslationHelper>(json, TranslationHelper::class.java)
               .metaHelper.type

            // Only "translate" and "dictionary" are mapped. Any other type yields null, as a null
            // payload does.
            when (jsonType) {
                "translate" -> context.deserialize<TranslationModel>(json, TranslationModel.PhraseTranslationModel::class.java)
                "dictionary" -> context.deserialize<TranslationModel>(json, TranslationModel.DictionaryTranslationModel::class.java)
                else -> null
            }
        }
    }
}
