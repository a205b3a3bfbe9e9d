/*
 * Predicate that ends a countdown once no milliseconds remain, including negative values.
 */
package com.lanvivan.domain.usecase.user

internal object TimeoutExpired : (Long) -> Boolean {

    override fun invoke(msLeft: Long): Boolean = msLeft <= 0L
}
