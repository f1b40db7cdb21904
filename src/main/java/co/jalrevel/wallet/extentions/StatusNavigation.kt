/*
 * Extension functions that restyle the system bars of a WalletAppCompatActivity's window. Each
 * does nothing below its API gate, which is API 26 for the black status bar variant and API 27 for
 * the other two. Each one overwrites the decor view's whole systemUiVisibility with only the
 * light-navigation-bar flag, so any visibility flags set earlier are cleared. Each then enables
 * drawing of the system bar backgrounds before setting a bar color.
 */
package co.jalrevel.wallet.extentions

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.WalletAppCompatActivity

fun WalletAppCompatActivity.setStatusBlackNavigation() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val decor = window.decorView

        //View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR > This code sets the navigation bar icons to dark.
        decor.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        // Without this window flag the window does not draw the bar backgrounds, so the colors set
        // below would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.BLACK

    }
}

fun WalletAppCompatActivity.setDarkBlueStatus() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        val decor = window.decorView
        decor.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val color = getColorCompat(R.color.blue_dark_color)
        window.statusBarColor = color
    }
}

fun WalletAppCompatActivity.setWhiteNavigation() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        val decor = window.decorView

        //View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR > This code sets the navigation bar icons to dark.
        decor.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val color = getColorCompat(R.color.white_default_color)
        // Only the navigation bar color changes here; the status bar keeps whatever color it
        // already had.
        window.navigationBarColor = color
    }
}
