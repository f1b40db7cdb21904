/*
 * Holds app configuration with defaults. `getSessionLifetimeTimeStamp` multiplies minutes by
 * 60,000, so the default of 15 gives 900,000 milliseconds.
 */
package co.jalrevel.wallet.entities

import java.util.HashMap

class ApplicationData {
    var forceUpdate:Boolean = false;
    var recommendedVersion:String = "";
    var latestVersion:String = "";
    var apiVersion:String = "";
    @JvmField
    var featureFlags = HashMap<String,Boolean>();
    var sessionLifetime:Int = 15;

    fun getSessionLifetimeTimeStamp(): Long {
        return sessionLifetime * 60_000L
    }

}
