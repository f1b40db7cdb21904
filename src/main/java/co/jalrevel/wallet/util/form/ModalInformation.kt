/*
 * Wraps an AlertDialog that shows an image, a description and one button from
 * AlertModalInformationBinding on a rounded primary-colour background. The dialog is built in the
 * constructor, so show, dismiss and the click setter can be called right away. The button does
 * nothing until a handler is set, and it does not close the dialog on its own; the caller must
 * call dismiss.
 */
package co.jalrevel.wallet.util.form

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import co.jalrevel.wallet.R
import co.jalrevel.wallet.databinding.AlertModalInformationBinding

class ModalInformation(
    private val context: Context,
    private val image: Int,
    private val description: String,
    private val textButton: String,
) {
    private lateinit var alertDialog: AlertDialog
    private lateinit var binding: AlertModalInformationBinding

    init {
        initializeModal()
    }

    private fun initializeModal() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        val frameView = FrameLayout(context)
        // The throwaway FrameLayout serves only as the parent for layout parameters. Nothing is
        // attached, because attachToRoot is false.
        binding = AlertModalInformationBinding.inflate(
            LayoutInflater.from(context),
            frameView,
            false
        )
        builder.setView(binding.root)
        alertDialog = builder.create()
        alertDialog.setView(binding.root)
        alertDialog.window?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.solid_radius_primary_color
            )
        )
        // The image id is applied as the view background, not as image content.
        binding.imagePrincipal.setBackgroundResource(image)
        binding.textDescription.text = description
        binding.buttonModal.text = textButton
    }

    fun dismiss() {
        alertDialog.dismiss()
    }

    fun show(){
        alertDialog.show()
    }

    fun setOnClickListenerButtonModalInformation(function: (View) -> Unit) {
        binding.buttonModal.setOnClickListener {
            function(it)
        }
    }
}
