/*
 * Declares a contract for a map helper. Its nullable function properties are hooks a host assigns
 * and the helper may call back. The methods act on the map and its points of interest. The
 * read-only values expose zoom, map existence and suppliers for the activity and the last
 * location.
 */
package co.jalrevel.wallet.ui.merchantmap

import android.app.Activity

import co.jalrevel.wallet.entities.PointOfInterest
import co.jalrevel.wallet.entities.PoisResponse
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.UserLocation

import java.util.ArrayList

interface MapHelperable {

    var onPoiDetailsVisibility: ((visibility: Int) -> Unit)?
    var onAlertDialogGpsDisabled: (() -> Unit)?
    var onUpdatePOIDescription: ((clickedPOI: PointOfInterest) -> Unit)?
    var onRequestPois: ((latitude: Double, longitude: Double) -> Unit)?
    var onGetPois: (() -> ArrayList<PointOfInterest>?)?
    var onGetPoiId: (() -> String?)?
    var onGetPoiPromotion: (() -> Promotion?)?
    var clickedPoi: PointOfInterest?

    fun iconForPoi(poi: PointOfInterest)
    fun focusOnPoi()
    fun moveMapCamera(response: PoisResponse?)
    fun loadMapWithLocation(userLocation: UserLocation)

    val zoom: Float
    /**
     * Exposed as functions, so each call can return a different value, including null.
     */
    val activity: () -> Activity?
    val existMap: Boolean
    val getLastLocation: () -> UserLocation?
}
