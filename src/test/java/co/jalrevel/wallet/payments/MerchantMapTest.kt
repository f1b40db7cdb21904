/*
 * Replaces the Google Maps renderer with reflection proxies so that the app's own map code runs on
 * the JVM. The test then feeds in a location and reads back the markers the app added, with their
 * point-of-interest tags. From there it taps the drugstore's marker, its delivery button and a
 * phone row, ending at a call intent. FakeMap must exist before onMapReady is called, because its
 * init installs the camera and bitmap factories that the app's map code calls into.
 */
package co.jalrevel.wallet.payments

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.Fixtures
import co.jalrevel.wallet.R
import co.jalrevel.wallet.StartApp.Companion.follow
import co.jalrevel.wallet.entities.PointOfInterest
import co.jalrevel.wallet.entities.UserLocation
import co.jalrevel.wallet.home.HomeSteps
import co.jalrevel.wallet.ui.merchantmap.ListPhoneActivity
import co.jalrevel.wallet.ui.merchantmap.PoisActivity
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The merchant map (POIs near the user's location) and the merchant's phone list with a call. */
@RunWith(RobolectricTestRunner::class)
class MerchantMapTest {

    /**
     * The map renderer is a device: this stands in for Google's map service behind the SDK's own GoogleMap,
     * answering every call with an empty value and keeping the markers the app adds.
     */
    private class FakeMap {
        /**
         * The internal marker delegate interface, found as the return type of addMarker rather
         * than named directly.
         */
        private val markerType = IGoogleMapDelegate::class.java.getMethod("addMarker", MarkerOptions::class.java).returnType
        /**
         * The marker proxies that addMarker returned, in the order the app added them.
         */
        private val added = mutableListOf<Any>()
        /** The markers on the map, as the SDK hands them to a click listener. */
        val markers get() = added.map { Marker::class.java.getConstructor(markerType).newInstance(it) }

        /**
         * Proxies any interface. hashCode, equals and toString are answered by identity, so
         * proxies work as map keys. Any other call goes to handler first. When the handler returns
         * NONE, the proxy answers false or zero for primitives, a nested fake for interface return
         * types, and null for anything else, including void and String.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> fake(type: Class<T>, handler: (java.lang.reflect.Method, Array<Any?>) -> Any? = { _, _ -> NONE }): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, args ->
                val a = args ?: emptyArray()
                when (m.name) {
                    "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
                    "equals" -> return@newProxyInstance proxy === a[0]
                    "toString" -> return@newProxyInstance "fake " + type.simpleName
                }
                // A handler may return null on purpose; only NONE falls through to the defaults.
                val r = handler(m, a)
                if (r !== NONE) r else when (val t = m.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Float.TYPE -> 0f
                    java.lang.Double.TYPE -> 0.0
                    java.lang.Long.TYPE -> 0L
                    else -> if (t.isInterface) fake(t) else null
                }
            } as T

        /** A marker keeps the tag the app gives it. */
        private fun marker(): Any {
            // Each marker keeps its own tag, captured by this closure.
            var tag: IObjectWrapper? = null
            return fake(markerType) { m, a ->
                when {
                    // A one-argument call carrying an ObjectWrapper is taken as setTag and stored.
                    // A later zero-argument call returning IObjectWrapper hands it back, so
                    // Marker.getTag returns the app's object.
                    a.size == 1 && a[0] is ObjectWrapper<*> -> { tag = a[0] as IObjectWrapper; null }
                    a.isEmpty() && m.returnType == IObjectWrapper::class.java && tag != null -> tag
                    else -> NONE
                }
            }
        }

        /**
         * Every addMarker call creates a new marker proxy and records it. All other delegate calls
         * get the defaults.
         */
        val map: GoogleMap = GoogleMap(fake(IGoogleMapDelegate::class.java) { m, _ ->
            if (m.name == "addMarker") marker().also { added += it } else NONE
        })

        init {
            // Sets the camera-update delegate, so CameraUpdateFactory calls the app makes return
            // fakes instead of failing as uninitialized.
            CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate::class.java))
            // Finds BitmapDescriptorFactory's one-parameter initializer by reflection and hands it
            // a fake of that parameter's own interface type.
            val bitmapFactory = BitmapDescriptorFactory::class.java.declaredMethods.first { it.name == "zza" && it.parameterTypes.size == 1 }
            bitmapFactory.invoke(null, fake(bitmapFactory.parameterTypes[0]))
        }

        /**
         * A sentinel distinct from every real answer, null included.
         */
        companion object { val NONE = Any() }
    }

    @Test
    fun mapShowsNearbyMerchantsAndCallsOne() {
        // Granted up front, so the location and call paths run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE)
        val map = HomeSteps.open(Fixtures.signedIn(), "Recargar en efectivo") as PoisActivity
        val renderer = FakeMap()
        // the map view is ready, then the device reports where the user is (Bogotá, Chapinero)
        (map.mapHelper as OnMapReadyCallback).onMapReady(renderer.map)
        // Setting the LiveData value notifies its observers; follow then lets the nearby-merchants
        // request finish.
        map.locationViewModel.lastLocation.value = UserLocation(4.6500, -74.0600, "Bogotá")
        follow(map)
        // Each added marker must carry a PointOfInterest tag, or this cast throws
        // ClassCastException.
        val near = renderer.markers.map { (it.tag as PointOfInterest).title }
        // The three merchants, in the order the app added their markers.
        assertEquals(listOf("Droguería La 72", "Tienda El Parque", "Papelería Central"), near)

        assertEquals(View.GONE, map.findViewById<View>(R.id.poiDetails)!!.visibility)
        // the user taps the drugstore's marker, then its delivery button, then its phone number
        (map.mapHelper as GoogleMap.OnMarkerClickListener).onMarkerClick(renderer.markers[0])
        assertEquals(View.VISIBLE, map.findViewById<View>(R.id.poiDetails)!!.visibility)
        assertEquals("Cl. 72 #10-34, Bogotá", map.findViewById<TextView>(R.id.poiAddress)!!.text.toString())
        map.findViewById<View>(R.id.deliveryPoiBtn)!!.performClick()
        val phones = follow(map) as ListPhoneActivity
        val list = phones.findViewById<RecyclerView>(R.id.recycler_phone_merchant_list)!!
        list.getChildAt(0).findViewById<View>(R.id.textViewPhoneNumber)!!.performClick()
        // Takes the activity started by the tap on the phone number.
        val call = shadowOf(phones).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+576015550172", call.dataString)
    }
}
