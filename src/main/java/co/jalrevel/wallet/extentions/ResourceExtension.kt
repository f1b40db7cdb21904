/*
 * Builds error alert dialogs on AlertDialogJalrevel, exposed to Java as ResourceExtension, using
 * the default title and continue button texts when resource ids are null. The Resource extensions
 * take the message from the resource's status, so they throw on a null status; the plain functions
 * take a description string instead. The overload with an Int description falls back to the
 * single-button Resource dialog when that id is null. Each variant sets an empty FrameLayout as
 * the dialog's view and asserts that create() returned a dialog.
 */
@file:JvmName("ResourceExtension")

package co.jalrevel.wallet.extentions

import android.content.Context
import android.content.DialogInterface
import android.widget.FrameLayout
import co.jalrevel.wallet.R
import co.jalrevel.wallet.util.network.Resource
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import co.jalrevel.wallet.util.view.ButtonStyle

fun <T> Resource<T>.getErrorDialog(
        context: Context,
        titleResource: Int?,
        buttonResource: Int?,
        onPositiveButton: (DialogInterface, Int) -> Unit
): AlertDialogJalrevel {
    val builder = AlertDialogJalrevel.Builder(context)
    builder.setPositiveButton(
            buttonResource ?: R.string.alert_msg_continue,
            onPositiveButton
    )
    builder.setView(FrameLayout(context))
    builder.setTitle(titleResource ?: R.string.error_alert)
    // Throws if status is null; the text is the response message itself, not a resource id.
    builder.setMessage(status!!.responseMessage)
    return builder.create()!!
}


/**
 * Retry and cancel variant: the positive slot shows cancel and runs onNegativeButton, while the
 * outlined blue negative slot shows retry and runs onPositiveButton. Callers therefore pass the
 * retry action as onPositiveButton.
 */
fun <T> Resource<T>.getErrorDialog(
        context: Context,
        titleResource: Int?,
        buttonResource: Int?,
        onPositiveButton: (DialogInterface, Int) -> Unit,
        onNegativeButton: (DialogInterface, Int) -> Unit
): AlertDialogJalrevel {
    val builder = AlertDialogJalrevel.Builder(context)
    builder.setTitle(titleResource ?: R.string.error_alert)
    builder.setMessage(status!!.responseMessage)

    builder.setPositiveButton(R.string.cancel, onNegativeButton)
    builder.setNegativeButtonStyleParams { params ->
        params.enabledColor = R.color.blue_default_color
        params.modeDefault = ButtonStyle.Mode.Outlined
    }
    builder.setNegativeButton(R.string.btn_retry, onPositiveButton)
    builder.setView(FrameLayout(context))
    return builder.create()!!
}

fun <T> Resource<T>.getErrorDialog(
        context: Context,
        titleResource: Int?,
        buttonResource: Int?,
        onPositiveButton: (DialogInterface, Int) -> Unit,
        description: Int?
): AlertDialogJalrevel {

    // A non-null description is a string resource id, resolved with context.getString for the
    // message.
    description?.let {
        val builder = AlertDialogJalrevel.Builder(context)
        builder.setPositiveButton(
                buttonResource ?: R.string.alert_msg_continue,
                onPositiveButton
        )
        builder.setView(FrameLayout(context))
        return builder.create().apply {
            builder.setTitle(titleResource ?: R.string.error_alert)
            builder.setMessage(context.getString(it))
        }!!
    }

    // With no description id, the message comes from status, as in the first overload.
    return getErrorDialog(context, titleResource, buttonResource, onPositiveButton)
}


/**
 * Two-button dialog with no Resource receiver; both buttons fall back to the continue text when
 * their ids are null, and the negative button is drawn outlined in blue.
 */
fun getErrorDialog(
        context: Context,
        titleResource: Int?,
        positiveButtonResource: Int?,
        negativeButtonResource: Int?,
        onPositiveButton: (DialogInterface, Int) -> Unit,
        onNegativeButton: (DialogInterface, Int) -> Unit,
        description: String?
): AlertDialogJalrevel {
    val builder = AlertDialogJalrevel.Builder(context)
    builder.setPositiveButton(
            positiveButtonResource ?: R.string.alert_msg_continue,
            onPositiveButton
    )
    builder.setNegativeButtonStyleParams { params ->
        params.enabledColor = R.color.blue_default_color
        params.modeDefault = ButtonStyle.Mode.Outlined
    }
    builder.setNegativeButton(
            negativeButtonResource ?: R.string.alert_msg_continue,
            onNegativeButton
    )
    builder.setView(FrameLayout(context))
    return builder.create().apply {
        builder.setTitle(titleResource ?: R.string.error_alert)
        builder.setMessage(description)
    }!!
}


/**
 * Single-button variant that takes the message as a plain non-null string.
 */
fun getErrorDialog(
        context: Context,
        titleResource: Int?,
        buttonResource: Int?,
        onPositiveButton: (DialogInterface, Int) -> Unit,
        description: String
): AlertDialogJalrevel {
    val builder = AlertDialogJalrevel.Builder(context)
    builder.setPositiveButton(
            buttonResource ?: R.string.alert_msg_continue,
            onPositiveButton
    )
    builder.setView(FrameLayout(context))
    return builder.create().apply {
        builder.setTitle(titleResource ?: R.string.error_alert)
        builder.setMessage(description)
    }!!
}
