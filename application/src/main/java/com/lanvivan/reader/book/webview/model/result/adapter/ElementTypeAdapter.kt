package com.lanvivan.reader.book.webview.model.result.adapter

import com.lanvivan.reader.book.webview.model.result.Element
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads an [Element] from the page script's JSON, where "type" names the kind ("image", "link" or
 * "footnote"); any other kind, or none, is [Element.None].
 */
class ElementTypeAdapter : JsonDeserializer<Element> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Element {
        val obj = json.asJsonObject
        val type = when (obj.get("type")?.asString) {
            "image" -> Element.Image::class.java
            "link" -> Element.Link::class.java
            "footnote" -> Element.Footnote::class.java
            else -> return Element.None
        }
        return context.deserialize(obj, type)
    }
}
