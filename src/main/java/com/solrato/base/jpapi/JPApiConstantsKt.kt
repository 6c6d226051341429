/*
 * Host type ids passed to JPApiConstants.getHost, where only TRACK_URL gets its own host.
 */
@file:JvmName("JPApiConstantsKt")

package com.solrato.base.jpapi

const val TRACK_URL = 1
const val NEW_URL = 2
