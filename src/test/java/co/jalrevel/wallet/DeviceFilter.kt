package co.jalrevel.wallet

import android.widget.Filter
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Filters as a device does: on the filter's own thread, the results arriving later on the main looper.
 * Robolectric's built-in shadow filters at once, inside setText, which a device never does
 * (PhoneSignupFragment.setDefaultCode reads the country list while it sets the spinner's text).
 * Named in src/test/resources/robolectric.properties.
 */
@Implements(Filter::class)
class DeviceFilter {
    @RealObject
    private lateinit var realObject: Filter

    @Implementation
    protected fun filter(constraint: CharSequence?, listener: Filter.FilterListener?) {
        reflector(FilterReflector::class.java, realObject).filter(constraint, listener)
    }

    @ForType(Filter::class)
    interface FilterReflector {
        @Direct
        fun filter(constraint: CharSequence?, listener: Filter.FilterListener?)
    }
}
