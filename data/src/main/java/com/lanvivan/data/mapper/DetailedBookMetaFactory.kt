/*
 * Builds DetailedBookMetadata from a raw BookMetadataResult whose parts are byte arrays: three
 * JSON size maps and three XML documents. parseLocal reads the bytes as they are, while
 * parseRemote first decrypts each part with a secret. Both hand a byte-to-stream function to
 * parse, which applies it to every part. XML goes through a builder with external entity loading
 * turned off, and JSON goes through the shared Gson mapper.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.remote.results.BookMetadataResult
import com.lanvivan.data.utils.CryptoUtils
import com.lanvivan.domain.model.DetailedBookMetadata
import com.google.gson.reflect.TypeToken
import java.io.InputStream
import java.io.StringReader
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.xml.sax.InputSource

object DetailedBookMetaFactory {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: DetailedBookMetaFactory get() = this

    private fun parse(
        result: BookMetadataResult,
        mapToMetaStreamFunction: ((ByteArray) -> InputStream)
    ): DetailedBookMetadata {
        // One builder, made fresh for each call, parses the container, opf and ncx documents in
        // turn.
        val parser = newDocumentBuilder()
        return DetailedBookMetadata(
            documentUuid = result.documentUuid,
            previewSizes = result.previewSizes?.let { parseSizeMap(it, mapToMetaStreamFunction) },
            totalSymbols = parseSizeMap(result.totalSymbols, mapToMetaStreamFunction),
            sizes = parseSizeMap(result.sizes, mapToMetaStreamFunction),
            container = parseXml(result.container, parser, mapToMetaStreamFunction)!!,
            opf = parseXml(result.opf, parser, mapToMetaStreamFunction)!!,
            ncx = parseXml(result.ncx, parser, mapToMetaStreamFunction)!!,
            previewEnd = result.previewEnd?.let { it.previewEndToDomain() },
        )
    }

    private fun parseXml(
        bs: ByteArray, builder: DocumentBuilder, function: (ByteArray) -> InputStream
    ): Document? = builder.parse(function.invoke(bs))

    private fun newDocumentBuilder(): DocumentBuilder {
        val factory = DocumentBuilderFactory.newInstance()
        // Each feature is set on its own, so a parser that rejects one still gets the others
        // turned off.
        listOf(
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        ).forEach { feature ->
            try {
                factory.setFeature(feature, false)
            } catch (e: ParserConfigurationException) {
                // feature not supported by this parser implementation
            }
        }
        factory.isXIncludeAware = false
        factory.isExpandEntityReferences = false
        val builder = factory.newDocumentBuilder()
        // External entity references are answered from an in-memory reader, so the parser never
        // opens their system ids.
        builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
        return builder
    }

    /**
     * The whole stream is read as text and cut after its last closing brace, so {"a":1}xyz parses
     * as {"a":1}; use closes the stream afterwards.
     */
    private fun parseSizeMap(
        bytes: ByteArray, mapToMetaStreamFunction: (ByteArray) -> InputStream
    ): Map<String, Long> = mapToMetaStreamFunction.invoke(bytes).use { stream ->
        val json = stream
            .reader()
            .readText()
            .substringBeforeLast("}") + "}" // drop anything after the closing brace
        Mapper.gsonMapper.fromJson<Map<String, Long>>(json, object : TypeToken<HashMap<String, Long>>() {}.type)!!
    }

    fun parseLocal(meta: BookMetadataResult): DetailedBookMetadata =
        parse(meta, mapToMetaStreamFunction = { bytes -> bytes.inputStream() })

    /**
     * Every part is decrypted with the same secret; if decryptMeta returns null, parsing stops
     * with an IllegalStateException.
     */
    fun parseRemote(meta: BookMetadataResult, secret: String): DetailedBookMetadata =
        parse(meta, mapToMetaStreamFunction = { bytes ->
            CryptoUtils.decryptMeta(
                bytes,
                secret
            )?.byteInputStream() ?: error("Unable to parse meta")
        })
}
