/*
 * Converts a Date to local date-time in the given zone, by default the system zone.
 */
package co.jalrevel.wallet.extentions

import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

fun Date.toLocalDateTime(zoneId:ZoneId = ZoneId.systemDefault()): LocalDateTime {
    return toInstant().atZone(zoneId).toLocalDateTime()

}
