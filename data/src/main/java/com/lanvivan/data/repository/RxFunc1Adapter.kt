/*
 * Wraps a Kotlin function so that RxJava 1 can call it as Func1.
 */
package com.lanvivan.data.repository

import rx.functions.Func1

internal class RxFunc1Adapter(private val function: (Any?) -> Any?) : Func1<Any?, Any?> {
    override fun call(o: Any?): Any? {
        return function(o)
    }
}
