/*
 * Hashes file contents with MD5, SHA-1 or SHA-256 into uppercase hex, and measures the sizes of
 * files and directories. The streaming variants feed the digest 1 KB at a time, while calculateMd5
 * loads the whole file into memory first.
 */
package com.lanvivan.common

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

fun File.md5(): String = FileInputStream(this).let {
    val buffer = ByteArray(1024)
    val digest = MessageDigest.getInstance("MD5")
    var numRead: Int
    do {
        numRead = it.read(buffer)
        if (numRead > 0) {
            digest.update(buffer, 0, numRead)
        }
    } while (numRead != -1)
    it.close()
    digest.digest().toHex()
}

fun File.sha1(): String = FileInputStream(this).let {
    val buffer = ByteArray(1024)
    val digest = MessageDigest.getInstance("SHA-1")
    var numRead: Int
    do {
        numRead = it.read(buffer)
        if (numRead > 0) {
            digest.update(buffer, 0, numRead)
        }
    } while (numRead != -1)
    it.close()
    digest.digest().toHex()
}

/**
 * Uppercase hex SHA-256 digest of the file contents, in the same form as md5().
 */
fun calculateSha256(file: File): String = FileInputStream(file).use {
    val buffer = ByteArray(1024)
    val digest = MessageDigest.getInstance("SHA-256")
    var numRead = it.read(buffer)
    while (numRead != -1) {
        digest.update(buffer, 0, numRead)
        numRead = it.read(buffer)
    }
    digest.digest().toHex()
}

fun calculateMd5(file: File): String = MessageDigest.getInstance("MD5").digest(file.readBytes()).toHex()

/**
 * listFiles returns null for a plain file, which then falls back to its own length. Directories
 * are summed recursively, and an empty one gives 0.
 */
fun File.totalSize(): Long = listFiles()?.map { if (it.isFile) it.length() else it.totalSize() }?.sum() ?: length()

/**
 * Division floors, so 2047 bytes gives 1.
 */
fun File.sizeInKb(): Int = totalSize().toKilobytes().toInt()

private fun ByteArray.toHex(): String {
    val builder = StringBuilder(size * 2)
    val digits = "0123456789ABCDEF"
    this.forEach {
        // Each byte gives two digits, high nibble first: -85 (0xAB) gives shr 4 and 0xf = 10,
        // which is 'A', and then 11, which is 'B'.
        builder.append(digits[it.toInt() shr 4 and 0xf])
        builder.append(digits[it.toInt() and 0xf])
    }
    return builder.toString()
}

fun Long.toKilobytes() = this / 1024

fun Long.bytesToMegabytes() = this / 1024 / 1024

fun Long.bytesToMegabytesFloat() = this / 1024f / 1024f / 1024f
