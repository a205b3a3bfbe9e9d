/*
 * Records which of the given properties differ between two objects, prints them, and can copy the
 * differing values onto a target. createDiff is the only way to build one: it keeps each property
 * whose values differ by equals. applyDiff then sets each of those properties on the receiver to
 * the value read from other.
 */
package com.lanvivan.common

import kotlin.reflect.KMutableProperty1

class ClassDiff<T> private constructor(
        private val diffProps: List<KMutableProperty1<Any, Any?>>,
        private val old: Any,
        private val other: Any,
        private val className: String
) {
    fun isEmpty(): Boolean {
        return diffProps.isEmpty()
    }

    /**
     * The old value comes first; for example, a changed name prints as "User-Diff(name=[a, b])".
     */
    override fun toString(): String = diffProps.joinToString(
            prefix = "$className-Diff(",
            postfix = ")",
            separator = ", ") {
        val name = it.name
        val oldValue = it.get(old)
        val newValue = it.get(other)
        "$name=[$oldValue, $newValue]"
    }

    companion object {

        fun <T> Any.applyDiff(diff: ClassDiff<T>) {
            diff.diffProps.forEach {
                it.set(this, it.get(diff.other))
            }
        }

        fun <T: Any> createDiff(
                one: T,
                other: T,
                className: String,
                vararg props: KMutableProperty1<Any, Any?>
        ): ClassDiff<Any> =
                props.mapNotNull { if (it.get(one) != it.get(other)) it else null }.let {
                    ClassDiff(it, one, other, className)
                }
    }
}
