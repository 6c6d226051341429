/*
 * Weekdays are numbered 1 to 7, and day never throws because every constant sets a value.
 */
package com.solrato.base.data.makemoneybean

enum class WeekDay(private val dayValue: Int?) {
    MON(1),
    TUES(2),
    WED(3),
    THURS(4),
    FRI(5),
    SATE(6),
    SUN(7);

    val day: Int get() =  dayValue!!
}
