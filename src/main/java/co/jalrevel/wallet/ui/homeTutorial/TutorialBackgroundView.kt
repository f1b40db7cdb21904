package co.jalrevel.wallet.ui.homeTutorial

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Dims the screen behind the tutorial, leaving a see-through circle over the element being shown.
 * Every touch is taken and reported through onTouch.
 */
class TutorialBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var onTouch: (() -> Unit)? = null

    private var cx = 0f
    private var cy = 0f
    private var radius = 0f

    private val dimPaint = Paint().apply { color = Color.argb(178, 0, 0, 0) }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        setWillNotDraw(false)
        // A software layer lets CLEAR punch the hole through the dim colour only.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Centre and radius in pixels of the see-through circle.
     */
    fun setCircle(cx: Float, cy: Float, radius: Float) {
        this.cx = cx
        this.cy = cy
        this.radius = radius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        if (radius > 0f) canvas.drawCircle(cx, cy, radius, clearPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) onTouch?.invoke()
        return true
    }
}
