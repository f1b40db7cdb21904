/*
 * A text field that shows a person icon at its trailing edge and runs the parameterOpenContactList
 * callback when a touch is released over that icon. Every constructor calls buildView, which sets
 * the icon and installs the touch listener. Setting hiddenButtonContactList to true removes the
 * icon and makes the listener ignore touches. Setting it back to false runs buildView again. The
 * callback must be assigned before the icon can be tapped.
 */
package co.jalrevel.wallet.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import co.jalrevel.wallet.R
import com.rengwuxian.materialedittext.MaterialEditText

class JalrevelEditOpenContacs : MaterialEditText {

    /**
     * This is lateinit, so a release over the icon before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parameterOpenContactList: () -> Unit

    var hiddenButtonContactList: Boolean = false
        set(value) {
            field = value
            if (field) {
                // This clears all four compound drawables, not only the contact icon.
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                // This re-adds the icon and registers a new touch listener, which replaces the
                // previous one.
                buildView()
            }
        }

    constructor(context: Context?) : super(context) {
        buildView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        buildView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        buildView()
    }

    private fun buildView() {
        setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.ic_person_black_24_px, 0
        )
        // Opens the contact list when the touch is released over the trailing drawable
        this.setOnTouchListener { _, motionEvent ->
            if (hiddenButtonContactList) {
                return@setOnTouchListener false
            }

            if (motionEvent.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }

            // Index 2 is the right drawable, the one buildView sets.
            if (compoundDrawables[2] != null) {
                // The hit zone is the last icon-width pixels of the view; with width 1000 and a
                // 72-pixel icon, x must be at least 928.
                if (motionEvent.x >= (width - compoundDrawables[2].bounds.width())) {
                    callContactList(parameterOpenContactList)
                    // Returning true consumes the release, so the field's own touch handling does
                    // not run for it.
                    return@setOnTouchListener true
                } else {
                    return@setOnTouchListener false
                }
            }

            return@setOnTouchListener false
        }
    }

    private fun callContactList(parameterOpenContactList: () -> Unit) {
        parameterOpenContactList()
    }
}
