package co.jalrevel.wallet.util.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatButton

/**
 * A Button with protection for multiple clicks.
 * This class is inherited from the [AppCompatButton].
 */
class Button : AppCompatButton, View.OnClickListener {

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle)

    /* Keeps track of the last click time stamp */
    private var lastClickTime: Long = 0

    /* Keeps track of the listener */
    var listener: View.OnClickListener? = null

    /**
     * Registers a callback to be invoked when this view is clicked.
     *
     * @param l The click listener.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        listener = l
        // The button registers itself as the real listener so every click passes through the
        // throttle in onClick.
        super.setOnClickListener(this)
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Clicks within 1000 ms of the last accepted click are dropped. For example, with clicks
        // at 0, 600 and 1200 ms, the click at 600 ms is ignored. elapsedRealtime is unaffected by
        // wall-clock changes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        listener?.onClick(v)
    }
}
