/*
 * Returns the first point of interest with the given id, or null for a null id or no match.
 */
package co.jalrevel.wallet.extentions

import co.jalrevel.wallet.entities.PointOfInterest

fun ArrayList<PointOfInterest>.filterPoi(poiId: String?): PointOfInterest? {
    poiId?.let { poiID ->
        return this
                .filter { it.id == poiID }
                .getOrNull(0)
    }
    return null
}
