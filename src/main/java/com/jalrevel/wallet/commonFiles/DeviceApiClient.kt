/*
 * Wraps a GoogleApiClient set up for location services and Google sign-in with email, built once
 * for the activity given to the constructor. With enableAutoManage, the client is tied to that
 * activity's lifecycle, and failures are reported back to this object. onStart and onStop connect
 * and disconnect the client, and isConnected reports its state. authenticate launches the sign-in
 * screen, and its result returns to the activity under request code 60591. The connection
 * callbacks only log.
 */
package com.jalrevel.wallet.commonFiles

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.startActivityForResultCompat

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices

class DeviceApiClient(activity: FragmentActivity) : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    var TAG: String? = javaClass.simpleName
    private var mGoogleApiClient: GoogleApiClient? = null

    init {
        if (mGoogleApiClient == null) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
            mGoogleApiClient = GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build()
        }
    }

    fun onStart() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient!!.connect()
        }
    }

    fun onStop() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient!!.disconnect()
        }
    }

    fun getmGoogleApiClient(): GoogleApiClient? = mGoogleApiClient

    /**
     * Nothing is done on connect; callers check isConnected or use getmGoogleApiClient.
     */
    override fun onConnected(hint: Bundle?) {}
    override fun onConnectionSuspended(i: Int) {
        LogJalreVel.e(TAG, "onConnectionSuspended: $i")
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // Logs the whole result, its error code and its message on separate lines.
        LogJalreVel.e(TAG, "onConnectionFailed: $connectionResult")
        LogJalreVel.e(TAG, "onConnectionFailed code: " + connectionResult.errorCode)
        LogJalreVel.e(TAG, "onConnectionFailed message: " + connectionResult.errorMessage)
    }

    val isConnected: Boolean
        get() = mGoogleApiClient != null && mGoogleApiClient!!.isConnected

    fun authenticate(activity: WalletAppCompatActivity?) {
        // Without a client there is no intent, and with a null activity nothing is launched, so
        // the method returns quietly in both cases.
        val signInIntent = if (mGoogleApiClient != null) Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient!!) else null
        if (signInIntent != null && activity != null) {
            // Request code under which the Google sign-in result comes back
            activity.startActivityForResultCompat(signInIntent, 60591)
        }
    }
}
