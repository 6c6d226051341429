/*
 * Award count choices, where each constant carries its count in times.
 */
package com.solrato.base.data.makemoneybean

enum class TaskAwardTimes(val times: Int) {
    ZERO(0), ONE(1)
}
