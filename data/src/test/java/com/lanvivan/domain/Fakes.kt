package com.lanvivan.domain

import java.lang.reflect.Proxy

/**
 * An implementation of interface [T] that answers the named methods (getters as getX) and
 * records every call; any other method fails the test.
 */
class Fake<T : Any>(type: Class<T>, private val answers: Map<String, (Array<out Any?>) -> Any?>) {

    val calls = mutableListOf<Pair<String, List<Any?>>>()

    @Suppress("UNCHECKED_CAST")
    val instance: T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        val arguments = args ?: emptyArray()
        calls += method.name to arguments.toList()
        val answer = answers[method.name] ?: throw AssertionError("unexpected call: ${method.name}")
        answer(arguments)
    } as T

    fun calledNames() = calls.map { it.first }
}

inline fun <reified T : Any> fake(vararg answers: Pair<String, (Array<out Any?>) -> Any?>) =
    Fake(T::class.java, answers.toMap())
