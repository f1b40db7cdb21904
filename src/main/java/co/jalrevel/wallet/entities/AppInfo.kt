/*
 * Builds a snapshot of device, app and location details for the current install. `create` sets
 * every `lateinit` field from several sources: Android `Build` constants, the given device id, the
 * optional location, the stored FCM token and the first matching network address. Use `create`
 * rather than the bare constructor, because reading a field that was never set throws. When the
 * location or one of its parts is null, that field becomes an empty string.
 */
package co.jalrevel.wallet.entities

import android.os.Build
import co.jalrevel.wallet.util.system.SystemStorage
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections

class AppInfo {
    lateinit var ip: String
    lateinit var imei: String
    lateinit var vendor: String
    lateinit var model: String
    lateinit var os: String
    lateinit var appVersion: String
    lateinit var osVersion: String
    lateinit var latitude: String
    lateinit var longitude: String
    lateinit var fcmToken: String
    lateinit var city: String


    companion object {
        fun create(deviceId: String, location: UserLocation?): AppInfo {
            return AppInfo().apply {
                // With `true`, this is the first non-loopback IPv4 address found, or an empty
                // string if none exists or the lookup fails.
                ip = getIPAddress(true)
                imei = deviceId
                vendor = Build.MANUFACTURER
                model = Build.MODEL
                os = "Android"
                osVersion = Build.VERSION.SDK_INT.toString()
                appVersion = "2.2.4"
                latitude = location?.latitude?.toString() ?: ""
                longitude = location?.longitude?.toString() ?: ""
                // The `!!` throws a NullPointerException when no token is stored, so `create`
                // fails instead of returning an object with `fcmToken` unset.
                fcmToken = SystemStorage.getFcmToken()!!
                city = location?.city ?: ""
            }
        }

        /**
         * Walks every interface and each of its addresses in enumeration order and returns the
         * first one that matches the requested family. Any exception stops the search and falls
         * through to return an empty string.
         */
        private fun getIPAddress(useIPv4: Boolean): String {
            try {
                val interfaces: List<NetworkInterface> =
                    Collections.list(NetworkInterface.getNetworkInterfaces())
                for (intf in interfaces) {
                    val addrs: List<InetAddress> = Collections.list(intf.getInetAddresses())
                    for (addr in addrs) {
                        if (!addr.isLoopbackAddress) {
                            val sAddr: String = addr.hostAddress
                            // IPv6 text forms always contain a colon and IPv4 forms never do.
                            val isIPv4 = sAddr.indexOf(':') < 0

                            if (useIPv4) {
                                if (isIPv4) return sAddr
                            } else {
                                if (!isIPv4) {
                                    val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                                    // For example, "fe80::1%wlan0" is cut at the '%' and returned
                                    // as "FE80::1".
                                    return if (delim < 0) sAddr.uppercase() else sAddr.substring(
                                        0,
                                        delim
                                    ).uppercase()
                                }
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
            } // exceptions are ignored
            return ""
        }
    }


}
