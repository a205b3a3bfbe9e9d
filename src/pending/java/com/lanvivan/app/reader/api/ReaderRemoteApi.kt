/*
 * Declares the Retrofit endpoints the reader calls: raw document content by document uuid and
 * relative path, and book metadata parsed into BookMetadata.
 */
package com.lanvivan.app.reader.api

import com.lanvivan.app.reader.model.BookMetadata
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

internal interface ReaderRemoteApi {

    @GET("a/4/d/{id}/contents/{path}")
    fun getDocumentContent(@Path("id") documentUuid: String,
                           @Path("path") path: String): Call<ResponseBody>

    @GET("api/v5/books/{book_uuid}/metadata/v4")
    fun getBookMetadata(@Path("book_uuid") bookUuid: String): Call<BookMetadata>
}
