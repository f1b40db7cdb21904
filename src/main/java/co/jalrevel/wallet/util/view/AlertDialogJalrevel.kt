/*
 * Builds a custom-laid-out dialog on top of the AppCompat AlertDialog. Builder setters record
 * text, icon, buttons, listeners and icon sizes in one AlertParams object. create() reads those
 * values once: it inflates the layout, hides or shows each part, styles the buttons, wires the
 * clicks and wraps the result in AlertDialogJalrevel. Calling a setter after create() has no
 * effect on a dialog already built. Callers then show() or dismiss() that wrapper.
 */
package co.jalrevel.wallet.util.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.TextViewStyleApplier

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.AlertDialogJalrevelBinding
import co.jalrevel.wallet.databinding.AlertDialogJalrevelMessageFragmentBinding
import co.jalrevel.wallet.extentions.dpFor
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.setVisibleOrGone

import com.airbnb.paris.ExtendableStyleBuilder

import java.lang.ref.WeakReference

/**
 * Wraps a built dialog together with the params it came from and the style objects made for its
 * two buttons; instances come from Builder.create().
 */
class AlertDialogJalrevel(
    val alert: AlertDialog,
    val p: AlertParams? = null,
    var positiveButtonStyle: ButtonStyle,
    var negativeButtonStyle: ButtonStyle
) {


    fun show() {
        // The window background is set before show(), so the dialog appears with the
        // white_alert_radius drawable from its first frame.
        alert.window?.setBackgroundDrawableResource(R.drawable.white_alert_radius);
        alert.show()
    }

    fun dismiss() {
        alert.dismiss()
    }

    class Builder {

        /**
         * Holds every value that the setters collect; create() reads it and then hands the same
         * instance to the wrapper it returns.
         */
        private var P: AlertParams = AlertParams()

        private var alertDialogBuilder: AlertDialog.Builder? = null

        constructor(context: Context?) {
            // Only a weak reference is kept, so the builder does not hold the context alive. If
            // the context is collected, the resource-id setters store null and create() returns
            // null.
            P.contextWeakReference = WeakReference(context)
        }

        /**
         * Every part starts hidden and is shown only when its data is present. A title is centred
         * only when an icon is also set, so the two line up in one column.
         */
        fun apply(view: AlertDialogJalrevelBinding) {
            //Icon
            view.iconImage.setVisibleOrGone(false)
            P.mIconId?.let {
                view.iconImage.setVisibleOrGone(true)
                view.iconImage.setImageResource(it)
            }
            // This runs after the resource-id branch, so if both a drawable and an id are set, the
            // drawable is the one displayed.
            P.mIcon?.let {
                view.iconImage.setVisibleOrGone(true)
                view.iconImage.setImageDrawable(it)
            }

            //Title
            view.titleText.setVisibleOrGone(false)
            P.mTitle?.let {
                view.titleText.setVisibleOrGone(true)
                view.titleText.text = it

                if (P.mIcon != null || P.mIconId != null) {
                    view.titleText.textAlignment = View.TEXT_ALIGNMENT_CENTER
                }
            }

            //ButtonStyles
            applyButtonStyles(view)
        }


        /**
         * Chooses the button layout: both buttons present gives negative on the left and positive
         * on the right. With one button, whichever has text is centred. With no text, both stay
         * hidden.
         */
        private fun applyButtonStyles(view: AlertDialogJalrevelBinding) {
            view.positiveButton.setVisibleOrGone(false)
            view.negativeButton.setVisibleOrGone(false)

            if (applyButtonBoothStyles(view = view)) {
                return
            }

            //Align positiveButton
            if (applyButtonStyle(
                    view.positiveButton,
                    P.mPositiveButtonText,
                    R.style.AlertDialogJalrevelButton_Center
                )
            ) {
                // Only a positive button is present, so the negative one stays hidden.
                return
            }

            //Align negativeButton
            applyButtonStyle(
                view.negativeButton,
                P.mNegativeButtonText,
                R.style.AlertDialogJalrevelButton_Center
            )

        }

        /**
         * Returns true only when both texts are non-null, after styling both buttons; otherwise it
         * changes nothing and the caller falls through to the single-button case.
         */
        private fun applyButtonBoothStyles(view: AlertDialogJalrevelBinding): Boolean {

            //Positive Null
            if (P.mPositiveButtonText == null) {
                return false
            }

            //Negative Null
            if (P.mNegativeButtonText == null) {
                return false
            }

            //Both Has Data
            //Align Left
            applyButtonStyle(
                view.negativeButton,
                P.mNegativeButtonText,
                R.style.AlertDialogJalrevelButton_Left
            )

            //Align Right
            applyButtonStyle(
                view.positiveButton,
                P.mPositiveButtonText,
                R.style.AlertDialogJalrevelButton_Right
            )

            return true
        }


        /**
         * Shows the button with the given text and applies the style resource through Paris.
         * Returns false and leaves the button hidden when the text is null, which lets callers
         * chain the fallbacks.
         */
        private fun applyButtonStyle(
            button: Button,
            dataButton: CharSequence?,
            styleResourceId: Int
        ): Boolean {

            if (dataButton == null) {
                return false
            }

            button.setVisibleOrGone(true)
            button.text = dataButton

            val builder = ExtendableStyleBuilder<TextView>()
            builder.add(styleResourceId)
            TextViewStyleApplier(button).apply(builder.build())

            return true
        }


        fun create(): AlertDialogJalrevel? {
            // A null result means the context was collected before create(); callers must handle a
            // missing dialog.
            val context = P.contextWeakReference?.get() ?: return null
            alertDialogBuilder = AlertDialog.Builder(context)

            // The empty FrameLayout is attached as the dialog's view first, so the binding below
            // can be inflated straight into it with attachToRoot set to true.
            val parentview = FrameLayout(context)

            alertDialogBuilder?.setView(parentview)

            val dialog = alertDialogBuilder?.create() ?: return null


            val binding = AlertDialogJalrevelBinding.inflate(dialog.layoutInflater, parentview, true)

            apply(binding)

            //IconHeight
            if (P.mIconHeightTemp != ViewGroup.LayoutParams.WRAP_CONTENT && P.mIconHeightTemp != ViewGroup.LayoutParams.MATCH_PARENT) {
                binding.iconImage.layoutParams.height =
                    binding.root.dpFor(size = (P.mIconHeightTemp).toFloat()).toInt()
            } else {
                binding.iconImage.layoutParams.height = P.mIconHeightTemp
            }

            //IconWidth
            if (P.mIconWidthTemp != ViewGroup.LayoutParams.WRAP_CONTENT && P.mIconWidthTemp != ViewGroup.LayoutParams.MATCH_PARENT) {
                binding.iconImage.layoutParams.width =
                    binding.root.dpFor(size = (P.mIconWidthTemp).toFloat()).toInt()
            } else {
                binding.iconImage.layoutParams.width = P.mIconWidthTemp
            }


            // Both style objects are built from the params as they stand at create() time; later
            // edits to the params do not reach these buttons.
            val positiveButtonStyle = ButtonStyle(
                context,
                binding.positiveButton,
                P.mPositiveButtonStyleParams
            )
            val negativeButtonStyle = ButtonStyle(
                context,
                binding.negativeButton,
                P.mNegativeButtonStyleParams
            )

            alertDialogBuilder?.setCancelable(P.mCancelable)

            // The lambda runs before the DialogInterface listener. Each overload of
            // setPositiveButton replaces only its own listener kind, so calling both overloads
            // leaves both listeners set. The dialog is always dismissed afterwards.
            binding.positiveButton.setOnClickListenerDebounce {
                P.mPositiveButtonListener?.invoke()
                P.mPositiveButtonListenerInterface?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                dialog.dismiss()
            }

            // Same order as the positive button: lambda first, then the interface listener with
            // BUTTON_NEGATIVE, then dismiss.
            binding.negativeButton.setOnClickListenerDebounce {
                P.mNegativeButtonListener?.invoke()
                P.mNegativeButtonListenerInterface?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                dialog.dismiss()
            }

            addContainerView(dialog, binding)
            dialog.setCanceledOnTouchOutside(false)

            dialog.setCancelable(false)

            // May be null when setOnDismissListener was never called.
            dialog.setOnDismissListener(P.mOnDismissListener)

            return AlertDialogJalrevel(dialog, P, positiveButtonStyle, negativeButtonStyle)

        }

        fun setIconHeightTemp(height: Int): Builder {
            P.mIconHeightTemp = height
            return this
        }

        fun setIconWidthTemp(width: Int): Builder {
            P.mIconWidthTemp = width
            return this
        }


        /**
         * A message takes priority: when one is set, any custom view from setView or setViewLayout
         * is never added.
         */
        private fun addContainerView(
            dialog: AlertDialog,
            binding: AlertDialogJalrevelBinding
        ) {
            //Try Add Message
            if (addMessageIfRequired(dialog, binding)) {
                return
            }
            //Try Add View
            addViewIfRequired(binding)

        }

        private fun addMessageIfRequired(
            dialog: AlertDialog,
            dialogBinding: AlertDialogJalrevelBinding
        ): Boolean {
            val mMessage = P.mMessage ?: return false

            // Inflated without a parent; its layout params come from addView on the container
            // below.
            val binding = AlertDialogJalrevelMessageFragmentBinding.inflate(dialog.layoutInflater)
            binding.messageText.setText(mMessage)
            binding.messageText.text = mMessage

            // The container is emptied first, so only the message view is left inside it.
            dialogBinding.container.removeAllViews()
            dialogBinding.container.addView(binding.root)

            // Mirrors the title rule in apply(): the message is centred only when an icon is
            // present.
            if (P.mIcon != null || P.mIconId != null) {
                binding.messageText.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }

            return true
        }


        private fun addViewIfRequired(
            binding: AlertDialogJalrevelBinding
        ): Boolean {
            // Returns false, leaving the container untouched, when no view was set.
            val mView = P.mView ?: return false

            binding.container.removeAllViews()
            binding.container.addView(mView)

            return true
        }


        /**
         * Returns the inflated view instead of the Builder, so callers can find and fill child
         * views before create(). It returns null, and leaves the stored view unchanged, when the
         * activity is null.
         */
        fun setViewLayout(activity: Activity?, @LayoutRes resource: Int): View? {
            val view =
                activity?.layoutInflater?.inflate(resource, null, false) ?: return null
            P.mView = view
            return view
        }

        fun setCanceledOnTouchOutside(cancelable: Boolean): Builder {
            P.mCanceledOnTouchOutside = cancelable
            return this
        }

        fun setView(view: View): Builder {
            P.mView = view
            return this
        }


        /**
         * The lambda changes the existing params object in place rather than replacing it.
         * Repeated calls add their changes together, starting from the blue default colour.
         */
        fun setPositiveButtonStyleParams(params: (ButtonStyleParams) -> Unit): Builder {
            params.invoke(P.mPositiveButtonStyleParams)
            return this
        }

        /**
         * Same as the positive variant, starting from the red default colour in AlertParams.
         */
        fun setNegativeButtonStyleParams(params: (ButtonStyleParams) -> Unit): Builder {
            params.invoke(P.mNegativeButtonStyleParams)
            return this
        }

        fun setIcon(iconId: Int): Builder {
            P.mIconId = iconId
            return this
        }

        /**
         * The resource is resolved now, not in create(). If the context is already gone, the title
         * becomes null and stays hidden.
         */
        fun setTitle(titleId: Int): Builder {
            P.mTitle = P.contextWeakReference?.get()?.getText(titleId)
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            P.mTitle = title
            return this
        }

        fun setIcon(icon: Drawable?): Builder {
            P.mIcon = icon
            return this
        }

        fun setIcon(title: CharSequence): Builder {
            P.mTitle = title
            return this
        }

        /**
         * Resolved immediately, like setTitle(Int). A null result means no message view is added,
         * so a custom view, if set, is shown instead.
         */
        fun setMessage(messageId: Int): Builder {
            P.mMessage = P.contextWeakReference?.get()?.getText(messageId)
            return this
        }

        fun setMessage(message: CharSequence?): Builder {
            P.mMessage = message
            return this
        }


        /**
         * The text resource is resolved here. If the context is gone, the text is null and the
         * button stays hidden.
         */
        fun setPositiveButton(
            textId: Int,
            listener: (() -> Unit)? = null
        ): Builder {
            P.mPositiveButtonText = P.contextWeakReference?.get()?.getText(textId)
            P.mPositiveButtonListener = listener

            return this
        }


        fun setPositiveButton(
            text: CharSequence?,
            listener: (() -> Unit)? = null
        ): Builder {
            P.mPositiveButtonText = text
            P.mPositiveButtonListener = listener
            return this
        }

        fun setPositiveButton(
            textId: Int,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            P.mPositiveButtonText = P.contextWeakReference?.get()?.getText(textId)
            P.mPositiveButtonListenerInterface = listener
            return this
        }


        fun setPositiveButton(
            text: CharSequence?,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            P.mPositiveButtonText = text
            P.mPositiveButtonListenerInterface = listener
            return this
        }

        /**
         * Like setPositiveButton: a null resolved text keeps the negative button hidden and
         * changes the layout chosen by applyButtonStyles.
         */
        fun setNegativeButton(
            textId: Int,
            listener: (() -> Unit)? = null
        ): Builder {
            P.mNegativeButtonText = P.contextWeakReference?.get()?.getText(textId)
            P.mNegativeButtonListener = listener
            return this
        }

        fun setNegativeButton(
            text: CharSequence?,
            listener: (() -> Unit)? = null
        ): Builder {
            P.mNegativeButtonText = text
            P.mNegativeButtonListener = listener
            return this
        }

        fun setNegativeButton(
            textId: Int,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            P.mNegativeButtonText = P.contextWeakReference?.get()?.getText(textId)
            P.mNegativeButtonListenerInterface = listener
            return this
        }

        fun setNegativeButton(
            text: CharSequence?,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            P.mNegativeButtonText = text
            P.mNegativeButtonListenerInterface = listener
            return this
        }


        fun setCancelable(cancelable: Boolean): Builder {
            P.mCancelable = cancelable
            return this
        }

        fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
            P.mOnDismissListener = onDismissListener
            return this
        }


    }


    /**
     * Plain mutable holder shared by the Builder and the wrapper; any default left in place is
     * what create() uses.
     */
    class AlertParams() {

        var contextWeakReference: WeakReference<Context?>? = null

        var mPositiveButtonText: CharSequence? = null
        var mNegativeButtonText: CharSequence? = null

        var mTitle: CharSequence? = null
        var mMessage: CharSequence? = null
        var mView: View? = null

        var mPositiveButtonListener: (() -> Unit)? = null
        var mNegativeButtonListener: (() -> Unit)? = null
        var mPositiveButtonListenerInterface: DialogInterface.OnClickListener? = null
        var mNegativeButtonListenerInterface: DialogInterface.OnClickListener? = null

        var mIconId: Int? = null
        var mIcon: Drawable? = null

        var mCancelable: Boolean = false

        var mOnKeyListener: DialogInterface.OnKeyListener? = null

        var mOnDismissListener: DialogInterface.OnDismissListener? = null

        var mOnCancelListener: DialogInterface.OnCancelListener? = null

        /**
         * Read by create(). A plain number goes through dpFor; the WRAP_CONTENT and MATCH_PARENT
         * constants are copied unchanged. Both size defaults are 83.
         */
        var mIconHeightTemp: Int = 83
        var mIconWidthTemp: Int = 83

        /**
         * Each button gets its own params object, so changes to one do not affect the other.
         */
        var mPositiveButtonStyleParams: ButtonStyleParams =
            ButtonStyleParams(enabledColor = R.color.blue_default_color)

        var mNegativeButtonStyleParams: ButtonStyleParams =
            ButtonStyleParams(enabledColor = R.color.red_default_color)

        var mCanceledOnTouchOutside: Boolean = true


    }


}
