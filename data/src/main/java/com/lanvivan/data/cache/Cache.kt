/*
 * Empty interface that DiskCache implements with its key and value types.
 */
package com.lanvivan.data.cache

interface Cache<K, V> {

}
