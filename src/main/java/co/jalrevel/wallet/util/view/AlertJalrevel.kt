/*
 * Builds and runs a single configurable alert dialog with title, message, optional image, optional
 * text input and up to three buttons, or a cash-out variant that also shows amount, fee and total
 * rows. Construction inflates one layout, creates the AlertDialog and installs defaults: a
 * non-empty-text validator, a bordered negative button, a hidden error line and a non-cancelable
 * window. Callers then set listeners, a validator or visibilityInputLayout before calling show().
 * show() copies the current texts into the views and ties the input's validator to the positive
 * button's enabled state and colour. Every method picks its binding from layoutCode, and the input
 * field, Done key and positive click all share one stored validator.
 */
package co.jalrevel.wallet.util.view

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.JalrevelAlertCashOutFeeBinding
import co.jalrevel.wallet.databinding.JalrevelAlertIconBinding
import com.rengwuxian.materialedittext.MaterialEditText

/**
 * Wraps one AlertDialog built from one of two layouts. The cash-out fee layout is used only when
 * customLayoutCode is R.layout.jalrevel_alert_cash_out_fee; every other value, including null, uses
 * the icon layout. Only the binding for the chosen layout is initialized, so members that touch
 * only bindingAlertIcon (the middle-button ones) need the icon layout.
 */
class AlertJalrevel(
    var context: Context, var title: String? = null,
    var message: String? = null,
    var messagePositiveButton: String? = null,
    var messageNegativeButton: String? = null,
    var messageMiddleButton: String? = null,
    imageResource: Int? = null,
    imageURL: Uri? = null,
    var customLayoutCode: Int?,
    var amount: String = "", var fee: String = "",
    var total: String = "", var messageFee: String = ""
) {

    /**
    Have the style that the buttons can view
    STYLE_BUTTON_...
     */
    companion object {
        /**
         * Drawable resource ids used as button backgrounds: blue marks an enabled positive button
         * and grey a disabled one, bordered is applied to the negative button at construction, and
         * any of them can be passed to configureBackgroundMidleButton.
         */
        const val STYLE_BUTTON_BLUE_BUTTON = R.drawable.blue_button_no_shadow
        const val STYLE_BUTTON_BORDERED_BUTTON = R.drawable.border_button
        const val STYLE_BUTTON_GREY_BUTTON = R.drawable.grey_button_no_shadow

        /**
         * Builds an icon-layout alert. customLayoutCode and imageURL are passed as null, so the
         * image comes from imageResource alone (null hides it) and amount, fee, total and
         * messageFee keep their empty defaults.
         */
        fun create(
            context: Context, title: String? = null,
            message: String? = null, messagePositiveButton: String? = null,
            messageNegativeButton: String? = null, messageMiddleButton: String? = null,
            imageResource: Int?
        ): AlertJalrevel {
            return AlertJalrevel(
                context, title, message, messagePositiveButton,
                messageNegativeButton, messageMiddleButton, imageResource, null, null
            )
        }

        /**
         * Builds an alert with a caller-chosen layout; when customLayoutCode is
         * R.layout.jalrevel_alert_cash_out_fee, amount, fee, total and messageFee are written into
         * that layout during construction. The message is empty, so the description is hidden at
         * show(), and there is no middle button.
         */
        fun createCashOutFeeAlert(
            context: Context,
            title: String? = null,
            messagePositiveButton: String? = null,
            messageNegativeButton: String? = null,
            customLayoutCode: Int,
            amount: String,
            fee: String,
            total: String,
            messageFee: String
        ): AlertJalrevel {

            return AlertJalrevel(
                context = context,
                title = title,
                message = "",
                messagePositiveButton = messagePositiveButton,
                messageNegativeButton = messageNegativeButton,
                messageMiddleButton = null,
                imageResource = null,
                imageURL = null,
                customLayoutCode = customLayoutCode,
                amount = amount,
                fee = fee,
                total = total,
                messageFee = messageFee
            )
        }

        /**
         * Same as createCashOutFeeAlert, but it also sets the three row labels. customLayoutCode
         * must be R.layout.jalrevel_alert_cash_out_fee, because configureFeeAlert writes only to
         * bindingCashoutFee, and that binding is never initialized for any other code.
         */
        fun createFeeAlert(
            context: Context,
            title: String? = null,
            messagePositiveButton: String? = null,
            messageNegativeButton: String? = null,
            customLayoutCode: Int,
            titleAmount: String,
            amount: String,
            titleFee: String,
            fee: String,
            titleTotal: String,
            total: String,
            messageFee: String
        ): AlertJalrevel {

            val alertJalrevel = AlertJalrevel(
                context = context,
                title = title,
                message = "",
                messagePositiveButton = messagePositiveButton,
                messageNegativeButton = messageNegativeButton,
                messageMiddleButton = null,
                imageResource = null,
                imageURL = null,
                customLayoutCode = customLayoutCode,
                amount = amount,
                fee = fee,
                total = total,
                messageFee = messageFee
            )


            // Labels are set after construction because the constructor has no parameters for
            // them; the layout already exists at this point.
            alertJalrevel.configureFeeAlert( titleTotal, titleFee, titleAmount)

            return alertJalrevel
        }

    }

    /**
     * Assigned in initializeDialog during init, so it is ready as soon as the constructor returns.
     */
    private lateinit var alertDialog: AlertDialog

    /**
    Whether the text input will be visible
     */
    var visibilityInputLayout = true
    /**
     * Set only by configureTextInput, which init calls with a non-empty-text check. Read again on
     * each show(), each text change, each Done key press and each positive click.
     */
    private var validateInputReference: ((String) -> Boolean)? = null
    /**
     * Exactly one of these two bindings is initialized. Reading the other throws
     * UninitializedPropertyAccessException, a standard Kotlin lateinit rule.
     */
    private lateinit var bindingAlertIcon: JalrevelAlertIconBinding
    private lateinit var bindingCashoutFee: JalrevelAlertCashOutFeeBinding
    /**
     * Copied from customLayoutCode once, in initializeDialog. Later changes to the public
     * customLayoutCode do not switch the binding any method uses.
     */
    private var layoutCode: Int? = null


    /**
     * initializeDialog must run first: the image methods read layoutCode and the binding it sets.
     * imageURL wins over imageResource, and when both are null the image is hidden.
     */
    init {
        initializeDialog()

        if (imageURL != null) configureImageFromUri(imageURL)
        else configureImageFromResource(imageResource)
    }


    /**
    Configurated basic elements of base alert
     */
    private fun initializeDialog() {

        // The ContextThemeWrapper applies the Jalrevel dialog style to the builder without
        // changing the caller's context.
        val alertDialogBuilder =
            AlertDialog.Builder(
                ContextThemeWrapper(
                    context,
                    R.style.WalletAlertDialogThemeMessagesJalrevel
                )
            )

        val layoutInflater = LayoutInflater.from(context)

        // The FrameLayout only supplies layout parameters for inflation; attachToRoot is false, so
        // the view is not added to it and is handed to the builder instead.
        val viewgroup = FrameLayout(context)
        var view: View

        layoutCode = customLayoutCode

        if (customLayoutCode != R.layout.jalrevel_alert_cash_out_fee) {
            bindingAlertIcon = JalrevelAlertIconBinding.inflate(layoutInflater, viewgroup, false)
            view = bindingAlertIcon.root
        } else {
            bindingCashoutFee = JalrevelAlertCashOutFeeBinding.inflate(layoutInflater, viewgroup, false)
            view = bindingCashoutFee.root
        }

        // The view is set before create(), so the dialog's content is the inflated layout and not
        // a standard message dialog.
        alertDialogBuilder.setView(view)
        // Only the cash-out layout gets these values, since these lines write to
        // bindingCashoutFee.
        if (customLayoutCode == R.layout.jalrevel_alert_cash_out_fee) {
            bindingCashoutFee.txtAmountQuantity.setText(amount)
            bindingCashoutFee.txtFeeQuantity.setText(fee)
            bindingCashoutFee.txtTotalQuantity.setText(total)

            // Any non-empty messageFee, even a single space, shows the info line; an empty one
            // hides it.
            if (messageFee.isNotEmpty() && messageFee != ""){
                bindingCashoutFee.textInfoCashtoutFee.visibility = VISIBLE
            }else{
                bindingCashoutFee.textInfoCashtoutFee.visibility = GONE
            }

            bindingCashoutFee.textInfoCashtoutFee.text = messageFee
        }
        // From here on alertDialog and the chosen binding exist, so the configure methods below
        // can run.
        alertDialog = alertDialogBuilder.create()

        // Replaces the default window background with the transparent_default_color resource, so
        // the inflated layout draws its own frame.
        alertDialog.window?.setBackgroundDrawableResource(R.color.transparent_default_color)
        // Default validator: with an empty field it returns false, so at show() the positive
        // button starts disabled and grey until text is typed.
        configureTextInput("") { value -> value.isNotEmpty() }
        configureBackgroundNegativeButton(STYLE_BUTTON_BORDERED_BUTTON)
        configureTextError("", GONE)

        // Back press and outside taps do not close the dialog until cancelable(true) is called.
        alertDialog.setCancelable(false)

        // The window attributes are read, edited and written back, because edits take effect only
        // when reassigned. Masking with the inverted FLAG_DIM_BEHIND clears that bit, so the
        // screen behind the dialog is not dimmed.
        val windows: Window? = alertDialog.window
        val windowParams: WindowManager.LayoutParams? = windows?.attributes
        windowParams?.gravity = Gravity.CENTER_VERTICAL
        windowParams?.let { it.flags = it.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv() }
        windows?.attributes = windowParams
    }

    /**
    Configurated image with resource in image
     */
    private fun configureImageFromResource(imageResource: Int?) {
        // A null resource hides the image view, so no stale or placeholder image shows.
        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) {
            if (imageResource == null) bindingAlertIcon.imagePrincipal.visibility = GONE
            else {
                bindingAlertIcon.imagePrincipal.setImageResource(imageResource)
                bindingAlertIcon.imagePrincipal.visibility = VISIBLE
            }
        } else {
            if (imageResource == null) bindingCashoutFee.imagePrincipal.visibility = GONE
            else {
                bindingCashoutFee.imagePrincipal.setImageResource(imageResource)
                bindingCashoutFee.imagePrincipal.visibility = VISIBLE
            }
        }
    }

    /**
    Configurated image with uri in image
     */
    private fun configureImageFromUri(imageUrl: Uri?) {
        // Mirrors configureImageFromResource, but loads the image through setImageURI.
        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) {
            if (imageUrl == null) bindingAlertIcon.imagePrincipal.visibility = GONE
            else {
                bindingAlertIcon.imagePrincipal.setImageURI(imageUrl)
                bindingAlertIcon.imagePrincipal.visibility = VISIBLE
            }
        } else {
            if (imageUrl == null) bindingCashoutFee.imagePrincipal.visibility = GONE
            else {
                bindingCashoutFee.imagePrincipal.setImageURI(imageUrl)
                bindingCashoutFee.imagePrincipal.visibility = VISIBLE
            }
        }
    }

    /**
    Set elements per required in the base layout
     */
    private fun setVarsInLayout() {
        // Reads the public vars at call time, so texts changed after construction but before
        // show() are used. Button texts come first; configurationTextInput then sets the positive
        // button's enabled state and background.
        configurationPositiveButton()
        configurationNegativeButton()

        // The middle button exists only on the icon layout, which is the layout used for any
        // code other than the cash-out layout.
        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) configurationMiddleButton()

        configurationTextInput()
        configurationTitleAlert()
        configureMessageAlert()
    }

    /**
    Configurate all elements of text message in base layout
     */
    private fun configureMessageAlert() {
        val messageAlert: String? = message

        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) {
            // Null and empty messages are treated alike and hide the description view.
            if (messageAlert.isNullOrEmpty()) bindingAlertIcon.descriptionAlert.visibility = GONE
            else bindingAlertIcon.descriptionAlert.apply { text = messageAlert; visibility = VISIBLE }
        } else {
            if (messageAlert.isNullOrEmpty()) bindingCashoutFee.descriptionAlert.visibility = GONE
            else bindingCashoutFee.descriptionAlert.apply { text = messageAlert; visibility = VISIBLE }
        }
    }

    /**
    Configurate all elements of title in base layout
     */
    private fun configurationTitleAlert() {
        val titleAlert: String? = title
        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) {
            // Same null-or-empty rule as the message: no title text means the title view is
            // hidden.
            if (titleAlert.isNullOrEmpty()) bindingAlertIcon.titleAlert.visibility = GONE
            else bindingAlertIcon.titleAlert.apply { text = titleAlert; visibility = VISIBLE }
        } else {
            if (titleAlert.isNullOrEmpty()) bindingCashoutFee.titleAlert.visibility = GONE
            else bindingCashoutFee.titleAlert.apply { text = titleAlert; visibility = VISIBLE }
        }
    }

    /**
    Configurate all elements of text error in base layout
     */
    fun configureTextError(msg: String?, visibility: Int) {
        // Public, so callers can show a validation error at any time after construction; init
        // calls it with an empty text and GONE so the error line starts hidden.
        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) {
            bindingAlertIcon.textError.text = msg
            bindingAlertIcon.textError.visibility = visibility
        } else {
            bindingCashoutFee.textError.text = msg
            bindingCashoutFee.textError.visibility = visibility
        }

    }

    /**
    Configurate all elements of positive button in base layout
     */
    private fun configurationPositiveButton() {
        val buttonPositive: String? = messagePositiveButton
        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) {
            // An empty or null label hides the button instead of showing a blank one.
            if (buttonPositive.isNullOrEmpty()) bindingAlertIcon.buttonPositive.visibility = GONE
            else {
                // Clearing the transformation method stops the button from rendering its label in
                // all caps, so the text shows exactly as passed.
                bindingAlertIcon.buttonPositive.transformationMethod = null
                bindingAlertIcon.buttonPositive.text = buttonPositive
                bindingAlertIcon.buttonPositive.visibility = VISIBLE
            }
        } else {
            if (buttonPositive.isNullOrEmpty()) bindingCashoutFee.buttonPositive.visibility =
                GONE
            else {
                bindingCashoutFee.buttonPositive.transformationMethod = null
                bindingCashoutFee.buttonPositive.text = buttonPositive
                bindingCashoutFee.buttonPositive.visibility = VISIBLE
            }
        }

    }

    /**
    Configurate all elements of negative button in base layout
     */
    private fun configurationNegativeButton() {
        val buttonNegative: String? = messageNegativeButton
        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) {
            // Same rules as the positive button: a missing label hides it, and a present label is
            // shown as given.
            if (buttonNegative.isNullOrEmpty()) bindingAlertIcon.buttonNegative.visibility = GONE
            else {
                bindingAlertIcon.buttonNegative.transformationMethod = null
                bindingAlertIcon.buttonNegative.text = buttonNegative
                bindingAlertIcon.buttonNegative.visibility = VISIBLE
            }
        } else {
            if (buttonNegative.isNullOrEmpty())
                bindingCashoutFee.buttonNegative.visibility = GONE
            else {
                bindingCashoutFee.buttonNegative.transformationMethod = null
                bindingCashoutFee.buttonNegative.text = buttonNegative
                bindingCashoutFee.buttonNegative.visibility = VISIBLE
            }
        }

    }

    /**
    Configurate all elements of middle button in base layout
     */
    private fun configurationMiddleButton() {
        val buttonMiddle: String? = messageMiddleButton
        /**
        If there is no middle button text, then buttonMiddle is invisible
         */
        if (buttonMiddle.isNullOrEmpty()) bindingAlertIcon.buttonMiddle.visibility = GONE
        else {
            bindingAlertIcon.buttonMiddle.transformationMethod = null
            bindingAlertIcon.buttonMiddle.text = buttonMiddle
            bindingAlertIcon.buttonMiddle.visibility = VISIBLE
        }

    }

    /**
    Configurate all elements of text input in base layout
     */
    private fun configurationTextInput() {
        /**
        If the text input is not visible, it is hidden and the positive button is enabled
         */
        if (visibilityInputLayout) {
            if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) {
                bindingAlertIcon.inputEditText.visibility = VISIBLE
                // Sets the button state once at show() from the field's current text. With the
                // default validator and an empty field, it returns false and the button turns grey
                // and disabled.
                validateInputReference?.let {
                    configureValidationPositiveButton(
                        it(
                            bindingAlertIcon.inputEditText.text.toString()
                        )
                    )
                }

                // On Done, a passing text triggers the positive button's click listener, then the
                // field loses focus and the keyboard closes. Done returns true even when the text
                // fails, so default Done handling never runs; other actions return false.
                bindingAlertIcon.inputEditText.setOnEditorActionListener { view, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        validateInputReference?.let {
                            if (it(bindingAlertIcon.inputEditText.text.toString())) {
                                bindingAlertIcon.buttonPositive
                                    .callOnClick()
                                view.clearFocus()
                                val imm =
                                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(view.windowToken, 0)
                            }
                        }

                        true
                    } else {
                        false
                    }
                }
                bindingAlertIcon.inputEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    // Runs the validator after each edit. With the default validator, typing "5"
                    // into an empty field gives true, which enables the button and turns it blue;
                    // deleting it turns the button back to grey.
                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        validateInputReference?.let {
                            configureValidationPositiveButton(
                                it(
                                    bindingAlertIcon.inputEditText.text.toString()
                                )
                            )
                        }
                    }

                    override fun afterTextChanged(p0: Editable?) {

                    }
                })
            } else {
                // Mirrors the icon-layout branch against the cash-out binding.
                bindingCashoutFee.inputEditText.visibility = VISIBLE
                validateInputReference?.let {
                    configureValidationPositiveButton(
                        it(
                            bindingCashoutFee.inputEditText.text.toString()
                        )
                    )
                }
                bindingCashoutFee.inputEditText.setOnEditorActionListener { view, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        validateInputReference?.let {
                            if (it(bindingCashoutFee.inputEditText.text.toString())) {
                                bindingCashoutFee.buttonPositive
                                    .callOnClick()
                                view.clearFocus()
                                val imm =
                                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(view.windowToken, 0)
                            }
                        }

                        true
                    } else {
                        false
                    }
                }
                bindingCashoutFee.inputEditText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        validateInputReference?.let {
                            configureValidationPositiveButton(
                                it(
                                    bindingCashoutFee.inputEditText.text.toString()
                                )
                            )
                        }
                    }

                    override fun afterTextChanged(p0: Editable?) {

                    }
                })
            }

        } else {
            // With the input hidden, the positive button is always enabled and blue, whatever the
            // validator would say.
            configureValidationPositiveButton(true)
            if (layoutCode != R.layout.jalrevel_alert_cash_out_fee)
                bindingAlertIcon.inputEditText.visibility = GONE
            else bindingCashoutFee.inputEditText.visibility = GONE
        }

    }

    /**
    Configurate all elements of valid text input in base layout
     */
    private fun configureValidationPositiveButton(validate: Boolean) {
        // Enabled state and background always change together: false gives grey and disabled, true
        // gives blue and enabled.
        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) bindingAlertIcon.buttonPositive.isEnabled =
            validate
        else bindingCashoutFee.buttonPositive.isEnabled = validate
        if (!validate) configureBackgroundPositiveButton(STYLE_BUTTON_GREY_BUTTON)
        else configureBackgroundPositiveButton(STYLE_BUTTON_BLUE_BUTTON)
    }

    /**
    Configurate background positive button
     */
    private fun configureBackgroundPositiveButton(drawableResource: Int) {
        // ContextCompat.getDrawable loads the drawable for the current theme and works across API
        // levels.
        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) bindingAlertIcon.buttonPositive.background =
            ContextCompat.getDrawable(
                context, drawableResource
            )
        else
            bindingCashoutFee.buttonPositive.background = ContextCompat.getDrawable(context, drawableResource)
    }

    /**
    Configurate background negative button
     */
    private fun configureBackgroundNegativeButton(drawableResource: Int) {
        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee)
            bindingAlertIcon.buttonNegative.background = ContextCompat.getDrawable(context, drawableResource)
        else
            bindingCashoutFee.buttonNegative.background = ContextCompat.getDrawable(context, drawableResource)
    }

    /**
    Configurate background middle button
     */
    fun configureBackgroundMidleButton(drawableResource: Int) {
        // Callers normally pass one of the STYLE_BUTTON_* constants, though any drawable id is
        // accepted.
        bindingAlertIcon.buttonMiddle.background = ContextCompat.getDrawable(context, drawableResource)
    }

    /**
     * Exposes the live button of whichever layout is in use, for example to restyle it beyond the
     * bordered default.
     */
    fun getNegativeButton(): Button {
        return if (layoutCode != R.layout.jalrevel_alert_cash_out_fee)
            bindingAlertIcon.buttonNegative
        else
            bindingCashoutFee.buttonNegative
    }

    /** Configurate the fee amount
     * */
    private fun configureFeeAlert(titleTotal: String, titleFee: String, titleAmount: String) {
        // Writes only the label texts; the amounts were already filled in initializeDialog.
        bindingCashoutFee.txtAmount.setText(titleAmount)
        bindingCashoutFee.txtTotal.setText(titleTotal)
        bindingCashoutFee.txtFee.setText(titleFee)
    }

    /**
    Set action in onclick on the positive button
     */
    fun positiveButtonOnClickListener(function: (Boolean) -> Unit) {
        // Replaces any earlier listener. The Boolean passed to function is the stored validator's
        // result for the field's current text, computed even when the input is hidden; if no
        // validator is stored, function gets true. A Done key press with passing text also lands
        // here through callOnClick.
        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) {
            bindingAlertIcon.buttonPositive.setOnClickListener {
                validateInputReference?.let { function(it(bindingAlertIcon.inputEditText.text.toString())) }
                    ?: function(
                        true
                    )
            }
        } else {
            bindingCashoutFee.buttonPositive.setOnClickListener {
                validateInputReference?.let { function(it(bindingCashoutFee.inputEditText.text.toString())) }
                    ?: function(
                        true
                    )
            }

        }
    }

    /**
    Set action in onclick on the negative button
     */
    fun negativeButtonOnClickListener(function: () -> Unit) {
        // Only calls function; the dialog stays open unless function calls dismiss().
        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) {
            bindingAlertIcon.buttonNegative.setOnClickListener { function() }
        } else {
            bindingCashoutFee.buttonNegative.setOnClickListener { function() }
        }
    }

    /**
    Set action in onclick on the middle button
     */
    fun middleButtonOnClickListener(function: () -> Unit) {
        bindingAlertIcon.buttonMiddle.setOnClickListener { function() }
    }

    /**
    Configurate placeholder and function of the text input
     */
    fun configureTextInput(placeholder: String, functionValidate: (String) -> Boolean) {
        // Stores the validator for later checks; the button state is refreshed from it at show()
        // and on each text change, not here.
        validateInputReference = functionValidate

        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) {
            bindingAlertIcon.inputEditText.hint = placeholder
            validateInputReference?.let {
                it(
                    bindingAlertIcon.inputEditText.text.toString()
                )
            }
        } else {
            bindingCashoutFee.inputEditText.hint = placeholder
            validateInputReference?.let {
                it(
                    bindingCashoutFee.inputEditText.text.toString()
                )
            }
        }
    }

    /**
     * Returns the field of the layout in use, so callers can read its text or set input options.
     */
    fun getTextInput(): MaterialEditText {
        return if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) {
            bindingAlertIcon.inputEditText
        } else {
            bindingCashoutFee.inputEditText
        }
    }

    /**
     * Overrides the non-cancelable default set during construction.
     */
    fun cancelable(cancelable: Boolean){
        alertDialog.setCancelable(cancelable)
    }

    /**
    Dismiss alert
     */
    fun dismiss() {
        alertDialog.dismiss()
    }

    /**
    Show alert
     */
    fun show() {
        // Texts and input wiring are applied just before showing, so any setup made since
        // construction takes effect.
        setVarsInLayout()
        alertDialog.show()
    }

    fun clearFocus() {
        // Clears focus from the input of whichever layout is active.
        if (layoutCode != R.layout.jalrevel_alert_cash_out_fee) {
            bindingAlertIcon.inputEditText.clearFocus()
        } else {
            bindingCashoutFee.inputEditText.clearFocus()
        }
    }

}
