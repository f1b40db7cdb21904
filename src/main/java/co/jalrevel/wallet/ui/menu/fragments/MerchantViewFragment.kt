/*
 * Displays the merchant's transfer link as text and as a QR image, and lets the user share it
 * alone or with a typed amount appended. onCreateView reads the link from stored user data into
 * transferLink before onViewCreated uses it for the QR, the button label and sharing, so that
 * order matters. Tapping the QR image or the zoom control hands the same link to QRCodeClass, and
 * back navigation pops the fragment.
 */
package co.jalrevel.wallet.ui.menu.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.FragmentWallet
import co.jalrevel.wallet.databinding.FragmentMerchatViewBinding
import co.jalrevel.wallet.ui.otp.QRCodeClass
import co.jalrevel.wallet.ui.otp.generateQR
import co.jalrevel.wallet.util.system.Tools
import co.jalrevel.wallet.util.system.UserStorage

/**
 * Fragment that shows the merchant's transfer link and its QR code for sharing
 *
 */
class MerchantViewFragment : FragmentWallet() {

    private var _binding: FragmentMerchatViewBinding? = null
    private val binding get() = _binding!!

    /**
     * Stays empty when the stored user data has no merchant data, and then the QR and the share
     * text are built from an empty string.
     */
    var transferLink = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMerchatViewBinding.inflate(inflater, container, false)

        activity?.title = title

        if (UserStorage.getUserData().merchantData != null)
            transferLink = "${UserStorage.getUserData().merchantData["deeplink"]}"

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        walletAppCompatActivity?.hideTab()
        setHasOptionsMenu(true)
        walletAppCompatActivity?.addHomeUpButton()
    }

    /**
     * Opens the share chooser with the transfer link followed by the amount
     */
    private fun showShareOptions(amount: String = "") {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        // The amount is joined straight after the link with no separator; with the default empty
        // amount the message is just the link.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "${transferLink}$amount")
        startActivity(Intent.createChooser(sendIntent, resources.getText(R.string.nav_share)))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // back button pressed
            android.R.id.home -> requireActivity().supportFragmentManager.popBackStackImmediate()
        }
        // Always reports the item as unhandled, even after popping the back stack for the up
        // button.
        return false
    }

    override fun onBackPressed(): Boolean {
        requireActivity().supportFragmentManager.popBackStackImmediate()
        return true
    }

    private fun configureQR() {
        // Rendered as a 600 by 600 bitmap from the current transferLink, so it must run after
        // onCreateView has set the link.
        binding.imageQR.setImageBitmap(generateQR(transferLink, 600, 600))
        binding.imageQR.setOnClickListener {
            context?.let { it1 ->
                QRCodeClass.startQRcodeClass(
                        it1, transferLink)
            }
        }

        binding.zoomQR.setOnClickListener {
            context?.let { it1 ->
                QRCodeClass.startQRcodeClass(
                        it1, transferLink)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureQR()

        binding.shareOpenBtn.text = transferLink

        binding.shareLinkAmount
                .addTextChangedListener(Tools.onTextChangedListener(binding.shareLinkAmount))

        binding.shareOpenBtn.setOnClickListener {
            showShareOptions()
        }
        binding.shareAmountBtn.setOnClickListener {
            // Null or empty amount text falls back to sharing the bare link; otherwise the field
            // text goes through Tools.getCurrencyNumber and the result is appended to the link.
            if (binding.shareLinkAmount.text!=null && binding.shareLinkAmount.text!!.isNotEmpty()) {
                val transferValue = Tools.getCurrencyNumber(binding.shareLinkAmount.text.toString())
                showShareOptions(transferValue)
            } else {
                showShareOptions()
            }
        }

        view.isFocusableInTouchMode = true
        view.requestFocus()
    }
}
