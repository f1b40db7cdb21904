/*
 * Finds the device's position and turns it into a UserLocation holding coordinates and a city
 * name, which it publishes through LiveData and saves to UserStorage. requestDeviceLocation is the
 * entry point. It registers high-accuracy updates and reads the last known location. When that
 * location is present, requestCurrentCity looks up the city on a worker thread. When it is absent,
 * the saved location is used instead. removeCallback unregisters the callback that was registered
 * last.
 */
package com.jalrevel.wallet.commonFiles

import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import co.jalrevel.wallet.entities.UserLocation
import co.jalrevel.wallet.ui.menu.accounts.creditcardapi.tools.JalrevelException
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.system.CrashLog
import co.jalrevel.wallet.util.system.UserStorage
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.io.IOException
import java.util.Locale
import kotlin.concurrent.thread

class LocationViewModel (application: Application) : AndroidViewModel(application) {

    val fusedLocationProviderClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(application)
    /**
     * Asks for high-accuracy fixes every 10000 ms, that is, every 10 seconds.
     */
    private val locationRequest = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = 10000
    }
    /**
     * Holds the callback so that removeCallback can unregister the same object. It stays null
     * until initUpdate runs.
     */
    private var mLocationCallback: LocationCallback? = null
    var lastLocation = MutableLiveData<UserLocation>()


    // Falls back to the stored location when nothing has been observed yet
    get() {
        // Setting LiveData.value has to happen on the main thread, so the first read of an empty
        // lastLocation must come from there. Once a value is set, UserStorage is no longer read.
        if (field.value == null) {
            field.value = UserStorage.getUserLocation()
        }
        return field
    }


    private fun initUpdate() {
        // Each call makes a new callback and overwrites the field, so removeCallback can only
        // reach the most recent one.
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
            }
        }
        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            mLocationCallback as LocationCallback,
            Looper.getMainLooper()
        )
            .addOnSuccessListener { }
            .addOnFailureListener { }
    }


    // The geocoder may wait on the network, so the lookup runs off the main thread and only the
    // LiveData update is posted back to it.
    private fun requestCurrentCity(location: Location) = thread {
        val geocoder = Geocoder(getApplication(), Locale.getDefault())
        var addresses: List<Address>? = null


        try {

            // Asks for at most one address. If either exception below is caught, addresses stays
            // null and the code takes the empty-city branch.
            addresses = geocoder.getFromLocation(
                location.latitude,
                location.longitude,
                1)
        } catch (e: IOException) {
            CrashLog.logException(e)

            LogJalreVel.e("Geocoder Service not available:", e.message)
        } catch (e: IllegalArgumentException) {
            CrashLog.logException(e)
            LogJalreVel.e("Invalid latitude or longitude values for geocoder:", e.message)

        }
        val result:UserLocation
        // A null or empty list still gives a result that keeps the coordinates, with the city set
        // to "".
        if (addresses != null && addresses.isNotEmpty()) {

            result = UserLocation(location.latitude, location.longitude, addresses[0].locality)

            Handler(Looper.getMainLooper()).post { lastLocation.value = result }
        } else {
            result= UserLocation(location.latitude, location.longitude, "")
            Handler(Looper.getMainLooper()).post { lastLocation.value = result }

        }
        // Runs on the worker thread, so it can finish before or after the posted LiveData update.
        // The saved value becomes the fallback for the getter and for a null location.
        UserStorage.setUserLocation(result)

    }

    fun checkLocationSolver(resolve: Boolean, activity: AppCompatActivity, result: (Boolean) -> Unit) {
        // Calls back true at once and does not use resolve or activity.
        result.invoke(true)

    }


    fun requestDeviceLocation() {
        initUpdate()
        val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplication())
        // A SecurityException here makes the method return without touching lastLocation.
        // initUpdate has already run outside this try.
        val locationTask = try {
            mFusedLocationClient.lastLocation
        } catch (e: SecurityException) {
            LogJalreVel.e("Exception: %s", e.message)
            return
        }
        // The completion listener runs on the main thread, which setting LiveData.value requires;
        // requestCurrentCity hands its lookup to a thread of its own.
        locationTask.addOnCompleteListener {
            // If the task fails, nothing happens and lastLocation keeps its previous value.
            if (it.isSuccessful) {
                val currentLocation = it.result
                if (currentLocation != null) {
                    requestCurrentCity(currentLocation)
                } else {
                    LogJalreVel.d("Location error", "Current location is null. Using defaults.")
                    LogJalreVel.e("Location error", "Current location is null. Using defaults.", JalrevelException("Current location is null. Using defaults."))


                    // If nothing has been saved either, lastLocation stays as it is.
                    UserStorage.getUserLocation()?.let {
                        lastLocation.value = it
                    }


                }
            }
        }
    }

    fun removeCallback() {
        // Does nothing if initUpdate has never run.
        mLocationCallback?.let {
            fusedLocationProviderClient.removeLocationUpdates(it)
                .addOnSuccessListener {}
                .addOnFailureListener {}
        }
    }

}
