/*
 * View extensions for an on-screen anchor point, VISIBLE/GONE toggling, debounced clicks, dp
 * conversion, Material corner backgrounds and code that runs once a view is measured. The two
 * setCorners overloads chain: the resource-based one turns dimension resources into dp values
 * inside a Corners object. The other overload converts those values back to pixels with dpFor and
 * sets a MaterialShapeDrawable as the background.
 */
package co.jalrevel.wallet.extentions

import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import co.jalrevel.wallet.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Returns the view's horizontal center and top edge in screen coordinates, e.g. a 200 px wide view
 * at (40, 300) gives x = 140, y = 300.
 */
fun View.locateOnWindow() : CoordinateLayout {
    // Pull screen coordinates in process and create response model
    val checkedPosition = IntArray(2)
    with(this) {
        getLocationOnScreen(checkedPosition)
        return CoordinateLayout(
                x = checkedPosition[0] + (this.width / 2),
                y = checkedPosition[1])
    }
}

fun View.setVisibilityParam(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

// Get or set view visible or gone
var View.visibleOrGone: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        this.visibility = if (value) View.VISIBLE else View.GONE
    }

@JvmName("showOrHide")
fun View.setVisibleOrGone(visible: Boolean) {
    visibleOrGone = visible
}

fun View.setOnClickListenerDebounce(debounceTime: Long = 2000, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // Clicks are dropped when the context yields no activity or that activity is
            // finishing.
            val activity = v.context.getActivity()
            if (activity != null) {
                if (activity.isFinishing)
                    return
            } else {
                return
            }

            // lastClickTime is per listener and is stamped only after action runs. A click within
            // debounceTime of that stamp is dropped, so with the 2000 ms default, clicks at 0,
            // 1500 and 2100 ms after a stamp run action only at 2100.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime){
                return
            }
            else{
                action()
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

/**
 * Converts dp to pixels for this view's display density, e.g. 8 dp at density 2.0 gives 16f.
 */
fun View.dpFor(size: Float) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, size,
    this.resources.displayMetrics
)

fun View.setCorners(
    corners: Corners,
    fillColor: Int = R.color.white_default_color,
    strokeColor: Int = R.color.white_default_color,
    strokeWidth: Float = 0f) {
    // Corners left null keep the model's default size.
    val material = ShapeAppearanceModel()
        .toBuilder()
        .apply {
            corners.apply {
                topLeft?.let { setTopLeftCornerSize(dpFor(it)) }
                topRight?.let { setTopRightCornerSize(dpFor(it)) }
                bottomLeft?.let { setBottomLeftCornerSize(dpFor(it)) }
                bottomRight?.let { setBottomRightCornerSize(dpFor(it)) }
            }
        }
        .build()
    val shapeDrawable = MaterialShapeDrawable(material)
    shapeDrawable.shadowCompatibilityMode = MaterialShapeDrawable.SHADOW_COMPAT_MODE_NEVER
    // fillColor and strokeColor are color resource ids, resolved against the view's context into
    // ColorStateLists.
    shapeDrawable.fillColor = ContextCompat.getColorStateList(context,fillColor)
    shapeDrawable.strokeWidth = strokeWidth
    shapeDrawable.strokeColor = ContextCompat.getColorStateList(context,strokeColor)

    ViewCompat.setBackground(this, shapeDrawable)
}

fun View.setCorners(
    radiusTopLeft: Int? = null,
    radiusTopRight: Int? = null,
    radiusBottomLeft: Int? = null,
    radiusBottomRight: Int? = null,
    fillColor: Int = R.color.white_default_color,
    borderColor: Int = R.color.white_default_color,
    borderWidth: Float = 0f) {
    // The pixel sizes read here are turned back into dp, since the other overload runs them
    // through dpFor.
    setCorners(
        Corners(
            topLeft = radiusTopLeft?.let { resources.getDimensionPixelSize(it) / resources.displayMetrics.density },
            topRight = radiusTopRight?.let { resources.getDimensionPixelSize(it) / resources.displayMetrics.density },
            bottomLeft = radiusBottomLeft?.let { resources.getDimensionPixelSize(it) / resources.displayMetrics.density },
            bottomRight = radiusBottomRight?.let { resources.getDimensionPixelSize(it) / resources.displayMetrics.density }
        ),
        fillColor,
        borderColor,
        borderWidth
    )
}

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.getColorCompat(id: Int) = requireContext().getColorCompat(id)

/**
 * The listener stays registered until a layout pass gives a positive width and height. It is
 * removed before f runs, so f runs once; a view that never gets a size never runs f.
 */
fun <T : View> T.afterMeasured(f: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}
