/*
 * Shows a full-screen tutorial overlay that cannot be cancelled and steps through a list of items,
 * one per touch. For each item, loadItem draws the title, an optional hand image, a highlight
 * circle at (cx, cy) and a rotated arrow placed beside it, then advances actualIndex. When an item
 * yields null or the list runs out, the dialog dismisses itself and calls onFinished. loadItem
 * returns early until both the view and the context from configItems exist, so whichever of
 * onViewCreated and configItems runs second draws the first item.
 */
package co.jalrevel.wallet.ui.homeTutorial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.LayoutFullScreenDialogBinding
import co.jalrevel.wallet.extentions.pxFromDpi
import co.jalrevel.wallet.extentions.setVisibleOrGone

class TutorialDialog : DialogFragment() {
    private var _binding: LayoutFullScreenDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    var activityContext: Context? = null

    var arrowImageView: ImageView? = null

    var items: ArrayList<Item> = arrayListOf()

    var onFinished: (() -> Unit)? = null
    /**
     * Index of the next item to show; it rises by one per rendered item and is never reset.
     */
    var actualIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutFullScreenDialogBinding.inflate(inflater, container, false)

        // The back key and outside taps do not close the dialog, so only running out of items ends
        // it.
        isCancelable = false

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arrowImageView = binding.arrowImageView

        // Each touch on the overlay advances one step.
        binding.frameLayout.onTouch = {
            loadItem()
        }
        loadItem()
    }

    fun configItems(context: Context, items: ArrayList<Item>) {
        activityContext = context

        this.items = items
        loadItem()
    }

    private fun loadItem() {
        // If the view is gone, configItems has not run or the arrow view is not yet bound, nothing
        // happens and the index stays put.
        val messageTextView = _binding?.messageTextView ?: return
        val arrowImageView = this.arrowImageView ?: return
        val context = this.activityContext ?: return

        // The item's lambda runs when the item is reached; a null result ends the tutorial even if
        // later items exist.
        val data = items.getOrNull(actualIndex)?.data?.invoke()
        if (data != null) {
            actualIndex++

            arrowImageView.setVisibleOrGone(true)

            messageTextView.text = context.resources.getString(data.title)

            // An imageId of 0 or below hides the hand indicator.
            if(data.imageId > 0) {
                binding.handIndicatorView.setVisibleOrGone(true)
                binding.handIndicatorView.setImageResource(data.imageId)
            } else {
                binding.handIndicatorView.setVisibleOrGone(false)
            }

            // Without an arrow, setCircle is not called for this item.
            if (data.arrow == null)
                    arrowImageView.setVisibleOrGone(false)
            else
            {
                binding.frameLayout.setCircle(
                    data.cx,
                    data.cy,
                    context.pxFromDpi(data.radius)
                )

                val params = FrameLayout.LayoutParams(
                    context.pxFromDpi(data.arrow.imageWidth).toInt(),
                    context.pxFromDpi(data.arrow.imageHeight).toInt()
                )

                // cx is used as pixels, but the adjustment is in dp and is converted. With originX
                // 0 the adjustment is -25 dp, which centres the 50 dp arrow on cx.
                params.leftMargin = data.cx.toInt() + context.pxFromDpi(data.arrow.originXAdjust).toInt()
                // Top arrows move down by half the radius and bottom arrows move up by half the
                // radius, both in dp. Example with radius 40 and originY 10: TopLeft gives 30 dp
                // below cy. BottomLeft gives 10 - 127 - 20 = -137 dp, so the arrow's bottom edge
                // sits 10 dp above cy.
                val adjustValue = when (data.arrow) {
                    is Arrow.TopLeft -> data.arrow.originYAdjust + data.radius / 2
                    is Arrow.TopRight -> data.arrow.originYAdjust + data.radius / 2
                    is Arrow.BottomLeft -> data.arrow.originYAdjust - data.radius / 2
                    is Arrow.BottomRight -> data.arrow.originYAdjust - data.radius / 2
                }
                params.topMargin = data.cy.toInt() + context.pxFromDpi(adjustValue).toInt()
                arrowImageView.setImageResource(data.arrow.image)
                arrowImageView.layoutParams = params
                arrowImageView.rotation = data.arrow.angleResult
            }
        } else {
            // Dismisses before the callback, so onFinished runs after the dialog has been told to
            // close.
            dismiss()
            onFinished?.invoke()
        }
    }

    override fun getTheme(): Int = R.style.DialogFullScreenTheme


    data class ItemData(
        @StringRes val title: Int,
        @DrawableRes val imageId: Int,
        val cx: Float,
        val cy: Float,
        val radius: Float,
        val arrow: Arrow?
    )

    /**
     * The four corner variants differ only in their drawable and in how originY is measured.
     */
    sealed class Arrow {
        data class TopLeft(val originX: Float, val originY: Float, val angle: Float) : Arrow()
        data class TopRight(val originX: Float, val originY: Float, val angle: Float) : Arrow()
        data class BottomLeft(val originX: Float, val originY: Float, val angle: Float) : Arrow()
        data class BottomRight(val originX: Float, val originY: Float, val angle: Float) : Arrow()

        val originXAdjust: Float
            get() {
                return when (this) {
                    is TopLeft -> this.originX - (this.imageWidth / 2)
                    is TopRight -> this.originX - (this.imageWidth / 2)
                    is BottomLeft -> this.originX - (this.imageWidth / 2)
                    is BottomRight -> this.originX - (this.imageWidth / 2)
                }
            }

        /**
         * For the bottom variants, originY marks the arrow's bottom edge, so the image height is
         * subtracted.
         */
        val originYAdjust: Float
            get() {
                return when (this) {
                    is TopLeft -> this.originY
                    is TopRight -> this.originY
                    is BottomLeft -> this.originY - this.imageHeight
                    is BottomRight -> this.originY - this.imageHeight
                }
            }

        val angleResult: Float
            get() {
                return when (this) {
                    is TopLeft -> this.angle
                    is TopRight -> this.angle
                    is BottomLeft -> this.angle
                    is BottomRight -> this.angle
                }
            }

        /**
         * Every variant has a fixed size of 127 by 50 dp.
         */
        val imageHeight: Float
            get() {
                return when (this) {
                    is TopLeft -> 127f
                    is TopRight -> 127f
                    is BottomLeft -> 127f
                    is BottomRight -> 127f
                }
            }

        val imageWidth: Float
            get() {
                return when (this) {
                    is TopLeft -> 50f
                    is TopRight -> 50f
                    is BottomLeft -> 50f
                    is BottomRight -> 50f
                }
            }


        @get:DrawableRes
        val image: Int
            get() {
                // Only TopLeft uses arrow_left; the other three share arrow_right.
                return when (this) {
                    is TopLeft -> R.drawable.arrow_left
                    is TopRight -> R.drawable.arrow_right
                    is BottomLeft -> R.drawable.arrow_right
                    is BottomRight -> R.drawable.arrow_right
                }
            }
    }

    data class Item(val data: () -> ItemData?)
}
