/*
 * Downloads web images through OkHttp and decrypts them with the key carried in the image string.
 */
package com.lanvivan.app.comics.data

import android.content.Context
import android.util.Base64
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.data.utils.decryptImage
import com.lanvivan.domain.model.EncryptionKey
import com.google.gson.reflect.TypeToken
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.InputStream
import java.nio.charset.Charset

open class ImageDownloader(
        context: Context,
        private val httpClient: OkHttpClient
) : BaseImageDownloader(context) {

    // for http:// or https://
    override fun getStreamFromNetwork(imageUri: String, extra: Any?): InputStream? {
        // Expects the form built by buildImageKey: url, then a bar, then Base64 of the key's JSON,
        // with limit 2 keeping any further bars in the key part. The key is decoded as UTF-8 JSON
        // into an EncryptionKey for decryptImage, and a missing body gives null.
        val (uri, keyJson) = imageUri.split("|", limit = 2)
        val imageResponse = httpClient.newCall(Request.Builder().url(uri).build()).execute()

        return imageResponse.body()?.byteStream()?.decryptImage(Mapper.instance.fromJsonType(Base64.decode(keyJson, Base64.DEFAULT).toString(Charset.forName("UTF-8")), object : TypeToken<EncryptionKey>() {}.type))
    }
}
