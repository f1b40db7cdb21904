/*
 * Holds a map rectangle's north-east and south-west corners, both null until set.
 */
package com.jalrevel.wallet.commonFiles

import com.google.android.gms.maps.model.LatLng

class BoundingBox {
    var northEast: LatLng? = null
    var southWest: LatLng? = null
}
