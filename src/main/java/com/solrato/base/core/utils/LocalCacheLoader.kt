/*
 * Keeps each key's loader result for the life of this instance.
 */
package com.solrato.base.core.utils

class LocalCacheLoader<T> {

    private val cache = HashMap<String, T>()


    @Synchronized
    fun load(key: String, loader: () -> T): T {
        // Calls run one at a time, and a loader that returns null makes the !! throw.
        return cache.getOrPut(key) {
            loader.invoke()
        }!!
    }
}
