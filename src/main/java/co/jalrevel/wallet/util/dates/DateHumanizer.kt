/*
 * Turns a millisecond timestamp into a short relative phrase such as "just now", "N minutes ago"
 * or "in N days", using the given Context's string resources. Once the gap from now passes the
 * seven-day band, it falls back to a dd/MM/yyyy date. humanizer picks the past or future ladder
 * from the sign of the gap. Each ladder then reads the clock again and measures the gap in whole
 * truncated units.
 */
package co.jalrevel.wallet.util.dates

import android.content.Context

import co.jalrevel.wallet.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class DateHumanizer( val context : Context ) {
    /**
     * A timestamp equal to the current millisecond counts as past, so it takes the "ago" ladder.
     */
    fun humanizer( dateValueInMillis: Long): String {
        val diff: Long = dateValueInMillis - System.currentTimeMillis()
        return if (diff <= 0) {
            getPrettyDateAgo(dateValueInMillis)
        } else {
            getPrettyDateLater(dateValueInMillis)
        }
    }

    private fun getPrettyDateAgo(dateValueInMillis: Long): String {
        val diff = System.currentTimeMillis() - dateValueInMillis
        // TimeUnit.convert truncates toward zero. For example, 90,000 ms gives seconds 90 and
        // minutes 1, so the result is a_minute_ago. A gap of 3 days and 5 hours gives days 3.
        val seconds = TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS)
        val minutes = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS)
        val hours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS)
        val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)

        // The checks run from the smallest unit to the largest, and the first match wins. A gap
        // under 2 seconds, including a timestamp slightly in the future, reads as just now.
        return if (seconds <= 1) {
            context.getString(R.string.just_now)
        } else if (minutes < 1)  {
            context.getString(R.string.seconds_ago, seconds)
        } else if (minutes == 1L) {
            context.getString(R.string.a_minute_ago)
        } else if (hours < 1) {
            context.getString(R.string.minutes_ago, minutes)
        } else if (hours == 1L) {
            context.getString(R.string.an_hour_ago)
        } else if (days < 1) {
            context.getString(R.string.hours_ago, hours)
        } else if (days == 1L) {
            context.getString(R.string.a_day_ago)
        } else if (days <= 7L) {
            context.getString(R.string.days_ago, days)
        } else {
            // SimpleDateFormat uses the default locale and time zone, so the printed day can vary
            // by device.
            SimpleDateFormat("dd/MM/yyyy").format(Date(dateValueInMillis))
        }
    }

    private fun getPrettyDateLater(dateValueInMillis: Long): String {
        val diff = dateValueInMillis - System.currentTimeMillis()
        val seconds = TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS)
        val minutes = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS)
        val hours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS)
        val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)

        // Mirrors the past ladder with the future string resources, applied to the gap up to the
        // future timestamp.
        return if (seconds <= 1) {
            context.getString(R.string.just_now)
        } else if (minutes < 1)  {
            context.getString(R.string.in_seconds, seconds)
        } else if (minutes == 1L) {
            context.getString(R.string.in_a_minute)
        } else if (hours < 1) {
            context.getString(R.string.in_minutes, minutes)
        } else if (hours == 1L) {
            context.getString(R.string.in_an_hour)
        } else if (days < 1) {
            context.getString(R.string.in_hours, hours)
        } else if (days == 1L) {
            context.getString(R.string.in_a_day)
        } else if (days <= 7L) {
            context.getString(R.string.in_days, days)
        } else {
            SimpleDateFormat("dd/MM/yyyy").format(Date(dateValueInMillis))
        }
    }
}
