package com.lanvivan.downloader.base.resolver.space

/**
 * Returns true only when at least the requested bytes were freed.
 */
interface IOutOfSpaceResolver {
    // return is resolved or not
    fun resolve(requiredSpaceByte: Long): Boolean
}
