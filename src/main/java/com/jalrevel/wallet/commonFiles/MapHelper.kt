/*
 * Shows points of interest on a Google Map inside a host activity and steers its camera. Once the
 * map is ready, loadMapWithLocation centres the camera on a user location, installs the click and
 * load listeners, checks the location providers and requests POIs through onRequestPois.
 * iconForPoi adds one marker per POI and swaps in a remote logo through Picasso.
 * moveMapCamera(response) turns the response's bounding boxes into two camera updates, which are
 * played in order exactly once: first the complete box, then the zoomed box after a delay.
 * Host-supplied hooks provide the selected POI id, the promotion and the POI list, and receive
 * details-panel updates.
 */
package com.jalrevel.wallet.commonFiles

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import co.jalrevel.wallet.R
import co.jalrevel.wallet.entities.PointOfInterest
import co.jalrevel.wallet.entities.PoisResponse
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.UserLocation
import co.jalrevel.wallet.extentions.filterPoi
import co.jalrevel.wallet.ui.merchantmap.MapHelperable
import co.jalrevel.wallet.util.LogJalreVel

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * MissingPermission is suppressed because the one permission-guarded call, setting
 * isMyLocationEnabled, is wrapped in a SecurityException catch.
 */
@SuppressLint("MissingPermission")
class MapHelper(
    override val activity: () -> AppCompatActivity?,
    override val getLastLocation: () -> UserLocation?
) : OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnMapLoadedCallback, MapHelperable {
    // region variables
    private val defaultLocation = LatLng(4.624335, -74.063644)
    /**
     * Set by moveMapCamera(response); the animation in moveMapCamera() starts only when both
     * camera updates are non-null.
     */
    var cUZoomedBoundingBox: CameraUpdate? = null
    var cUCompleteBoundingBox: CameraUpdate? = null
    /**
     * Once true, moveMapCamera() returns at once, so the two-step animation runs at most once per
     * instance.
     */
    private var cameraAnimated: Boolean = false
    private var gMap: GoogleMap? = null
    /**
     * The marker whose POI id matched onGetPoiId when iconForPoi added it; a later match
     * overwrites it, and focusOnPoi does nothing while it is null.
     */
    private var tempMarker: Marker? = null
    /**
     * Keeps strong references to the pending Picasso targets, since Picasso holds targets weakly;
     * each target removes itself on success or failure.
     */
    private val poiTargets: MutableSet<PoisTarget> = hashSetOf()

    // Set Zoom in Camera Map
    private var defaultZoom: Float = 9f
    // endregion

    override var onRequestPois: ((Double, Double) -> Unit)? = null
    /**
     * Every hook is called with a safe call, so a hook the host never set is simply skipped.
     */
    override var onUpdatePOIDescription: ((poi: PointOfInterest) -> Unit)? = null
    override var onPoiDetailsVisibility: ((visibility: Int) -> Unit)? = null
    override var onGetPoiId: (() -> String?)? = null
    override var onGetPoiPromotion: (() -> Promotion?)? = null
    override var onGetPois: (() -> ArrayList<PointOfInterest>?)? = null
    override var onAlertDialogGpsDisabled: (() -> Unit)? = null

    /**
     * Updated from the tag of the last tapped marker.
     */
    override var clickedPoi: PointOfInterest? = null

    /**
     * Reads 0 until onMapReady has stored the map.
     */
    override val zoom: Float
        get() = gMap?.cameraPosition?.zoom ?: 0.0f

    override val existMap: Boolean
        get() = gMap != null

    var mapFragment: SupportMapFragment? = null

    init {
        // getMapAsync later calls onMapReady on this instance; until then gMap is null and the
        // map-dependent methods return early.
        mapFragment = activity.invoke()?.supportFragmentManager?.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment?.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        gMap = googleMap
        getLastLocation.invoke()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // iconForPoi stores the POI in each marker's tag, so the cast recovers the POI behind the
        // tapped marker.
        clickedPoi = marker.tag as PointOfInterest
        clickedPoi?.let {
            onUpdatePOIDescription?.invoke(it)
            onPoiDetailsVisibility?.invoke(View.VISIBLE)
        }
        // Returning false keeps the map's default marker behaviour, which centres the camera and
        // opens the info window.
        return false
    }

    override fun onMapClick(latLng: LatLng) {
        onPoiDetailsVisibility?.invoke(View.GONE)
    }

    override fun loadMapWithLocation(userLocation: UserLocation) {
        LogJalreVel.e("loadMapWithLocation postDelayed: %s", "postDelayed")
        // Nothing happens unless the map is ready and the location has both coordinates.
        gMap ?: return
        val lat = userLocation.latitude ?: return
        val lng = userLocation.longitude ?: return
        val latLng = LatLng(lat, lng)

        // Move Map Camera to Lat Lng
        gMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, defaultZoom))

        // Set Listener
        gMap?.setOnMarkerClickListener(this)
        // Marker taps show the details panel and map taps hide it.
        gMap?.setOnMapClickListener(this)

        // Show the user's location if the permission allows it
        try {
            // Throws SecurityException when location permission is missing; the map then stays
            // without the my-location layer.
            gMap?.isMyLocationEnabled = true
        } catch (e: SecurityException) {
            LogJalreVel.e("Exception: %s", e.message)
        }

        // Check if the GPS is disabled
        verifyGpsEnabled()

        // Get POIs
        onRequestPois?.invoke(latLng.latitude, latLng.longitude)

        // Set on Map Loaded Callback
        gMap?.setOnMapLoadedCallback(this)

        // This can only act if iconForPoi has already set tempMarker.
        focusOnPoi()
    }

    // Get if the GPS or NETWORK are disabled
    private fun verifyGpsEnabled() {
        val locationManager = (activity.invoke()?.getSystemService(Context.LOCATION_SERVICE)) as LocationManager
        val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        // If the GPS and NETWORK are disabled
        if (!isNetworkEnabled && !isGpsEnabled) {
            // The alert fires only when both the network and GPS providers are off.
            onAlertDialogGpsDisabled?.invoke()
        }
    }


    override fun onMapLoaded() {
        // Safe to call early: moveMapCamera() waits until both bounding boxes exist.
        moveMapCamera()
    }

    /**
     * Falls back to defaultLocation when there is no last location; otherwise it calls
     * getLastLocation again for each coordinate and substitutes 0.0 for a missing one.
     */
    private fun getUserLatLng(): LatLng {
        return when (getLastLocation.invoke()) {
            null -> defaultLocation
            else -> LatLng(
                getLastLocation.invoke()?.latitude ?: 0.0,
                getLastLocation.invoke()?.longitude ?: 0.0
            )
        }
    }

    fun moveMapCamera() {
        if (cameraAnimated) return
        gMap ?: return

        if (cUCompleteBoundingBox != null && cUZoomedBoundingBox != null) {
            // Shows the complete box first; the zoomed box follows after the delay.
            gMap?.animateCamera(cUCompleteBoundingBox!!)

            // Obtain value of delay execution
            val delayZoom = 1000L * (onGetPoiPromotion?.invoke()?.zoomDelayInSeconds ?: 1)

            // Delayed execution zoomedBoundingBox
            Handler(Looper.getMainLooper()).postDelayed({
                gMap?.animateCamera(cUZoomedBoundingBox!!)
                // Once the zoomed box is shown, the camera moves closer to the selected marker if
                // there is one.
                focusOnPoi()
            }, delayZoom)
            // Set as soon as the work is scheduled, so a second call during the delay is ignored.
            cameraAnimated = true
        }
    }

    // Move the camera to the selected POI when it has a marker
    override fun focusOnPoi() {
        // poi is null when the list or the id hook is unset, or when filterPoi yields null.
        val poi = onGetPois?.invoke()?.filterPoi(onGetPoiId?.invoke())
        val marker = tempMarker

        poi?.takeIf {
            marker != null
        }?.let {
            // The zoom goes to the stored marker's position at level 14 over 250 ms, not to the
            // coordinates of the filtered POI.
            marker!!.showInfoWindow()

            // Set zoom according to the Map
            gMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 14.0f), 250, null)

            onPoiDetailsVisibility?.invoke(View.VISIBLE)
            onUpdatePOIDescription?.invoke(it)
        }
    }

    override fun iconForPoi(p: PointOfInterest) {
        val markerOptions = MarkerOptions()
        // A POI missing a coordinate is placed at 0.0 on that axis.
        markerOptions.position(LatLng(p.latitude ?: 0.0, p.longitude ?: 0.0))
        markerOptions.title(p.title)
        // Without an activity the method returns before any marker is added.
        val resources = activity.invoke()?.resources ?: return
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.pin, null)
        // The pin resource is read as a BitmapDrawable to obtain its bitmap.
        val bitmap = (drawable as BitmapDrawable).bitmap
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        val marker = gMap?.addMarker(markerOptions)

        if (p.id == onGetPoiId?.invoke()) {
            tempMarker = marker
        }

        // This tag is what onMarkerClick reads back.
        marker?.tag = p

        val mapLogoUrl = p.mapLogoUrl
        mapLogoUrl?.let {
            // A logo is fetched only for a non-empty URL on a marker that was actually added;
            // until it loads, the pin stays.
            if (mapLogoUrl.isNotEmpty() && marker != null) {
                val target = PoisTarget(marker)
                poiTargets.add(target)
                Picasso
                    .get()
                    .load(p.mapLogoUrl)
                    .into(target)
            }
        }
    }

    override fun moveMapCamera(response: PoisResponse?) {
        // Both camera updates are sized to the full display in pixels.
        val displayMetrics = activity.invoke()?.resources?.displayMetrics ?: return
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        val southWest = response?.completeBoundingBox?.southWest
        val northEast = response?.completeBoundingBox?.northEast
        // Only the complete box is null-checked; the zoomed box is expected to carry both corners
        // whenever the complete one does.
        if (southWest != null && northEast != null) {
            val bounds = LatLngBounds(southWest, northEast)
            // Padding is 50 pixels on each side.
            val padding = 50
            cUCompleteBoundingBox = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)

            val southWestZoomed = response.zoomedBoundingBox.southWest!!
            val northEastZoomed = response.zoomedBoundingBox.northEast!!
            val boundsZoomed = LatLngBounds(southWestZoomed, northEastZoomed)
            cUZoomedBoundingBox = CameraUpdateFactory.newLatLngBounds(boundsZoomed, width, height, padding)
            // Starts the animation now if the map is ready and has not animated yet; otherwise
            // onMapLoaded triggers it later.
            moveMapCamera()
        }
        // Runs whether or not the response had bounds.
        focusOnPoi()
    }


    /**
     * An inner class, so it can remove itself from poiTargets in the outer helper.
     */
    inner class PoisTarget(
        private val marker: Marker
    ) : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            // A null bitmap leaves the default pin in place.
            bitmap?.let { marker.setIcon(BitmapDescriptorFactory.fromBitmap(it)) }
            poiTargets.remove(this)
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            poiTargets.remove(this)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }
}
