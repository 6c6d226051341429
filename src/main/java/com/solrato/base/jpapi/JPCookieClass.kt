package com.solrato.base.jpapi

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

object JPCookieClass {

    /**
     * Keeps the cookies each host sets for this process, so later calls to that host send them back.
     */
    val cookieJar: CookieJar = object : CookieJar {
        private val store = HashMap<String, List<Cookie>>()

        @Synchronized
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // Keyed by host only, in memory: a new cookie replaces a stored one with the same
            // name, and the others stay.
            val kept = store[url.host].orEmpty().filter { old -> cookies.none { it.name == old.name } }
            store[url.host] = kept + cookies
        }

        @Synchronized
        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val now = System.currentTimeMillis()
            // Expired cookies are skipped on read, not removed; they stay until one with the same
            // name replaces them.
            return store[url.host].orEmpty().filter { it.expiresAt > now && it.matches(url) }
        }
    }
}
