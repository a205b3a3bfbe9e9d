/*
 * Stand-in for the app's server: the books' content as the backend stand-in serves it. A book's
 * EPUB files lie under content/books/<book uuid>/ in this module's resources; from them it makes
 * the book's metadata (its container, OPF and NCX, with each spine file's size and symbols), each
 * field encrypted with the session's secret as the app decrypts it, a document's single files, and
 * the whole book as the zip that the app downloads, with the metadata in meta_encrypted.json.
 */
package com.lanvivan.stubs.backend

import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class BookContent(val bookUuid: String) {

    /** The document that holds the book's files. */
    val documentUuid = "document-$bookUuid"

    private fun resource(path: String): ByteArray? =
        BookContent::class.java.getResourceAsStream("/content/books/$bookUuid/$path")?.use { it.readBytes() }

    fun file(path: String): ByteArray = resource(path) ?: throw BackendStandIn.HttpError(404, "No such file: $path")

    private val container = String(file(CONTAINER))
    private val opfPath = Regex("full-path=\"([^\"]+)\"").find(container)!!.groupValues[1]
    private val root = opfPath.substringBeforeLast('/', "")
    private val opf = String(file(opfPath))

    /** The manifest's files, by their path in the book. */
    private val manifest = Regex("<item\\s[^>]*>").findAll(opf).associate { m ->
        fun attr(name: String) = Regex("$name=\"([^\"]+)\"").find(m.value)!!.groupValues[1]
        attr("id") to "$root/${attr("href")}".removePrefix("/")
    }
    private val ncxPath = manifest.values.first { it.endsWith(".ncx") }
    private val spine = Regex("<itemref\\s+idref=\"([^\"]+)\"").findAll(opf).map { manifest.getValue(it.groupValues[1]) }.toList()

    /** A spine file's symbols: the text of its body, tags left out. */
    private fun symbols(path: String) =
        String(file(path)).substringAfter("<body").substringAfter('>').substringBefore("</body>").replace(Regex("<[^>]*>|\\s+"), "").length

    /** The metadata's fields; [encode] turns each file into what the field carries. */
    private fun metadata(encode: (ByteArray) -> ByteArray, gsonTree: (Any) -> com.google.gson.JsonElement) = JsonObject().apply {
        addProperty("document_uuid", documentUuid)
        add("container", gsonTree(encode(file(CONTAINER))))
        add("opf", gsonTree(encode(file(opfPath))))
        add("ncx", gsonTree(encode(file(ncxPath))))
        add("sizes", gsonTree(encode(json(spine.associateWith { file(it).size }))))
        add("total_symbols", gsonTree(encode(json(spine.associateWith { symbols(it) }))))
    }

    private fun json(map: Map<String, Int>) = map.entries.joinToString(",", "{", "}") { "\"${it.key}\":${it.value}" }.toByteArray()

    /** metadata/v4: each field encrypted with the session's secret. */
    fun remoteMetadata(store: BackendStore, secret: String) = metadata({ encrypt(it, secret) }, store.gson::toJsonTree)

    /** content/v4: the book's files with meta_encrypted.json, the plain metadata encrypted whole. */
    fun zip(store: BackendStore, secret: String): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry(META))
            zip.write(encrypt(store.gson.toJson(metadata({ it }, store.gson::toJsonTree)).toByteArray(), secret))
            (listOf(CONTAINER, opfPath) + manifest.values).distinct().forEach { path ->
                zip.putNextEntry(ZipEntry(path))
                zip.write(file(path))
            }
        }
        return out.toByteArray()
    }

    companion object {
        private const val CONTAINER = "META-INF/container.xml"
        private const val META = "meta_encrypted.json"

        /** The book whose content the stand-in holds, or null. */
        fun of(bookUuid: String): BookContent? =
            if (BookContent::class.java.getResource("/content/books/$bookUuid/$CONTAINER") != null) BookContent(bookUuid) else null

        fun ofDocument(documentUuid: String): BookContent? = of(documentUuid.removePrefix("document-"))

        /** A new session's secret: the key, in Base64, that the metadata is encrypted with. */
        fun newSecret(): String = Base64.getEncoder().encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) })

        /** AES/CBC with a random IV before the data, which is padded with spaces to whole blocks. */
        fun encrypt(data: ByteArray, secret: String): ByteArray {
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
            val padded = data + ByteArray((16 - data.size % 16) % 16) { ' '.code.toByte() }
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Base64.getDecoder().decode(secret), "AES"), IvParameterSpec(iv))
            return iv + cipher.doFinal(padded)
        }
    }
}
