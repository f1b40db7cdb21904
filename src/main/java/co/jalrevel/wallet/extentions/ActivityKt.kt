/*
 * Activity helpers for running work after layout and for reacting to the on-screen keyboard.
 * willAppear and doOnRootViewLayout delay a callback: the first until the decor view handles a
 * posted message, the second until the content view has been laid out. isKeyboardVisible guesses
 * keyboard state by comparing the visible window frame with the root view height.
 * manageBottomNavigationViewKeyboard reads IME insets instead, and resizes the bottom navigation
 * whenever insets are applied.
 */
package co.jalrevel.wallet.extentions

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomnavigation.BottomNavigationView

fun Activity.willAppear(runnable: Runnable) {
    // The runnable runs on a later turn of the main looper, after any messages already queued
    // ahead of it.
    window.decorView.post {
        runnable.run()
    }
}
/**
 * Invokes [action] when the root view of this activity is laid out.
 */
fun Activity.doOnRootViewLayout(action: Activity.() -> Unit) {
    val rootView = window.decorView.findViewById<View>(android.R.id.content)
    // When the view is already laid out and has no pending layout request, another layout callback
    // may never come, so the action runs at once.
    if (ViewCompat.isLaidOut(rootView) && !rootView.isLayoutRequested) {
        action()
    } else {
        rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // The listener removes itself first so the action runs only once, on the first
                // layout change.
                view.removeOnLayoutChangeListener(this)
                this@doOnRootViewLayout.action()
            }
        })
    }
}

/**
 * Get the root activity view
 */
fun Activity.getRootView(): View {
    return findViewById(android.R.id.content)
}

/**
 * Get the root activity view
 */
fun getActivityRoot(activity: Activity): View {
    // rootView is the top of the whole view hierarchy, not the content frame returned by
    // getContentRoot.
    return getContentRoot(activity).rootView
}

/**
 * Get the content root of the activity
 */
fun getContentRoot(activity: Activity): ViewGroup {
    return activity.findViewById(android.R.id.content) as ViewGroup
}

private const val KEYBOARD_MIN_HEIGHT_RATIO = 0.15

/**
 * Whether the keyboard is opened or not
 */
fun Activity.isKeyboardVisible(): Boolean {
    val r = Rect()

    val activityRoot = getActivityRoot(this)
    activityRoot.getWindowVisibleDisplayFrame(r)

    val contentRoot = getContentRoot(this)

    val location = IntArray(2)
    contentRoot.getLocationOnScreen(location)

    // The keyboard height is estimated as the part of the root that lies below the visible frame.
    // For example, with a root height of 2000, a frame height of 1100 and the content top at 100,
    // the difference is 800. That is more than the 300 gap (15% of 2000), so the result is true.
    val heightDiff = activityRoot.rootView.height - r.height() - location[1]
    val heightGap = activityRoot.rootView.height * KEYBOARD_MIN_HEIGHT_RATIO
    return heightDiff > heightGap
}

/**
 * Manages the BottomNavigationView when the keyboard is opened
 */
fun Activity.manageBottomNavigationViewKeyboard(bottomNavigationView: BottomNavigationView?) {
    window.decorView.setOnApplyWindowInsetsListener { view, insets ->
        val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets, view)

        // Visibility comes from the IME inset type, so no frame measuring is needed here.
        val isKeyboardVisible = insetsCompat.isVisible(WindowInsetsCompat.Type.ime())

        val layoutParams = bottomNavigationView?.layoutParams

        if (isKeyboardVisible) {
            layoutParams?.height = -3
        } else {
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Assigning layoutParams again makes the view request a new layout; when the view is null,
        // both calls are skipped.
        bottomNavigationView?.layoutParams = layoutParams
        // Passing the insets on keeps the decor view's default inset handling, which setting a
        // listener otherwise replaces.
        view.onApplyWindowInsets(insets)
    }
}
