/*
 * Kotlin extensions that forward stream, image and file encryption to CryptoUtils on a worker
 * thread. They also serialize objects through the shared Mapper as JSON before encrypting them to
 * a file, or after decrypting them from one.
 */
package com.lanvivan.data.utils

import android.content.Context
import androidx.annotation.WorkerThread
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.domain.model.EncryptionKey
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

@WorkerThread
fun InputStream.decrypt(context: Context): InputStream? =
  CryptoUtils.decrypt(context, this)

@WorkerThread
fun InputStream.encrypt(context: Context): InputStream? =
  CryptoUtils.encrypt(context, this)

/**
 * Unlike the InputStream variants, a null result here is turned into IllegalStateException.
 */
@WorkerThread
fun OutputStream.encrypt(context: Context): OutputStream =
  CryptoUtils.encrypt(context, this) ?: throw IllegalStateException()

@WorkerThread
@Throws(
  InvalidAlgorithmParameterException::class,
  InvalidKeyException::class,
  NoSuchAlgorithmException::class,
  BadPaddingException::class,
  IllegalBlockSizeException::class,
  NoSuchPaddingException::class
)
/**
 * A null key, or a null result from CryptoUtils, yields the original stream unchanged instead of
 * failing.
 */
fun InputStream.decryptImage(key: EncryptionKey?): InputStream {
  if (key == null) return this
  return CryptoUtils.decryptImage(this, key) ?: return this
}

@WorkerThread
inline fun <reified T> File.decryptJson(context: Context): T {
  val json = CryptoUtils.decryptAndReadFileAsString(context, this)
  val type = object : TypeToken<T>() {}.type
  return Mapper.instance.fromJsonType(json, type)
}

@WorkerThread
fun Any.encryptJsonAndSave(context: Context, file: File) {
  val json = Mapper.instance.toJson(this)
  CryptoUtils.encryptAndWriteStringToFile(context, file, json!!)
}
