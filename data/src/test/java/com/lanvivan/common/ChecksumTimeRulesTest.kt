/*
 * Tests two helpers: calculateSha256 must equal a SHA-256 hex digest of the whole file, and
 * TimeConverter.convert must turn Unix seconds into milliseconds.
 */
package com.lanvivan.common

import com.lanvivan.common.time.TimeConverter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

class ChecksumTimeRulesTest {

    @Test
    fun uploadChecksumsAreHexDigestsOfTheWholeFile() {
        // Longer than one 1 KB read, so every chunk must reach the digest.
        val file = File.createTempFile("upload", ".epub").apply {
            writeBytes(ByteArray(1500) { 'a'.code.toByte() })
            deleteOnExit()
        }
        // "%02X" gives two uppercase hex digits per byte, so the 32-byte digest becomes 64
        // characters with leading zeros kept.
        val expected = java.security.MessageDigest.getInstance("SHA-256").digest(file.readBytes())
            .joinToString("") { "%02X".format(it) }
        assertEquals(expected, calculateSha256(file))

        // A zero-byte file must still give the fixed digest, not an empty string.
        File.createTempFile("empty", ".epub").apply {
            deleteOnExit()
            assertEquals("E3B0C44298FC1C149AFBF4C8996FB92427AE41E4649B934CA495991B7852B855", calculateSha256(this))
        }
    }

    @Test
    fun subscriptionExpiryInUnixSecondsBecomesJavaMillis() {
        // 1_700_000_000 seconds times 1000 gives 1_700_000_000_000 milliseconds.
        assertEquals(1_700_000_000_000L, TimeConverter.convert(1_700_000_000L))
    }
}
