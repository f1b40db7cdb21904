package co.jalrevel.wallet.util.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Turns the pages like a card flipping around its vertical axis instead of sliding them. When
 * scalable, the page also shrinks while it turns.
 */
class CardFlipPageTransformer : ViewPager2.PageTransformer {

    private var scalable = true

    fun setScalable(scalable: Boolean) {
        this.scalable = scalable
    }

    override fun transformPage(page: View, position: Float) {
        // Pages stay in place; only the one less than half turned is visible.
        page.translationX = -position * page.width
        page.cameraDistance = page.width * 20f
        page.visibility = if (abs(position) < 0.5f) View.VISIBLE else View.INVISIBLE
        page.rotationY = 180f * position
        if (scalable) {
            val scale = 1f - abs(position) / 2f
            page.scaleX = scale
            page.scaleY = scale
        }
    }
}
