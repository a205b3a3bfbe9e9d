package com.lanvivan.data.utils

import com.lanvivan.data.remote.results.Result
import com.lanvivan.domain.utils.ErrorResponse
import com.lanvivan.domain.utils.ResultWrapper
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException
import rx.Single

/** Throws UnsuccessfulResultException when the result carries an error. */
fun filterUnsuccessfulResult(result: Result) {
    if (!result.isSuccessful) throw UnsuccessfulResultException(result)
}

/** Turns a result that carries an error into UnsuccessfulResultException in the stream. */
fun <T : Result> Single<T>.filterUnsuccessfulResult(): Single<T> = doOnSuccess { filterUnsuccessfulResult(it) }

/** The value, or NullResultException when there is none. */
fun <T> T?.orThrow(): T = this ?: throw NullResultException()

/**
 * Runs the call: its value, an HTTP error with its code and parsed body, or a network failure.
 */
suspend fun <T> safeApiCall(call: suspend () -> T): ResultWrapper<T> = try {
    ResultWrapper.Success(call())
} catch (e: HttpException) {
    val body = e.response()?.errorBody()?.string()
    val error = try {
        Gson().fromJson(body, ErrorResponse::class.java)
    } catch (t: Exception) {
        null
    }
    ResultWrapper.GenericError(e.code(), error)
} catch (e: IOException) {
    ResultWrapper.NetworkException
}

fun File.asBodyPart(name: String): MultipartBody.Part =
    MultipartBody.Part.createFormData(name, this.name, RequestBody.create(MediaType.parse("application/octet-stream"), this))

fun File.asImageBodyPart(name: String): MultipartBody.Part =
    MultipartBody.Part.createFormData(name, this.name, RequestBody.create(MediaType.parse("image/*"), this))
