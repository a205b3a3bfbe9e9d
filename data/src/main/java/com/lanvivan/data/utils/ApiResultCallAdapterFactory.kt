/*
 * Wraps Retrofit's RxJava 2 adapters so that any emitted Result whose isSuccessful is false
 * becomes a stream error. The factory asks the lazily created RxJava 2 factory for a delegate and
 * wraps it. The wrapper adapts each call through that delegate, then maps every emitted item
 * through the success check.
 */
package com.lanvivan.data.utils

import com.lanvivan.data.remote.results.Result
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class ApiResultCallAdapterFactory : CallAdapter.Factory() {
  private val rxJava2CallAdapterFactory: RxJava2CallAdapterFactory by lazy { RxJava2CallAdapterFactory.create() }

  override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
    // A null delegate means the return type is not an RxJava type, so returning null lets Retrofit
    // try its next factory.
    val delegate = rxJava2CallAdapterFactory.get(returnType, annotations, retrofit)
      ?: return null
    @Suppress("UNCHECKED_CAST")
    return ApiResultCallAdapter(delegate as CallAdapter<Any, out Any>)
  }

  private class ApiResultCallAdapter<R>(
    private val rxJava2CallAdapter: CallAdapter<R, *>
  ) : CallAdapter<R, Any> {
    override fun adapt(call: Call<R>): Any {
      val result = rxJava2CallAdapter.adapt(call)
      // An exception thrown inside map turns into onError, while Completable emits no items and so
      // passes through unchanged.
      return when (result) {
        is Flowable<*> -> result.map { filterUnsuccessfulResult(it) }
        is Single<*> -> result.map { filterUnsuccessfulResult(it) }
        is Maybe<*> -> result.map { filterUnsuccessfulResult(it) }
        is Observable<*> -> result.map { filterUnsuccessfulResult(it) }
        is Completable -> result
        else -> error("Unknown RxJava observable type")
      }
    }

    /**
     * Delegating keeps the body converter parsing the inner element type.
     */
    override fun responseType(): Type {
      return rxJava2CallAdapter.responseType()
    }

    private fun filterUnsuccessfulResult(response: Any?): Any? {
      return when (response) {
        is Result -> {
          if (response.isSuccessful) {
            response
          } else {
            throw UnsuccessfulResultException(response)
          }
        }
        else -> response
      }
    }
  }
}
