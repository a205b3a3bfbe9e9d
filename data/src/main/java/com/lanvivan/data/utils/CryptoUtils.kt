/*
 * Encrypts and decrypts app data with AES-GCM under a single 256-bit key that is generated once,
 * kept as Base64 in private SharedPreferences and cached in memory. Every stream and string entry
 * point first obtains that key through key(), and returns null or does nothing when the key cannot
 * be loaded. Encrypted data starts with a 14-byte header of version, cipher id and random IV.
 * wrapEncrypt or encryptBytes writes that header, and wrapDecrypt checks it. The two header fields
 * and a fixed entity string are also bound into GCM as associated data. decryptImage and
 * decryptMeta instead take a key from the caller and use AES-CTR or AES-CBC with no header.
 */
package com.lanvivan.data.utils

import android.content.Context
import android.util.Base64
import androidx.annotation.VisibleForTesting
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.nullIfEmptyString
import com.lanvivan.domain.model.EncryptionKey
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.zip.ZipInputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtils {

    private const val TAG = "Crypto"

    /**
     * A file whose name ends with this suffix is decrypted by decrypt(context, file), and any
     * other file is read as it is.
     */
    const val EXT = ".e"

    private const val ENTITY_ID = "lanvivan_id"
    /**
     * These bytes are fed to GCM as associated data, so changing ENTITY_ID makes every ciphertext
     * written earlier fail authentication.
     */
    private val entityBytes = ENTITY_ID.toByteArray(Charsets.UTF_8)

    /**
     * Both bytes are written into the header and checked there, and they are also authenticated as
     * GCM associated data.
     */
    private const val CIPHER_VERSION = 1.toByte()
    private const val CIPHER_ID_KEY_256 = 2.toByte()

    private const val CHUNK = 4096

    private const val KEYCHAIN_PREFS = "crypto.KEY_256"
    private const val CIPHER_KEY_PREF = "cipher_key"

    /**
     * 32 key bytes give AES-256, the 12-byte IV is the GCM nonce, and the 128-bit tag adds 16
     * bytes to every ciphertext.
     */
    private const val KEY_LENGTH = 32
    private const val IV_LENGTH = 12
    private const val GCM_TAG_BITS = 128

    /** Cached 256-bit key; null until first successful load/create. */
    @Volatile private var cipherKey : ByteArray? = null

    @VisibleForTesting
    internal operator fun invoke(key: ByteArray) : CryptoUtils = apply {
        if (key.size != KEY_LENGTH) {
            throw IllegalArgumentException("cipher key must be $KEY_LENGTH bytes")
        }
        cipherKey = key.copyOf()
    }

    @VisibleForTesting
    internal fun resetForTest() {
        cipherKey = null
    }

    /**
     * Loads the key lazily with a double check. The volatile read avoids locking once the key is
     * cached. The second check inside the lock stops two threads from each generating and storing
     * a different key. A failed load leaves the cache null, so the next call tries again.
     */
    private fun key(context: Context): ByteArray? {
        cipherKey?. let { return it }
        synchronized(CryptoUtils) {
            cipherKey?.let { return it }
            val loaded = loadOrCreateKey(context)
            cipherKey = loaded
            return loaded
        }
    }

    /**
     * Returns the stored key if there is one; otherwise it generates 32 random bytes and saves
     * them with commit(), so the write finishes before the key is used. Any failure, including a
     * corrupt Base64 value, is logged and yields null.
     */
    private fun loadOrCreateKey(context: Context) : ByteArray? {
        try {
            val prefs = context.getSharedPreferences(KEYCHAIN_PREFS, Context.MODE_PRIVATE)
            val stored = prefs.getString(CIPHER_KEY_PREF, null)
            if (stored != null) {
                return Base64.decode(stored, Base64.DEFAULT)
            }

            val fresh = ByteArray(KEY_LENGTH).also { SecureRandom().nextBytes(it) }
            prefs.edit().putString(CIPHER_KEY_PREF, Base64.encodeToString(fresh, Base64.DEFAULT)).commit()
            return fresh
        } catch (e: Throwable) {
            if (Logger.Priority.ERROR >= Logger.minPriority) {
                Logger.log(Logger.Priority.ERROR, TAG, "loadOrCreateKey()", e)
            }
            if (Logger.Priority.WARNING >= Logger.minPriority) {
                Logger.log(Logger.Priority.WARNING, TAG, "key unavailable", null)
            }
            return null
        }
    }

    // region Stream API

    internal fun encrypt(context: Context, input: InputStream): InputStream? {
        // Reads the whole input into memory, encrypts it in one doFinal call and returns the
        // header plus ciphertext as a new stream. For 100 plain bytes the result is 2 + 12 + 116 =
        // 130 bytes. available() only sets the starting buffer size.
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "encrypt()", null)
        }
        val key = key(context) ?: return null
        val plain = try {
            ByteArrayOutputStream(input.available()).also { input.copyTo(it, CHUNK) }
        } catch (e: Throwable) {
            Logger.log(Logger.Priority.ERROR, "runOrElse", null, e)
            return null
        }
        return try {
            plain.use { ByteArrayInputStream(encryptBytes(it.toByteArray(), key)) }
        } catch (e: Throwable) {
            Logger.log(Logger.Priority.ERROR, "runOrElse", null, e)
            null
        }
    }

    /**
     * Consumes the header at once, so a wrong version or cipher id yields null here. An
     * authentication failure only appears while the returned stream is being read.
     */
    internal fun decrypt(context: Context, input: InputStream): InputStream? {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "decrypt()", null)
        }
        val key = key(context) ?: return null
        return try {
            wrapDecrypt(input, key)
        } catch (e: Throwable) {
            Logger.log(Logger.Priority.ERROR, "runOrElse", null, e)
            null
        }
    }

    /**
     * Writes the header to output straight away and returns a stream that encrypts whatever is
     * written to it. The caller must close that stream so the GCM tag gets written.
     */
    internal fun encrypt(context: Context, output: OutputStream): OutputStream? {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "encrypt()", null)
        }
        val key = key(context) ?: return null
        return try {
            wrapEncrypt(output, key)
        } catch (e: Throwable) {
            Logger.log(Logger.Priority.ERROR, "runOrElse", null, e)
            null
        }
    }

    /**
     * Unencrypted files also need the key, so a missing key yields null for them as well. If
     * reading the header fails, the raw file stream is closed before the error is rethrown. The
     * returned stream, encrypted or not, is read as a zip archive.
     */
    fun decrypt(context: Context, file: File): ZipInputStream? {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "decrypt(): file: $file", null)
        }
        val key = key(context) ?: return null
        val stream = try {
            if (!file.name.endsWith(EXT)) {
                FileInputStream(file).buffered()
            } else {
                val raw = FileInputStream(file).buffered()
                try {
                    wrapDecrypt(raw, key)
                } catch (e: Throwable) {
                    raw.close()
                    throw e
                }
            }
        } catch (e: Throwable) {
            if (Logger.Priority.ERROR >= Logger.minPriority) {
                Logger.log(Logger.Priority.ERROR, TAG, "decrypt(): file: $file", e)
            }
            return null
        }
        return ZipInputStream(stream)
    }

    // endregion

    // region String convenience

    fun encryptAndWriteStringToFile(context: Context, file: File, data: String) {
        if (Logger.Priority.VERBOSE >= Logger.minPriority) {
            Logger.log(Logger.Priority.VERBOSE, TAG, "encryptAndWriteStringToFile(): file: $file", null)
        }
        val key = key(context) ?: return
        try {
            // createNewFile leaves an existing file in place, and FileOutputStream then truncates
            // it. Closing through use finishes the cipher, which writes the tag, and closes the
            // file. Errors are only logged.
            file.createNewFile()
            wrapEncrypt(BufferedOutputStream(FileOutputStream(file)), key).use {
                it.write(data.toByteArray(Charset.defaultCharset()))
            }
        } catch (e: Throwable) {
            if (Logger.Priority.ERROR >= Logger.minPriority) {
                Logger.log(Logger.Priority.ERROR, TAG, "encryptAndWriteStringToFile()", e)
            }
        }
    }

    fun decryptAndReadFileAsString(context: Context, file: File): String? {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "decryptAndReadFileAsString(): file: $file", null)
        }
        val key = key(context) ?: return null
        // A missing file, a bad header or failed authentication all end in the catch and yield
        // null.
        return try {
            FileInputStream(file).use { raw ->
                wrapDecrypt(raw, key).use { input ->
                    BufferedReader(input.reader()).use { it.readText() }
                }
            }
        } catch (e: Throwable) {
            if (Logger.Priority.ERROR >= Logger.minPriority) {
                Logger.log(Logger.Priority.ERROR, TAG, "decryptAndReadFileAsString()", e)
            }
            null
        }
    }

    // endregion

    // region Private helpers (streaming wrappers)

    /** Header: [version:1][cipherId:1][iv:12] followed by the GCM-encrypted body. */
    private fun wrapEncrypt(output: OutputStream, key: ByteArray): OutputStream {
        // Each call draws a fresh random IV, because GCM must never reuse an IV with the same key.
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        output.write(CIPHER_VERSION.toInt())
        output.write(CIPHER_ID_KEY_256.toInt())
        output.write(iv)
        val cipher = gcmCipher(Cipher.ENCRYPT_MODE, key, iv)
        return CipherOutputStream(output, cipher)
    }

    private fun wrapDecrypt(input: InputStream, key: ByteArray): InputStream {
        val dataInput = DataInputStream(input)
        // DataInputStream adds no buffering, so after the header reads the CipherInputStream
        // carries on from exactly the first ciphertext byte of input.
        val version = dataInput.readByte()
        val cipherId = dataInput.readByte()
        if (version != CIPHER_VERSION) throw IOException("Unexpected crypto version $version")
        if (cipherId != CIPHER_ID_KEY_256) throw IOException("Unexpected cipher ID $cipherId")
        val iv = ByteArray(IV_LENGTH).also { dataInput.readFully(it) }
        val cipher = gcmCipher(Cipher.DECRYPT_MODE, key, iv)
        return CipherInputStream(input, cipher)
    }

    private fun encryptBytes(plain: ByteArray, key: ByteArray): ByteArray {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val ciphertext = gcmCipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain)
        // The layout matches wrapEncrypt, so wrapDecrypt can read both: bytes 0 and 1 hold version
        // and cipher id, bytes 2 to 13 hold the IV, and the ciphertext with its 16-byte tag
        // follows.
        val out = ByteArray(2 + IV_LENGTH + ciphertext.size)
        out[0] = CIPHER_VERSION
        out[1] = CIPHER_ID_KEY_256
        System.arraycopy(iv, 0, out, 2, IV_LENGTH)
        System.arraycopy(ciphertext, 0, out, 2 + IV_LENGTH, ciphertext.size)
        return out
    }

    private fun gcmCipher(mode: Int, key: ByteArray, iv: ByteArray): Cipher {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(GCM_TAG_BITS, iv))
        // Associated data must be supplied before any payload, so it is added here right after
        // init in both modes.
        cipher.updateAAD(byteArrayOf(CIPHER_VERSION))
        cipher.updateAAD(byteArrayOf(CIPHER_ID_KEY_256))
        cipher.updateAAD(entityBytes)
        return cipher
    }

    /**
     * Performs a one-shot decryption with the transformation the caller names, with no associated
     * data. decryptImage uses it for CTR and decryptMeta uses it for CBC.
     */
    private fun decryption(data: ByteArray, iv: ByteArray, secret: ByteArray, type: String): ByteArray {
        val ivParameterSpec = IvParameterSpec(iv)
        val secretKeySpec = SecretKeySpec(secret, "AES")
        val cipher = Cipher.getInstance(type)
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
        return cipher.doFinal(data)
    }

    // endregion

    // region Public decrypt helpers

    fun decryptImage(input: InputStream?, key: EncryptionKey) : InputStream? {
        // Reads the full input, Base64-decodes the IV and secret from the key and decrypts with
        // AES-CTR, which keeps the output the same length as the input.
        val decryptedStream = input?.readBytes()?.let { inputData ->
            val iv = Base64.decode(key.initializationVector, Base64.DEFAULT)
            val secret = Base64.decode(key.secret, Base64.DEFAULT)
            val decryptedData = decryption(inputData, iv, secret, "AES/CTR/NoPadding")
            ByteArrayInputStream(decryptedData)
        }

        // A missing input fails here instead of yielding null.
        return decryptedStream as InputStream
    }

    fun decryptMeta(data: ByteArray, secret: String?) : String? {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "decryptMeta(): secret exists = ${secret != null}", null)
        }
        var result: String? = null
        try {
            // The first 16 bytes are the CBC IV and the rest is ciphertext. With NoPadding the
            // ciphertext length must be a multiple of 16, and data shorter than 16 bytes fails the
            // slice. Either failure is caught and leaves result null. For 48 bytes of data, 32
            // bytes are decrypted.
            secret?.nullIfEmptyString()?.let { cipher ->
                val metaData = data.copyOfRange(16, data.size)
                val iv = data.copyOf(16)
                val secretClear = Base64.decode(cipher, Base64.DEFAULT)
                val decryptedData = decryption(metaData, iv, secretClear, "AES/CBC/NoPadding")
                result = String(decryptedData, Charsets.UTF_8)
            } ?: run {
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(Logger.Priority.WARNING, TAG, "Secret is empty!", null)
                }
                result = String(data, Charsets.UTF_8)
            }
        } catch (e: Throwable) {
            if (Logger.Priority.ERROR >= Logger.minPriority) {
                Logger.log(Logger.Priority.ERROR, TAG, "decryptMeta()", e)
            }
        }

        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, TAG, "decryptMeta(): is result empty = ${result.isNullOrEmpty()}", null)
        }
        return result
    }

    // endregion
}
