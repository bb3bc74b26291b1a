/*
 * Turns an epoch-millisecond timestamp into a short elapsed-time label such as "5m" or "2y" by
 * comparing it with the device clock.
 */
package com.live.optube.features.messages.viewholders

import kotlin.math.roundToInt

object ChatUtil {

    fun fromTimeStampToPastTime(previous: Long?): String{

        // A missing timestamp gives an empty label, not a number.
        if(previous==null) return ""

        val current = System.currentTimeMillis()
        val diff = (current-previous).toDouble()


        val minuteInMS=1000.0*60.0
        val hourInMS=60.0*minuteInMS
        val dayInMS=24.0*hourInMS
        val monthInMS=30.0*dayInMS
        // Months are a fixed 30 days and years 365 days, so a 400-day gap reads "1y".
        val yearInMS=365.0*dayInMS


        // Units are tested from smallest up, and the first threshold above diff picks the unit.
        // For example, 90,000 ms fails the minute test and gives 1.5 minutes, which rounds to
        // "2m". A future timestamp makes diff negative and lands in the seconds branch.
        return when {
            diff < minuteInMS -> {
                // Seconds
                val seconds = diff / 1000
                "${seconds.roundToInt()}s"
            }
            diff < hourInMS -> {
                // Minutes
                val minutes = diff / minuteInMS
                "${minutes.roundToInt()}m"
            }
            diff < dayInMS -> {
                // Hours
                val hours = diff / hourInMS
                "${hours.roundToInt()}h"
            }
            diff < monthInMS -> {
                // Days
                val days = diff / dayInMS
                "${days.roundToInt()}d"
            }
            diff < yearInMS -> {
                // Months
                val months = diff / monthInMS
                "${months.roundToInt()}mo"
            }
            else -> {
                // Years
                val years = diff / yearInMS
                "${years.roundToInt()}y"
            }
        }
    }
}
