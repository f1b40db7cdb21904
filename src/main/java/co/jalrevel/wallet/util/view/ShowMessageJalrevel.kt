/*
 * Shows user feedback as toasts, snackbars and alert dialogs, all through stateless companion
 * functions that take the caller's context or activity. The error helpers pull the message out of
 * a response object and hand it to the plain toast, which logs it before showing it, so every
 * toasted message is also written to the log. Dialog helpers build, show and then recolor their
 * buttons, because the buttons can only be reached after the dialog is shown.
 */
package co.jalrevel.wallet.util.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import co.jalrevel.wallet.R
import co.jalrevel.wallet.entities.GenericResponse
import co.jalrevel.wallet.entities.WalletStatusResponse
import co.jalrevel.wallet.extentions.getColorCompat
import co.jalrevel.wallet.util.LogJalreVel
import com.google.android.material.snackbar.Snackbar

class ShowMessageJalrevel {


    companion object {
        private val TAG: String = "ShowMessageJalrevel"

        fun getTAG(): String {
            return TAG
        }

        /**
         * A null message returns without logging or showing anything; any other text is logged as
         * a warning and shown as a long toast.
         */
        fun toast(context: Context, msg: CharSequence?) {
            if (msg == null) return
            LogJalreVel.w(TAG, msg.toString())
            (Toast.makeText(context, msg, Toast.LENGTH_LONG)).show()
        }


        /**
         * The resource id is resolved into a string once for the log and again for the toast.
         */
        fun toast(context: Context, msg: Int) {
            LogJalreVel.w(TAG, context.getString(msg))
            (Toast.makeText(context, context.getString(msg), Toast.LENGTH_LONG)).show()
        }


        /**
         * Nothing happens for a null context, a null response, or a null or empty message.
         * Otherwise the message is logged as an error, then logged again as a warning by toast.
         */
        fun toastError(context: Context?, response: WalletStatusResponse?) {
            if (context == null) return
            if (response != null && response.responseMessage != null &&
                response.responseMessage!!.isNotEmpty()
            ) {
                LogJalreVel.e(TAG, response.responseMessage)
                toast(context, response.responseMessage)
            }
        }

        /**
         * Works like the WalletStatusResponse version, but reads the message from response.status.
         */
        fun toastError(context: Context, response: GenericResponse?) {
            if (response != null && response.status.responseMessage != null &&
                response.status.responseMessage!!.isNotEmpty()
            ) {
                LogJalreVel.e(TAG, response.status.responseMessage)
                toast(context, response.status.responseMessage)
            }
        }

        fun showCenteredToastError(context: Context, response: WalletStatusResponse) {
            // Returns only when the message exists and is empty, so a null message still goes on
            // to build a toast.
            if(response.responseMessage != null && response.responseMessage!!.isEmpty()) return
            val toast = Toast.makeText(context,
                    response.responseMessage,
                    Toast.LENGTH_LONG)
            // The black background, padding and white text are applied only below Android R; on
            // newer versions the toast keeps its default look.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                val toastView = toast.view
                toastView?.setPadding(12,12, 12, 12)
                toastView?.setBackgroundColor(context.getColorCompat(R.color.black_default_color))
                toastView?.findViewById<TextView>(android.R.id.message)
                        ?.setTextColor(context.getColorCompat(R.color.white_default_color))
            }
            toast.setGravity(Gravity.CENTER_VERTICAL,0,0)
            toast.show()
        }

        fun logError(t: Throwable) {
            t.printStackTrace()
            LogJalreVel.e(TAG, t.message);
        }

        /**
         * Falls back to a long toast when the activity has no content view, for example before its
         * layout is set.
         */
        @SuppressLint("WrongConstant")
        fun snack(activity: Activity, msg: String) {
            if (activity.findViewById<View>(android.R.id.content) == null) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                return
            }
            // The snackbar is attached to the activity's content root, and its text is centered
            // and colored white.
            val snackbar: Snackbar = Snackbar
                    .make(activity.findViewById<View>(android.R.id.content), msg, Snackbar.LENGTH_LONG)
            val sbView: View = snackbar.view
            val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
            textView.gravity = Gravity.CENTER_HORIZONTAL
            textView.textAlignment = Gravity.CENTER_HORIZONTAL
            textView.setTextColor(activity.getColorCompat(android.R.color.white))
            // The "Action" label is added with a null listener, so tapping it runs no callback of
            // its own.
            snackbar.setAction("Action", null).show()
        }

        @SuppressLint("WrongConstant")
        fun snack(activity: Activity?, msg: Int) {
            // Anchors to the focused view, so it returns silently when the activity is null or
            // nothing has focus.
            val currentFocus: View = activity?.currentFocus ?: return
            val snackbar: Snackbar = Snackbar
                    .make(currentFocus, msg, Snackbar.LENGTH_LONG)
            val sbView: View = snackbar.view
            val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView
            textView.setTextColor(activity.getColorCompat(android.R.color.white))
            snackbar.setAction("Action", null).show()
        }

        /**
         * The title's text is never shown; an empty title picks the error_alert string and any
         * other title picks dialog_cc_attention_title. A color of 0 keeps the default button
         * color.
         */
        fun showError(title: String = "", message: String?, context: Context, color: Int = 0, faileAuth: Boolean = false) {
            val builder = AlertDialog.Builder(context)
            builder.setPositiveButton(R.string.accept, null)
            val frameLayout = FrameLayout(context)
            builder.setView(frameLayout)
            val alertDialog: AlertDialog = builder.create()
            val li: LayoutInflater = alertDialog.layoutInflater
            // Passing frameLayout as the root attaches the inflated layout inside the dialog's
            // custom view.
            val dialogView = li.inflate(R.layout.jalrevel_alert, frameLayout)
            val alert_title = dialogView.findViewById<TextView>(R.id.confirm_alert_title)
            alert_title.setText(if (title.isEmpty()) R.string.error_alert else R.string.dialog_cc_attention_title);
            val alertDesc = dialogView.findViewById<TextView>(R.id.alert_description)
            alertDesc.setText(message)
            alertDialog.setCancelable(true)
            alertDialog.show()
            // The button exists only after show, so it is recolored here, after the call.
            if (color != 0) {
                val accept_button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                accept_button.setTextColor(color)
            }
        }

        /**
         * Returns a configurator that sets the blue color resource as the enabled color and the
         * outlined mode on the params it receives.
         */
        fun negativeButtonStyleParams(): (ButtonStyleParams) -> Unit = { params ->
            params.enabledColor = R.color.blue_default_color
            params.modeDefault = ButtonStyle.Mode.Outlined
        }

        fun showError(message: String, context: Context) {
            showError("", message, context, 0, true)
        }

        /**
         * The dialog cannot be dismissed by back or an outside tap; the positive button runs
         * funcPositiveButton, and the negative button only closes the dialog. Both buttons are
         * colored blue after show.
         */
        fun alert(context: Context, title: Int? = null, message: Int, messagePositiveButon: Int,
                  messageNegativeButton: Int,
                  funcPositiveButton: () -> Unit) {

            val dialog = AlertDialog.Builder(ContextThemeWrapper(context,
                    R.style.WalletAlertDialogThemeMessagesJalrevel))
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(messagePositiveButon) {dialog, which ->
                        funcPositiveButton()
                    }
                    .setNegativeButton(messageNegativeButton, null)
                    .create()
            title?.let {dialog.setTitle(it)}
            dialog.show()
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getColorCompat(R.color.blue_default_color))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getColorCompat(R.color.blue_default_color))
        }

        /**
         * Builds the dialog from string resources for the title, the server-error message and the
         * accept button, then shows it.
         */
        fun showAlertServerError(context: Context) {
            val builder: AlertDialogJalrevel.Builder? = AlertDialogJalrevel.Builder(context)
            builder?.setTitle(context.getString(R.string.alert_attention))
            builder?.setMessage(context.getString(R.string.alert_server_error))
            builder?.setPositiveButton(context.getString(R.string.accept))
            val dialog = builder?.create()
            dialog?.show()
        }
    }

}
