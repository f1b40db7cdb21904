/*
 * Context helpers that find the hosting Activity, convert between dp and pixels using display
 * metrics, and fetch drawables and colors through ContextCompat.
 */
package co.jalrevel.wallet.extentions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Unwraps ContextWrapper base contexts until an Activity appears, and returns null for a null
 * context or any context that is not a wrapper.
 */
fun Context?.getActivity(): Activity? {
    var context = this
    while (context !is Activity) {
        context = (context as? ContextWrapper)?.baseContext ?: return null
    }
    return context
}

fun Context.pxFromDpi(size: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, resources.displayMetrics)
}

/**
 * This is the inverse of pxFromDpi: at density 2.0, 48px gives 24dp.
 */
fun Context.dpiFromPx(size: Float): Float {
    return size / resources.displayMetrics.density
}

fun Context.getDrawableCompat(resource: Int?): Drawable? =
    if (resource != null) ContextCompat.getDrawable(this, resource) else null

fun Context.getColorCompat(id: Int) = ContextCompat.getColor(this, id)
